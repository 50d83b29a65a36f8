package standin;

/** The stand-in server's endpoints for live TV guide and web pages (/live/bill, the pages the app loads). */
class Live {

	static void register(StandInServer server) {
	}
}
