/*
 * Single framed text panel: a UIWindow with black wrapped text inside, its padding statics shared
 * by all instances. initializeResources must run before set, and a set call must place the text
 * before render.
 */
package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class TextBoxNoHeader {
    public UIWindow bodyWindow = new UIWindow();
    public static float bodyPaddingX, bodyPaddingY;

    MyBitmapFontCache bodyText;

    public static void initializeResources() {
        bodyPaddingX = C.p(2);
        bodyPaddingY = C.p(8);
    }

    /**
     * The text stays unset until a set call.
     */
    public TextBoxNoHeader(BFWrapper bfw) {

        bodyText = TextObjectFactory.createTextObject(bfw);
    }

    public TextBoxNoHeader(BFWrapper bfw, String bod, float cx, float cy, float w, float h) {

        bodyText = TextObjectFactory.createTextObject(bfw);
        set(bod, cx, cy, w, h);
    }

    public TextBoxNoHeader(BFWrapper bfw, String bod, float cx, float cy, float w) {

        bodyText = TextObjectFactory.createTextObject(bfw);
        set(bod, cx, cy, w);
    }

    /**
     * Text is centred on the box centre with a wrap width of w minus both side paddings; h sizes
     * only the window.
     */
    public void set(String bod, float cx, float cy, float w, float h) {

        bodyWindow.setBounds(cx, cy, w, h, C.p(1));

        bodyText.setCenteredWrappedText(bod, cx, cy, w - bodyPaddingX*2, BitmapFont.HAlignment.LEFT);


        bodyText.setColors(0, 0, 0, 1);
    }

    public void set(String bod, float cx, float cy, float w, float h, BitmapFont.HAlignment alignment) {

        bodyWindow.setBounds(cx, cy, w, h, C.p(1));

        bodyText.setCenteredWrappedText(bod, cx, cy, w - bodyPaddingX * 2, alignment);


        bodyText.setColors(0, 0, 0, 1);
    }

    /**
     * y is the top edge and the height comes from the wrapped text: h = text height + 2 *
     * bodyPaddingY.
     */
    public void set(String bod, float cx, float y, float w) {
        BitmapFont.TextBounds bodyBounds;

        bodyBounds = bodyText.setWrappedText(bod, 0, 0, w - bodyPaddingX * 2, BitmapFont.HAlignment.LEFT);
        float h = bodyBounds.height + 2 * bodyPaddingY;
        float cy = y - h / 2;

        bodyWindow.setBounds(cx, cy, w, h, C.p(1));
        bodyText.setPosition(cx - w / 2 + bodyPaddingX, cy + h / 2 - bodyPaddingY);


        bodyText.setColors(0, 0, 0, 1);
    }

    public void render() {
        bodyWindow.render();
        bodyText.draw();
    }

    public boolean checkHit(){
        return bodyWindow.checkHit();
    }

    public boolean checkHitUp(){
        return bodyWindow.checkHitUp();
    }

    /**
     * Reuses the window's current bounds, so an earlier set with bounds must have run.
     */
    public void set(String text){
        set(text, bodyWindow.x, bodyWindow.y,bodyWindow.w,bodyWindow.h);
    }

    public void setAlpha(float alpha){
        bodyWindow.setAlpha(alpha);
    }

    /**
     * The alpha stays on the window and text after this call; only the next set resets the text to
     * opaque black.
     */
    public void drawAlpha(float alpha){
        bodyWindow.setAlpha(alpha);
        bodyText.setColors(0, 0, 0, alpha);
        render();
    }

    public void render2(){
        bodyWindow.render2();
        bodyText.draw2();
    }
}
