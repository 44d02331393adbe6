/*
 * Identity easing curve: returns the progress p unchanged.
 */
package com.galtevik.idlegenius.utilities;

public class Easer {
	public static float linearEase(float p) {
		return p;
	}
}
