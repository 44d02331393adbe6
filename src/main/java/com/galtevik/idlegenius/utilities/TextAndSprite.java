/*
 * Pairs a cached text block with up to three sprites placed against the text's ends. A set...Text
 * call lays the text out, stores its bounds and box width, then positions text and sprites through
 * setCenter or setCenterLeft; the render methods draw the text first and the sprites after it.
 */
package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class TextAndSprite {

    public MyBitmapFontCache text;

    /**
     * Each may be null; render and setCenter skip null ones.
     */
    public MySprite sprite, sprite2, sprite3;

    /**
     * offset1 to offset3 move each sprite left from the text's right end; offsety moves all
     * sprites vertically and offsety1 to offsety3 add a per-sprite shift.
     */
    public float offset1, offset2, offset3, offsety, offsety1, offsety2, offsety3;

    /**
     * Bounds of the last layout; null until a set...Text call fills it, and both positioning
     * methods read it.
     */
    BitmapFont.TextBounds textBounds;

    // Width of the box the text was last laid out in.
    float boxWidth;

    /**
     * offset2 and offset3 keep their default 0.
     */
    public TextAndSprite(MyBitmapFontCache bfc){
        text = bfc;
        offset1 = offsety = 0;
        sprite = null;
        sprite2 = null;
        sprite3 = null;
        offsety1 = offsety2 = offsety3 = 0;
    }

    public TextAndSprite(MyBitmapFontCache bfc, MySprite mySprite){
        text = bfc;
        this.sprite = mySprite;
        sprite2 = null;
        sprite3 = null;
        offset1 = offset2 = offset3 = 0;
        offsety = 0;
        offsety1 = offsety2 = offsety3 = 0;
    }

    public TextAndSprite(MyBitmapFontCache bfc, MySprite mySprite, float offset){
        text = bfc;
        this.sprite = mySprite;
        sprite2 = null;
        sprite3 = null;
        offset1= offset;
        offset2 = offset3 = 0;
        offsety = 0;
        offsety1 = offsety2 = offsety3 = 0;
    }

    public void setSprite(MySprite mySprite){
        sprite = mySprite;
    }

    public void setText(String value){

    }

    public void setCenteredTextLeft(String string, float x, float y){

        boxWidth = C.p(55);
        // Laid out at the origin only to measure it; setCenterLeft then moves the text into place.
        textBounds = text.setMultiLineText(string, 0,0,C.p(55), BitmapFont.HAlignment.CENTER);
        setCenterLeft(x,y);
    }

    public void setCenteredText(String string, float x, float y){

        boxWidth = C.p(55);
        textBounds = text.setMultiLineText(string, 0,0,C.p(55), BitmapFont.HAlignment.CENTER);
        setCenter(x,y);
    }

    /**
     * Same as the three-argument form but with a caller-chosen wrap width instead of C.p(55).
     */
    public void setCenteredText(String string, float x, float y, float width){

        boxWidth = width;
        textBounds = text.setMultiLineText(string, 0,0,width, BitmapFont.HAlignment.CENTER);
        setCenter(x,y);
    }

    public void setCenter(float x, float y){
        // textBounds must come from one of the set...Text calls first. The layout box is centred
        // on x, and y is the text's vertical centre. Sprites go at the text's right end minus
        // their offsets: width 40, x 100 and offset1 5 put the sprite centre at 115.
        text.setPosition(x - boxWidth/2f,textBounds.height/2f+y);
        if (sprite!=null) {
            sprite.setCenter(textBounds.width/2f + x - offset1, offsety + y + offsety1);
        }
        if (sprite2!=null) {
            sprite2.setCenter(textBounds.width/2f + x - offset2, offsety + y + offsety2);
        }
        if (sprite3!=null) {
            sprite3.setCenter(textBounds.width/2f + x - offset3, offsety + y + offsety3);
        }
    }

    /**
     * Places only the first sprite, at the text's left end plus offset1: width 40, x 100 and
     * offset1 5 give 85. offsety1 is not added here.
     */
    public void setCenterLeft(float x, float y){
        text.setPosition(x - boxWidth/2f,textBounds.height/2f+y);
        sprite.setCenter(x - textBounds.width/2f + offset1, offsety + y);
    }

    /**
     * Sprites are drawn after the text, so they appear over it.
     */
    public void render(){
        text.draw();
        if (sprite!=null) {
            sprite.draw(UtilStatics.spriteBatch);
        }
        if (sprite2!=null) {
            sprite2.draw(UtilStatics.spriteBatch);
        }
        if (sprite3!=null) {
            sprite3.draw(UtilStatics.spriteBatch);
        }
    }

    public void draw2() {
        text.draw2();
        sprite.draw2();
    }

    /**
     * Draws only the text and the first sprite, the sprite through draw3.
     */
    public void render3(){
        text.draw();
        sprite.draw3();
    }

    public static enum TStype{
        kp,
        bp,
        tp,
        kpbp;

        MySprite getSprite(){
            switch(this){
                case kp:
                    break;
                case bp:
                    break;
                default:
                    break;
            }
            return null;
        }
    }
}
