package standin;

/** The stand-in server's endpoints for TV boxes and the remote (/box/*, /remote/*). */
class Boxes {

	static void register(StandInServer server) {
	}
}
