/*
 * Stand-in for the AATKit ad SDK, which is not rebuilt here: only the members that
 * free/MainActivity calls.
 */
package com.intentsoftware.addapptr;

public enum PlacementSize {
	Fullscreen
}
