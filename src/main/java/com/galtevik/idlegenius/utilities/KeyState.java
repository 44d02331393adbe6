/*
 * Names the key states: none, home, back or menu.
 */
package com.galtevik.idlegenius.utilities;

public enum KeyState {
	NONE, HOME, BACK, MENU
}
