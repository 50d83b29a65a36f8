package com.nornezo.ptyw.magic;

/**
 * Adds no overrides. It only keeps the main activity.
 */
class MainImageListener extends com.c.a.b.f.d {

	final ActivityMain owner;

	MainImageListener(ActivityMain owner) {
		this.owner = owner;
	}
	
}
