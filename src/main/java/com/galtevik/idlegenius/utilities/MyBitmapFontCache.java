/*
 * A libGDX BitmapFontCache that is pooled and remembers an anchor point. Each text setter lays the
 * text out at the origin, reads its bounds, and then moves the cache so the text sits left of,
 * right of or centred on the anchor. The set methods store the anchor and a TT mode. After that,
 * setText(String) lays out new text and setPos moves text that is already laid out, both with the
 * same placement rules. The hit tests compare C.tx and C.ty against the text box. Drawing either
 * queues the cache in SceneManager.text or draws it straight to the HUD batch.
 */
package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.utils.Pool;

public class MyBitmapFontCache extends BitmapFontCache implements Pool.Poolable {

    public BFWrapper bfw;
    public TT tt;
    /**
     * Wrap width used only by the centeredWrapped modes; the three-argument set leaves it at 0.
     */
    float w;
    /**
     * x and y are the anchor point, not the cache's drawn position, which getX() and getY()
     * return.
     */
    public float x;
    float y;
    static Color defaultColor = Color.BLACK;

    public MyBitmapFontCache(BitmapFont bitmapFont) {
        super(bitmapFont);
    }

    public BitmapFont.TextBounds setMyText(CharSequence str, float x, float y) {
        // Laying out at (0,0) gives bounds that do not depend on where the cache was before;
        // setPosition then moves the glyphs already built.
        BitmapFont.TextBounds ret = setText(str, 0, 0);
        setPosition(x, y);
        return ret;
    }

    @Override
    public void reset() {
        clear();
    }

    /**
     * Uses the stored anchor fields set by set or setPos, not arguments.
     */
    public BitmapFont.TextBounds setCenteredText(CharSequence str) {
        BitmapFont.TextBounds ret = setText(str, 0, 0);
        // Text hangs down from its position's y, so adding half the height centres it vertically:
        // width 100 and height 20 at anchor (200,300) give position (150,310).
        setPosition(x - ret.width / 2, y + ret.height / 2);
        return ret;
    }

    public BitmapFont.TextBounds setCenteredText(CharSequence str, float x, float y) {
        BitmapFont.TextBounds ret = setText(str, 0, 0);
        setPosition(x - ret.width / 2, y + ret.height / 2);
        return ret;
    }

    public BitmapFont.TextBounds setVerticalCenteredText(CharSequence str, float x, float y) {
        BitmapFont.TextBounds ret = setText(str, 0, 0);
        setPosition(x, y + ret.height / 2);
        return ret;
    }

    public BitmapFont.TextBounds setCenteredWrappedText(CharSequence str, float targetWidth, BitmapFont.HAlignment alignment) {
        BitmapFont.TextBounds ret = setWrappedText(str, 0, 0, targetWidth, alignment);
        // With CENTER each line is centred inside targetWidth, so the block's left edge is half
        // targetWidth left of x; for other alignments half the measured width is used, e.g.
        // targetWidth 300 and x 400 give a left edge of 250.
        if (alignment == BitmapFont.HAlignment.CENTER) {
            setPosition(x - targetWidth / 2, y + ret.height / 2);
        } else {
            setPosition(x - ret.width / 2, y + ret.height / 2);
        }
        return ret;
    }

    public BitmapFont.TextBounds setCenteredWrappedText(CharSequence str, float x, float y, float targetWidth, BitmapFont.HAlignment alignment) {
        BitmapFont.TextBounds ret = setWrappedText(str, 0, 0, targetWidth, alignment);
        if (alignment == BitmapFont.HAlignment.CENTER) {
            setPosition(x - targetWidth / 2, y + ret.height / 2);
        } else {
            setPosition(x - ret.width / 2, y + ret.height / 2);
        }
        return ret;
    }

    public void setCenter(float x, float y) {
        BitmapFont.TextBounds bounds = getBounds();
        setPosition(x - bounds.width / 2, y + bounds.height / 2);
    }

    public boolean checkHit(float bExpand) {
        boolean ret = false;
        // Reports a hit only while C.down holds.
        if (C.down) ret = checkHitRaw(bExpand);
        return ret;
    }

    public boolean checkHit() {
        return checkHit(0);
    }

    /**
     * Builds the box from the cache position, with the text extending below getY(), and grows it
     * by bExpand on every side; the comparisons are strict, so a touch exactly on an edge misses.
     * Position (150,310), size 100x20 and bExpand 5 give x in (145,255) and y in (285,315).
     */
    public boolean checkHitRaw(float bExpand) {
        float tx = C.tx;
        float ty = C.ty;
        BitmapFont.TextBounds bounds = getBounds();
        float w = bounds.width;
        float h = bounds.height;
        float cx =  getX() + w / 2;
        float cy =   getY() - h / 2;
        w += bExpand * 2;
        h += bExpand * 2;
        return (tx > cx - w / 2 && tx < cx + w / 2 && ty > cy - h / 2 && ty < cy + h / 2);
    }

