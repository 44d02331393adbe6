package com.galtevik.idlegenius.host;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

/**
 * The device's image decoding without libGDX's natives: a PNG gets its real width and height
 * (read from its header) and a blank RGBA8888 buffer; nothing is drawn.
 */
@Implements(Gdx2DPixmap.class)
public class ShadowGdx2DPixmap {
	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len) {
		int width = readInt(buffer, offset + 16);
		int height = readInt(buffer, offset + 20);
		return newPixmap(nativeData, width, height, Gdx2DPixmap.GDX2D_FORMAT_RGBA8888);
	}

	@Implementation
	protected static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
		nativeData[0] = 1;
		nativeData[1] = width;
		nativeData[2] = height;
		nativeData[3] = format;
		return ByteBuffer.allocateDirect(width * height * 4);
	}

	private static int readInt(byte[] b, int i) {
		return ((b[i] & 0xff) << 24) | ((b[i + 1] & 0xff) << 16) | ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
	}
}
