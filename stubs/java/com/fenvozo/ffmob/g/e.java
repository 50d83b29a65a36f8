/*
 * Stand-in for the splash ad listener of the ad SDK (obfuscated name com.fenvozo.ffmob.g.e), which
 * the project lacks. a(): the splash ad has finished; b(): it failed.
 */
package com.fenvozo.ffmob.g;

public interface e {
	void a();

	void b();
}
