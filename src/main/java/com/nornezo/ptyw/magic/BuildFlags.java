/*
 * Exposes one compile-time boolean constant, ENABLED, which is always true.
 */
package com.nornezo.ptyw.magic;

public final class BuildFlags {

	public static final boolean ENABLED = true;

}
