/*
 * Builds a framed text panel: a body window with wrapped, left-aligned text and a smaller heading
 * window on the body's top edge, sized to the heading text. The padding and offset statics are
 * shared by all boxes and stay 0 until initializeResources runs, so it must run before any set
 * call. Each set variant lays out both texts, sizes both windows and resets both texts to opaque
 * black; render then draws them in layered order.
 */
package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class TextBox {
    public UIWindow bodyWindow = new UIWindow();
    public static float bodyPaddingX, bodyPaddingY;
    public static float headingOffsetX, headingOffsetY;
    public static float headingPaddingX, headingPaddingY;
    public static float headingSizeX, headingSizeY;

    UIWindow headingWindow = new UIWindow();
    MyBitmapFontCache headingText, bodyText;

    public static void initializeResources() {
        bodyPaddingX = C.p(2);
        bodyPaddingY = C.p(8);
        headingOffsetX = C.p(3);
        headingOffsetY = C.p(1);
        headingPaddingX = C.p(3);
        headingPaddingY = C.p(3);
    }

    public TextBox() {

        // Heading uses the L font size and body the M size; integer positions keep glyphs on whole
        // pixels.
        headingText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.L));
        headingText.setUseIntegerPositions(true);

        bodyText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.M));
        bodyText.setUseIntegerPositions(true);
    }

    /**
     * The caller gives the height; body text starts bodyPaddingX in from the left edge and
     * bodyPaddingY down from the top.
     */
    public void set(String head, String bod, float cx, float cy, float w, float h) {

        bodyWindow.setBounds(cx, cy, w, h, C.p(1));

        bodyText.setWrappedText(bod, 0, 0, w - bodyPaddingX * 2, BitmapFont.HAlignment.LEFT);
        bodyText.setPosition(cx - w / 2 + bodyPaddingX, cy + h / 2 - bodyPaddingY);

        BitmapFont.TextBounds headBounds;
        // Heading text starts at the left edge plus offset and padding, centred vertically on the
        // top edge raised by headingOffsetY, and its window wraps it with padding each side. With
        // cx 100, w 80, headingOffsetX and headingPaddingX both 3 and a heading 20 wide, the text
        // starts at 66 and the window is centred at 76, 26 wide.
        headBounds = headingText.setVerticalCenteredText(head, cx - w / 2 + headingPaddingX + headingOffsetX, cy + h / 2 + headingOffsetY);
        headingWindow.setBounds(cx - w / 2 + headingOffsetX + headingPaddingX + headBounds.width / 2
                , cy + h / 2 + headingOffsetY
                , 2 * headingPaddingX + headBounds.width
                , headBounds.height + 2 * headingPaddingY
                , C.p(1));

        headingText.setColors(0, 0, 0, 1);
        bodyText.setColors(0, 0, 0, 1);
    }

    /**
     * Here y is the top edge: the body is measured first, then h = text height + 2 * bodyPaddingY,
     * so height 50 with padding 8 gives h 66 and a centre at y - 33.
     */
    public void set(String head, String bod, float cx, float y, float w) {
        BitmapFont.TextBounds bodyBounds;

        bodyBounds = bodyText.setWrappedText(bod, 0, 0, w - bodyPaddingX * 2, BitmapFont.HAlignment.LEFT);
        float h = bodyBounds.height + 2 * bodyPaddingY;
        float cy = y - h / 2;

        bodyWindow.setBounds(cx, cy, w, h, C.p(1));
        bodyText.setPosition(cx - w / 2 + bodyPaddingX, cy + h / 2 - bodyPaddingY);

        BitmapFont.TextBounds headBounds;
        headBounds = headingText.setVerticalCenteredText(head, cx - w / 2 + headingPaddingX + headingOffsetX, cy + h / 2 + headingOffsetY);
        headingWindow.setBounds(cx - w / 2 + headingOffsetX + headingPaddingX + headBounds.width / 2
                , cy + h / 2 + headingOffsetY
                , 2 * headingPaddingX + headBounds.width
                , headBounds.height + 2 * headingPaddingY
                , C.p(1));

        headingText.setColors(0, 0, 0, 1);
        bodyText.setColors(0, 0, 0, 1);
    }

    public void render() {
        // The heading window follows the body text so it covers the body frame's top edge, and
        // each text follows its own window to sit on it.
        bodyWindow.render();
        bodyText.draw();
        headingWindow.render();
        headingText.draw();
    }

    /**
     * Same as the five-argument set but with the top edge moved to y + offset.
     */
    public void setOffset(String head, String bod, float cx, float y, float w, float offset) {
        BitmapFont.TextBounds bodyBounds;

        bodyBounds = bodyText.setWrappedText(bod, 0, 0, w - bodyPaddingX * 2, BitmapFont.HAlignment.LEFT);
        float h = bodyBounds.height + 2 * bodyPaddingY;
        float cy = y + offset - h / 2;

        bodyWindow.setBounds(cx, cy, w, h, C.p(1));
        bodyText.setPosition(cx - w / 2 + bodyPaddingX, cy + h / 2 - bodyPaddingY);

        BitmapFont.TextBounds headBounds;
        headBounds = headingText.setVerticalCenteredText(head, cx - w / 2 + headingPaddingX + headingOffsetX, cy + h / 2 + headingOffsetY);
        headingWindow.setBounds(cx - w / 2 + headingOffsetX + headingPaddingX + headBounds.width / 2
                , cy + h / 2 + headingOffsetY
                , 2 * headingPaddingX + headBounds.width
                , headBounds.height + 2 * headingPaddingY
                , C.p(1));

        headingText.setColors(0, 0, 0, 1);
        bodyText.setColors(0, 0, 0, 1);
    }

    public void render2() {
        bodyWindow.render2();
        bodyText.draw2();
        headingWindow.render2();
        headingText.draw2();
    }
}
