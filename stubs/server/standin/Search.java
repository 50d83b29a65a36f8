package standin;

/** The stand-in server's endpoints for search (/search). */
class Search {

	static void register(StandInServer server) {
	}
}
