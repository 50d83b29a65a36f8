package standin;

/** The stand-in server's endpoints for the main screen's tabs and the play history (/live/list, /vod/index, /history/*). */
class Home {

	static void register(StandInServer server) {
	}
}
