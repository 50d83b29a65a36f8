package standin;

/** The stand-in server's endpoints for video on demand (/vod/list, /vod/detail, /vod/series, /vod/price, /vod/url). */
class Vod {

	static void register(StandInServer server) {
	}
}
