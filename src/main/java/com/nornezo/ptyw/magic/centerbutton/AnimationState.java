/*
 * finishItemAnimation treats every value other than OPENING as closing.
 */
package com.nornezo.ptyw.magic.centerbutton;

/**
 * Which way a menu item is animating: out of the action button or back into it.
 */
public enum AnimationState {
	OPENING, CLOSING
}
