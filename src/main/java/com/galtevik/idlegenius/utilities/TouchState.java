/*
 * Touch input phases, from no contact through press, drag, release and stop.
 */
package com.galtevik.idlegenius.utilities;

public enum TouchState {
	NONE, DOWN, DRAG, UP, STOP
}
