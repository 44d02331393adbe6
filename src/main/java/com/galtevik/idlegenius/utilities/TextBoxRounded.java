/*
 * A rounded rectangle with black text centred in it.
 */
package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class TextBoxRounded extends RoundedRectangle{

    public MyBitmapFontCache words;

    public TextBoxRounded(FontManager.FontSize f){
        words = TextObjectFactory.createTextObject(Fnt.A.getSize(f));
        words.set(TT.centered,0,0);
        words.setColor(Color.BLACK);
    }

    public TextBoxRounded setCenter(String text, float cx, float cy, float w, float h, float border, Color colBord,Color colBack){
        BitmapFont.TextBounds bounds = words.setCenteredText(text,cx,cy);

        // A height of 0 means: fit the height to the text
        if(h==0)
            h = bounds.height+C.p(5);
        // The corner passed on is cx - w/2, cy + h/2, the top-left of a box centred on the text.
        return (TextBoxRounded)setCorner(cx-w/2,cy+h/2,w,h,border,colBord,colBack);
    }

    @Override
    public void render() {
        // The rectangle draws first so the text appears over it.
        super.render();
        words.draw();
    }

}
