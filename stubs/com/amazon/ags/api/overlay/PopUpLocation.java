// Stand-in for Amazon GameCircle's PopUpLocation: where the service's pop-ups appear on screen.
package com.amazon.ags.api.overlay;

public enum PopUpLocation {
	TOP_CENTER,
	BOTTOM_CENTER
}
