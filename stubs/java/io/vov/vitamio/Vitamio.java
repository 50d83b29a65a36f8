/*
 * Stand-in for the Vitamio player library's set-up class (io.vov.vitamio.Vitamio). The real one
 * unpacks its native decoders from a raw resource; this stand-in plays through Android's own
 * android.media.MediaPlayer, which needs nothing unpacked, so it is ready at once.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

	public static boolean initialize(Context context, int rawId) {
		return true;
	}
}
