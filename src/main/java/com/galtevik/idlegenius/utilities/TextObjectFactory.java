/*
 * Takes a pooled font cache, binds it to the wrapper, seeds it with empty text and the default
 * color.
 */
package com.galtevik.idlegenius.utilities;

public class TextObjectFactory {
	public static MyBitmapFontCache createTextObject (BFWrapper bfw) {
		MyBitmapFontCache bfc = bfw.pool.obtain();
		bfc.bfw = bfw;
		bfc.addText("", 0, 0);
		bfc.setColor(MyBitmapFontCache.defaultColor);
		return bfc;
	}
}
