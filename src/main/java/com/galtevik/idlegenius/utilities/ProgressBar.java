/*
 * A progress bar drawn from a FilledRectangle border and a fill sprite whose width grows with
 * progress from the bar's inner left edge. Because the fill is taken from the sprite pool when the
 * bar is constructed, PoolManager must be initialised before any ProgressBar is created.
 */
package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.graphics.Color;

public class ProgressBar {

    public FilledRectangle border = new FilledRectangle();
    public MySprite fill = MySprite.init(TRWrapper.whitePixel);


    public ProgressBar setCorner(float x, float y, float w, float h, float bWidth, Color borderC, Color backC, Color fillC) {
        border.setCorner(x,y,w,h,bWidth,borderC,backC);

        fill.setColor(fillC);
        // A bar starts empty.
        update(0);
        return this;
    }

    public void update(float progress) {
        if(progress>1) progress=1;
        // Values above 1 are clamped and values below 0 are not. With w 200, b 4 and progress 0.5
        // the width is 96, and the fill centre is border.x-100+4+48.
        float width = (border.w-border.b*2)*progress;
        fill.setScaledCenter(border.x-border.w/2+border.b+width/2,border.y,width,border.h-border.b*2);
    }


    public void render() {
        // The back is drawn first so that the borders and fill land on top of it.
        border.back.draw(UtilStatics.spriteBatch);
        border.top.draw(UtilStatics.spriteBatch);
        border.bottom.draw(UtilStatics.spriteBatch);
        border.left.draw(UtilStatics.spriteBatch);
        border.right.draw(UtilStatics.spriteBatch);
        fill.draw(UtilStatics.spriteBatch);
    }

    public ProgressBar setCenter(float x, float y, float w, float h, float bWidth, Color borderC, Color backC, Color fillC) {
        // Converts the centre to the top-left corner that setCorner expects.
        return setCorner(x-w/2,y+h/2,w,h,bWidth, borderC,backC, fillC);
    }

    public void setProgress(float progress) {
        update(progress);
    }

    public boolean checkHit() {
        return border.back.checkHitScaled();
    }

    public void setCenter(float x, float y) {
        // Moves only the border; the fill follows at the next update, since update reads border.x.
        border.setCenter(x, y);
    }

    public void render2() {
        border.draw2();
        fill.draw2();
    }
    public void setAlpha(float a) {
        border.setAlpha(a);
        fill.setAlpha(a);
    }
}
