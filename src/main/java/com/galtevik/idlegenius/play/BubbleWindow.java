/*
 * Draws a text bubble: a rounded rectangle behind wrapped, centered text, anchored at a relative
 * point plus an offset given at each set call. The constructors fix the font, wrap width and
 * bubble width. set lays out the text, takes the vertical center from the alignment and the text
 * height, then sizes the rectangle and places it and the text on that center. set must run before
 * render or render2, because only set gives the rectangle its size and position.
 */
package com.galtevik.idlegenius.play;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.Fnt;
import com.galtevik.idlegenius.utilities.FontManager;
import com.galtevik.idlegenius.utilities.MyBitmapFontCache;
import com.galtevik.idlegenius.utilities.RoundedRectangle;
import com.galtevik.idlegenius.utilities.TT;
import com.galtevik.idlegenius.utilities.TextObjectFactory;

public class BubbleWindow extends MapObject {

	public RoundedRectangle r = new RoundedRectangle();
	public MyBitmapFontCache words;
	public float x;
	public float xRel, yRel;
	public float h;
	public float width;
	public float s, o;
	public BubbleAlignment alignment;
	
	public BubbleWindow(BubbleAlignment alignment_, float xRel_, float yRel_, float width_) {
		xRel = xRel_;
		yRel = yRel_;
		alignment = alignment_;
		words = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S));
		float padding = C.p(5);
		// Text wraps at the bubble width less C.p(5), so it stays narrower than its background.
		float wrapwidth = width_-padding;
		words.set(TT.centeredWrapped, 0, 0, wrapwidth);
		width = width_;
	}
	public BubbleWindow(BubbleAlignment alignment_, float xRel_, float yRel_, float width_, float maxHeight) {
		xRel = xRel_;
		yRel = yRel_;
		alignment = alignment_;
		words = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.M));
		float padding = C.p(5);
		float wrapwidth = width_-padding;
		words.set(TT.centeredWrapped, 0, 0, wrapwidth);
		width = width_;
	}
	public void set(String text, float xOff, float yOff) {
		BitmapFont.TextBounds bounds = words.setText(text);
		x = xRel+xOff;
		switch (alignment) {
			// The center is raised by half the text height, so the text's lower edge sits on the
			// anchor. With yRel 100, yOff 0 and text height 20, y is 110. The top case mirrors
			// this downward.
			case bottom: y = yRel+yOff+bounds.height/2; break;
			case center: y = yRel+yOff; break;
			case top: y = yRel+yOff-bounds.height/2; break;
		}
		h = bounds.height+C.p(5);
		// The first call fixes size, border and colours at the origin; the second moves that shape
		// onto the computed center.
		r.setCenter(0, 0, width, h, C.p(1), new Color(0.4f, 0.5f, 0.83f, 1), new Color(0.9f, 0.9f, 0.9f, 1));
		r.setCenter(x, y);
		words.setPos(x, y);
	}
	public void set(String text, float xOff, float yOff, float height_) {
		BitmapFont.TextBounds bounds = words.setText(text);
		x = xRel+xOff;
		switch (alignment) {
			case bottom: y = yRel+yOff+bounds.height/2; break;
			case center: y = yRel+yOff; break;
			case top: y = yRel+yOff-bounds.height/2; break;
		}
		// The bubble height is used as given, independent of the text height.
		h = height_;
		r.setCenter(0, 0, width, h, C.p(1), new Color(0.4f, 0.5f, 0.83f, 1), new Color(0.9f, 0.9f, 0.9f, 1));
		r.setCenter(x, y);
		words.setPos(x, y);
	}
	@Override
	public void render() {
		r.render();
		words.draw();
	}
	public void render2() {
		r.render2();
		words.draw2();
	}
	public enum BubbleAlignment {
		top, bottom, center
	}
}
