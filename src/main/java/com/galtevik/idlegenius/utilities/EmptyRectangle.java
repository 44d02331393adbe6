/*
 * Draws a rectangle outline as four bars from the white-pixel region, one per side, each b thick
 * and laid inside the w by h bounds. setCorner and setCenter store the geometry and colour, then
 * set() applies them to the bars, and draw renders the bars with the shared sprite batch.
 */
package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.graphics.Color;

public class EmptyRectangle {
	public MySprite top;
	public MySprite bottom;
	public MySprite left;
	public MySprite right;
	public float b;
	public float w, h;
	public float x, y;

	Color borderColor;

	public EmptyRectangle() {
		top = MySprite.init(TRWrapper.whitePixel);
		bottom = MySprite.init(TRWrapper.whitePixel);
		left = MySprite.init(TRWrapper.whitePixel);
		right = MySprite.init(TRWrapper.whitePixel);
	}
	public EmptyRectangle setCorner(float topLeftX, float topLeftY, float widthIn, float heightIn, float borderSize, Color colBord) {
		w = widthIn;
		h = heightIn;
		// Converts the top-left corner to the centre, with y growing upward: top-left (0, 100) and
		// size 40 by 20 give a centre of (20, 90).
		x = (w / 2.0f) + topLeftX;
		y = (topLeftY - h / 2.0f);
		b = borderSize;

		borderColor = colBord;

		return set();
	}
	public EmptyRectangle set() {
		top.setScale(w, b);
		bottom.setScale(w, b);
		left.setScale(b, h);
		right.setScale(b, h);

		top.setColor(borderColor);
		bottom.setColor(borderColor);
		left.setColor(borderColor);
		right.setColor(borderColor);

		// Bars sit inside the edge: with y 90, h 20 and b 2, the top bar is centred at 99 and
		// covers 98 to 100.
		top.setCenter(x, y + h / 2.0f - b / 2.0f);
		bottom.setCenter(x, y - h / 2.0f + b / 2.0f);
		left.setCenter(x - w / 2.0f + b / 2.0f, y);
		right.setCenter(x + w / 2.0f - b / 2.0f, y);
		return this;

	}
	public void draw() {
		top.draw(UtilStatics.spriteBatch);
		bottom.draw(UtilStatics.spriteBatch);
		left.draw(UtilStatics.spriteBatch);
		right.draw(UtilStatics.spriteBatch);
	}
	public EmptyRectangle setCenter(float xIn, float yIn, float widthIn, float heightIn, float borderSize, Color c1) {
		return setCorner(xIn - widthIn / 2.0f, yIn + heightIn / 2.0f, widthIn, heightIn, borderSize, c1);
	}
	/**
	 * Recolours the bars without storing the colour, so the next set() restores borderColor.
	 */
	public void setBorderColor(Color c1) {
		top.setColor(c1);
		bottom.setColor(c1);
		left.setColor(c1);
		right.setColor(c1);
	}
	public void setColors(Color c1) {
		top.setColor(c1);
		bottom.setColor(c1);
		left.setColor(c1);
		right.setColor(c1);
	}
}
