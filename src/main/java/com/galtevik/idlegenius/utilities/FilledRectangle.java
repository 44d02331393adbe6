/*
 * Draws a bordered, filled rectangle: four border bars as in EmptyRectangle plus a backing sprite,
 * all from the white-pixel region. setCorner or setCenter with size and colours stores the
 * geometry and calls set(). The two-argument setCenter then moves the rectangle without resizing
 * it, and setColors, setBorderColor and setAlpha change its look in place.
 */
package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.graphics.Color;

public class FilledRectangle {
	public MySprite top;
	public MySprite bottom;
	public MySprite left;
	public MySprite right;
	public MySprite back;
	public float b;
	public float w, h;
	public float x, y;

	Color borderColor;
	Color backingColor;

	public FilledRectangle() {
		top = MySprite.init(TRWrapper.whitePixel);
		bottom = MySprite.init(TRWrapper.whitePixel);
		left = MySprite.init(TRWrapper.whitePixel);
		right = MySprite.init(TRWrapper.whitePixel);
		back = MySprite.init(TRWrapper.whitePixel);
	}
	public FilledRectangle setCorner(float topLeftX, float topLeftY, float widthIn, float heightIn, float borderSize, Color colBord, Color colBack) {
		w = widthIn;
		h = heightIn;
		x = (w / 2.0f) + topLeftX;
		y = (topLeftY - h / 2.0f);
		b = borderSize;

		borderColor = colBord;
		backingColor = colBack;

		return set();
	}
	public FilledRectangle set() {
		top.setScale(w, b);
		bottom.setScale(w, b);
		left.setScale(b, h);
		right.setScale(b, h);
		// The backing is b/2 smaller each way so it stays under the bars: w 40 and b 2 give a
		// width of 39, reaching 19.5 from the centre, while the side bars' inner edges sit at 18.
		back.setScale(w - b / 2.0f, h - b / 2.0f);

		top.setColor(borderColor);
		bottom.setColor(borderColor);
		left.setColor(borderColor);
		right.setColor(borderColor);

		back.setColor(backingColor);

		top.setCenter(x, y + h / 2.0f - b / 2.0f);
		bottom.setCenter(x, y - h / 2.0f + b / 2.0f);
		left.setCenter(x - w / 2.0f + b / 2.0f, y);
		right.setCenter(x + w / 2.0f - b / 2.0f, y);
		back.setCenter(x, y);
		return this;

	}
	public void draw() {
		// The backing is drawn first so the border bars paint over its edges.
		back.draw(UtilStatics.spriteBatch);
		top.draw(UtilStatics.spriteBatch);
		bottom.draw(UtilStatics.spriteBatch);
		left.draw(UtilStatics.spriteBatch);
		right.draw(UtilStatics.spriteBatch);
	}
	public FilledRectangle setCenter(float xIn, float yIn, float widthIn, float heightIn, float borderSize, Color c1, Color c2) {
		return setCorner(xIn - widthIn / 2.0f, yIn + heightIn / 2.0f, widthIn, heightIn, borderSize, c1, c2);
	}
	/**
	 * Like setColors, this does not update borderColor, so a later set() reverts it.
	 */
	public void setBorderColor(Color c1) {
		top.setColor(c1);
		bottom.setColor(c1);
		left.setColor(c1);
		right.setColor(c1);
	}
	public void setColors(Color c1, Color c2) {
		top.setColor(c1);
		bottom.setColor(c1);
		left.setColor(c1);
		right.setColor(c1);

		back.setColor(c2);
	}
	/**
	 * Places the stored size and border around a new centre; scale and colours are left as they
	 * are.
	 */
	public void setCenter(float xIn, float yIn) {
		x = xIn;
		y = yIn;
		top.setCenter(x, y + h / 2.0f - b / 2.0f);
		bottom.setCenter(x, y - h / 2.0f + b / 2.0f);
		left.setCenter(x - w / 2.0f + b / 2.0f, y);
		right.setCenter(x + w / 2.0f - b / 2.0f, y);
		back.setCenter(x, y);
	}
	public void draw2() {
		back.draw2();
		top.draw2();
		bottom.draw2();
		left.draw2();
		right.draw2();
	}
	public void setAlpha(float alp) {
		back.setAlpha(alp);
		top.setAlpha(alp);
		bottom.setAlpha(alp);
		left.setAlpha(alp);
		right.setAlpha(alp);
	}
}
