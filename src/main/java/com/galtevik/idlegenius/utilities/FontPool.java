/*
 * Pool of text caches bound to one BitmapFont; when obtain finds the pool empty, newObject makes a
 * new cache for that font.
 */
package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Pool;

public class FontPool extends Pool<MyBitmapFontCache> {

	private BitmapFont bitmapFont;

	public FontPool(BitmapFont font) {
		bitmapFont = font;
	}

	@Override
	protected MyBitmapFontCache newObject() {
		return new MyBitmapFontCache(bitmapFont);
	}
}
