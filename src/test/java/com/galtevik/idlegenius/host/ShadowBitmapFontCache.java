package com.galtevik.idlegenius.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.badlogic.gdx.graphics.g2d.BitmapFontCache;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** Keeps the text a font cache lays out, so tests can read what the game shows; the layout itself runs as written. */
@Implements(BitmapFontCache.class)
public class ShadowBitmapFontCache {
	@RealObject
	private BitmapFontCache real;
	private final StringBuilder text = new StringBuilder();

	@Implementation
	protected void clear() {
		text.setLength(0);
		reflector(CacheReflector.class, real).clear();
	}

	@Implementation
	protected float addToCache(CharSequence str, float x, float y, int start, int end) {
		if (text.length() > 0) text.append('\n');
		text.append(str, start, end);
		return reflector(CacheReflector.class, real).addToCache(str, x, y, start, end);
	}

	/** The text the cache shows now, its lines joined by newlines. */
	public static String textOf(BitmapFontCache cache) {
		return ((ShadowBitmapFontCache) Shadow.extract(cache)).text.toString();
	}

	@ForType(BitmapFontCache.class)
	interface CacheReflector {
		@Direct
		void clear();

		@Direct
		float addToCache(CharSequence str, float x, float y, int start, int end);
	}
}
