/*
 * Lays out a bordered text box with a small heading tab straddling its top edge, sized to fit the
 * heading text. Both set overloads do the same steps in the same order. They place the wrapped
 * body text, then center the heading text vertically on the top edge, then build the heading
 * window from the measured heading bounds, and finally paint both texts black. The padding statics
 * stay zero until initializeResources runs, so it must be called before any set.
 */
package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class TextBoxWithHeader {
	public UIWindow bodyWindow = new UIWindow();
	UIWindow headingWindow = new UIWindow();
	MyBitmapFontCache headingText, bodyText;

	public static float headingPaddingX, headingPaddingY, bodyPaddingX, bodyPaddingY, headingOffsetX, headingOffsetY, headingSizeX, headingSizeY;

	/**
	 * Fills the static paddings from C.p. Until this runs they stay 0 and text sits flush against
	 * the window borders.
	 */
	public static void initializeResources () {
		bodyPaddingX = C.p(2);
		bodyPaddingY = C.p(8);
		headingOffsetX = C.p(3);
		headingOffsetY = C.p(1);
		headingPaddingX = C.p(3);
		headingPaddingY = C.p(3);
	}

	public TextBoxWithHeader (BFWrapper headingWrapper, BFWrapper bodyWrapper) {
		headingText = TextObjectFactory.createTextObject(headingWrapper);
		bodyText = TextObjectFactory.createTextObject(bodyWrapper);
	}

	public void set (String head, String bod, float cx, float cy, float w, float h, BitmapFont.HAlignment ha) {
		bodyWindow.setBounds(cx, cy, w, h, C.p(1));
		// Wraps at the window width less padding on both sides. The origin 0,0 is temporary
		// because setPosition on the next line moves the text.
		bodyText.setWrappedText(bod, 0, 0, w - bodyPaddingX * 2, ha);
		// Anchors the text at the window's top-left inner corner. For example, with cx=100, w=200
		// and bodyPaddingX=4, the text starts at x=4 and wraps at 192.
		bodyText.setPosition(cx - w / 2 + bodyPaddingX, h / 2 + cy - bodyPaddingY);
		// The heading baseline is centered on the body's top edge, raised by headingOffsetY. It is
		// indented from the left edge by offset plus padding.
		BitmapFont.TextBounds bounds = headingText.setVerticalCenteredText(head, cx - w / 2 + headingPaddingX + headingOffsetX, h / 2 + cy
				+ headingOffsetY);
		// The tab's center x is the text start plus half the text width, so the tab extends
		// headingPaddingX beyond the text on each side.
		headingWindow.setBounds(cx - w / 2 + headingOffsetX + headingPaddingX + bounds.width / 2, h / 2 + cy + headingOffsetY, 2
				* headingPaddingX + bounds.width, bounds.height + 2 * headingPaddingY, C.p(1));
		headingText.setColors(0, 0, 0, 1);
		bodyText.setColors(0, 0, 0, 1);

	}

	public void set (String head, String bod, float cx, float y, float w, BitmapFont.HAlignment ha) {
		// Here the body height comes from the text: wrapped height plus two vertical paddings,
		// with y taken as the center.
		BitmapFont.TextBounds bounds = bodyText.setWrappedText(bod, 0, 0, w - bodyPaddingX * 2, ha);
		float h = bounds.height + 2 * bodyPaddingY;
		float cy = y;
		bodyWindow.setBounds(cx, cy, w, h, C.p(1));
		bodyText.setPosition(cx - w / 2 + bodyPaddingX, h / 2 + cy - bodyPaddingY);
		bounds = headingText.setVerticalCenteredText(head, cx - w / 2 + headingPaddingX + headingOffsetX, h / 2 + cy + headingOffsetY);
		headingWindow.setBounds(cx - w / 2 + headingOffsetX + headingPaddingX + bounds.width / 2, h / 2 + cy + headingOffsetY, 2
				* headingPaddingX + bounds.width, bounds.height + 2 * headingPaddingY, C.p(1));
		headingText.setColors(0, 0, 0, 1);
		bodyText.setColors(0, 0, 0, 1);
	}

	/**
	 * Drawn back to front, so the heading tab covers the body's top border.
	 */
	public void render () {
		bodyWindow.render();
		bodyText.draw();
		headingWindow.render();
		headingText.draw();
	}

	public void render2 () {
		bodyWindow.render2();
		bodyText.draw2();
		headingWindow.render2();
		headingText.draw2();
	}

	/**
	 * Only the body window counts for hits; touching the heading tab alone returns false.
	 */
	public boolean checkHit () {
		return bodyWindow.checkHit();
	}

	public void setBorderColor (float r, float g, float b) {
		bodyWindow.setBorderColor(r, g, b);
		headingWindow.setBorderColor(r, g, b);
	}

	public void setBod (String bod) {
		BitmapFont.TextBounds tb = bodyText.setWrappedText(bod, 0, 0, bodyWindow.w - bodyPaddingX * 2, BitmapFont.HAlignment.CENTER);
		float bodyHeight = tb.height + bodyPaddingY * 2;
		// Rewraps centered at the window's current top-left inner corner. The window bounds and
		// the heading are left unchanged.
		bodyText.setWrappedText(bod, bodyWindow.x - bodyWindow.w / 2 + bodyPaddingX, bodyWindow.y + bodyWindow.h / 2
				- bodyPaddingY, bodyWindow.w - bodyPaddingX * 2, BitmapFont.HAlignment.CENTER);

	}

}
