package standin;

/** The stand-in server's endpoints for settings (/city/list, /version, the APK download). */
class Settings {

	static void register(StandInServer server) {
	}
}
