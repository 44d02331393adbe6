/*
 * Lists the fonts, each keeping one BFWrapper per FontSize, indexed by the size's ordinal.
 */
package com.galtevik.idlegenius.utilities;

public enum Fnt {
	A("AutourOne-Regular");

	public String name;
	public BFWrapper[] bfws;
	public int[] point;
	Fnt(String fontName) {
		name = fontName;
	}

	public BFWrapper getSize(FontManager.FontSize fs) {
		return bfws[fs.ordinal()];
	}
}
