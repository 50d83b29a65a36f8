package standin;

/** The stand-in server's endpoints for the family album and uploads (/photo/*, the upload server). */
class Album {

	static void register(StandInServer server) {
	}
}