    public boolean checkHitSpecial(float bExpandSides, float bExpandTop) {
        float tx = C.tx;
        float ty = C.ty;
        BitmapFont.TextBounds bounds = getBounds();
        float w = bounds.width;
        // bExpandTop is added to the height before the centre is taken, so the top edge stays at
        // getY()+bExpandSides and the bottom drops to getY()-height-bExpandTop-bExpandSides.
        float h = bounds.height + bExpandTop;
        float cx =  getX() + w / 2;
        float cy = getY() - h / 2;
        w += bExpandSides * 2;
        h += bExpandSides * 2;
        return (tx > cx - w / 2 && tx < cx + w / 2 && ty > cy - h / 2 && ty < cy + h / 2);
    }

    public BitmapFont.TextBounds setRightJustifiedText(String str, float x, float y) {
        BitmapFont.TextBounds ret = setText(str, 0, 0);
        // The right edge of the text lands on x.
        setPosition(x - ret.width, y + ret.height / 2);
        return ret;
    }

    public BitmapFont.TextBounds setLeftJustifiedText(String str, float x, float y) {
        BitmapFont.TextBounds ret = setText(str, 0, 0);
        setPosition(x, y + ret.height / 2);
        return ret;
    }

    public void draw() {
        // Only queues the cache; SceneManager draws it later.
        SceneManager.text.add(this);
    }

    public boolean checkHitUp(float bExpand) {
        boolean ret = false;
        if (C.up) ret = checkHitRaw(bExpand);
        return ret;
    }

    public BitmapFont.TextBounds setHorizontalCenteredText(String str, float x, float y) {
        BitmapFont.TextBounds ret = setText(str, 0, 0);
        setPosition(x - ret.width / 2, y);
        return ret;
    }

    public MyBitmapFontCache setMyColor(Color c) {
        // setColors tints glyphs already cached, and setColor sets the tint for text added
        // afterwards; both are needed to recolor the current and the next text.
        super.setColors(c);
        super.setColor(c);
        return this;
    }

    public static void setDefaultColor(Color newColor) {
        defaultColor = newColor;
    }

    public void set(TT tt, float x, float y) {
        set(tt, x, y, 0);
    }

    public void set(TT tt, float x, float y, float w) {
        // Only records the layout; nothing moves until setText(String) or setPos runs.
        this.tt = tt;
        this.x = x;
        this.y = y;
        this.w = w;
    }

    public BitmapFont.TextBounds setText(String str) {
        BitmapFont.TextBounds bounds = null;
        // tt must have been set through set first; a null tt makes this switch throw
        // NullPointerException.
        switch (tt) {
            case centered:
                bounds = setCenteredText(str, x, y);
                break;
            case left:
                bounds = setLeftJustifiedText(str, x, y);
                break;
            case right:
                bounds = setRightJustifiedText(str, x, y);
                break;
            case centeredWrapped:
                bounds = setCenteredWrappedText(str, x, y, w, BitmapFont.HAlignment.CENTER);
                break;
            // Laid out the same way as centeredWrapped here; only setPos treats it differently, by
            // leaving y unshifted.
            case centeredWrappedTop:
                bounds = setCenteredWrappedText(str, x, y, w, BitmapFont.HAlignment.CENTER);
                break;
        }
        // Stays null for any TT value not handled above.
        return bounds;
    }


    /**
     * Re-anchors the existing glyphs from their current bounds without laying the text out again.
     */
    public void setPos(float xx, float yy) {
        x = xx;
        y = yy;
        BitmapFont.TextBounds bounds = getBounds();
        switch (tt) {
            case centered:
                setPosition(x - bounds.width / 2, y + bounds.height / 2);
                break;
            case left:
                setPosition(x, y + bounds.height / 2);
                break;
            case right:
                setPosition(x - bounds.width, y + bounds.height / 2);
                break;
            case centeredWrapped:
                // Uses the wrap width w rather than the measured width, which matches how
                // setCenteredWrappedText places CENTER-aligned text.
                setPosition(x - w / 2, y + bounds.height / 2);
                break;
            case centeredWrappedTop:
                setPosition(x - w / 2, y);
                break;
        }

    }


    public void draw2() {
        // Draws at once, so it has to run between begin and end of UtilStatics.spriteBatchHud.
        draw(UtilStatics.spriteBatchHud);
    }

}
