/*
 * A libGDX Sprite that is pooled: init takes an instance from PoolManager.spritePool, sizes it to
 * a TRWrapper's region and centres its origin, and reset blanks it again when it goes back to the
 * pool. The hit tests compare C.tx and C.ty against a box built from the sprite's position and
 * size. Some also apply scale or an expansion margin, and some only count while C.down or C.up
 * holds. The draw methods draw to the world batch, draw to the HUD batch, or queue the sprite in
 * SceneManager.spriteHud.
 */
package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;

public class MySprite extends Sprite implements Pool.Poolable {

    /**
     * reset copies this blank sprite, so a pooled instance drops its previous region, color and
     * transform.
     */
    public static Sprite blankSprite = new Sprite();

    public void set(TRWrapper trw) {
        this.setRegion(trw.tr);
        // A centred origin makes rotation and scale pivot on the middle; it must follow setRegion,
        // because setBounds there changes the size.
        this.setOriginCenter();
    }

    public void setRotatedCenter(float x, float y, float angle) {
        // Only the width is used. At angle 0 the position becomes (x-w/2, y-w/2), so a square
        // sprite is centred on (x,y); at angle 90 it becomes (x+w/2, y-w/2).
        float diagInset = (float)(getWidth() * Math.sqrt(2))/2;
        setRotation(angle);
        setPosition(x - MathUtils.cosDeg(angle + 45) * diagInset, y -  MathUtils.sinDeg(angle + 45) * diagInset);
    }

    public void setRotatedCorner(float x, float y, float rotate) {
        setRotation(rotate);
        // Centres the sprite on (x,y), with rotation about the centred origin.
        setCenter(x,y);
    }

    public void setScaledCenter(float x, float y, float scaleXY) {
        setScale(scaleXY);
        setCenter(x, y);
    }

    public void setScaledCenter(float x, float y, float scaleX, float scaleY) {
        setScale(scaleX, scaleY);
        setCenter(x, y);
    }


    @Override
    public void reset() {
        this.set(blankSprite);
    }

    @Override
    public void setRegion(TextureRegion region) {
        super.setRegion(region);
        // Sizes the sprite to the region's pixel size; the position comes from the region's texel
        // offsets, so callers must place it afterwards.
        setBounds(region.getRegionX(), region.getRegionY(), region.getRegionWidth(), region.getRegionHeight());
    }

    public boolean checkHitRaw(float bExpand) {
        float tx = C.tx;
        float ty = C.ty;
        float w = getWidth();
        float h = getHeight();
        float cx = getX() + w / 2;
        float cy = getY() + h / 2;
        w += bExpand * 2;
        h += bExpand * 2;
        return (tx > cx - w / 2 && tx < cx + w / 2 && ty > cy - h / 2 && ty < cy + h / 2);
    }

    public boolean checkHitRawScaled(float bExpand) {
        float tx = C.tx;
        float ty = C.ty;
        float w = getWidth()*getScaleX();
        float h = getHeight()*getScaleY();
        // Scale is applied about the centred origin, so the drawn centre stays at the unscaled
        // centre while the box uses the scaled size.
        float cx = getX() + getWidth() / 2;
        float cy = getY() + getHeight() / 2;
        w += bExpand * 2;
        h += bExpand * 2;
        return (tx > cx - w / 2 && tx < cx + w / 2 && ty > cy - h / 2 && ty < cy + h / 2);
    }

    public boolean checkTouchScaled() {
        float tx = C.tx;
        float ty = C.ty;
        float w = getWidth() * getScaleX();
        float h = getHeight() * getScaleY();
        // Unlike the other tests, getX() and getY() are treated as the centre: width 10, scale 2
        // and getX 100 give x in (90,110).
        float cx = getX();
        float cy = getY();
        return (tx > cx - w / 2 && tx < cx + w / 2 && ty > cy - h / 2 && ty < cy + h / 2);
    }



    public static MySprite init(TRWrapper trw) {
        // PoolManager.initializePools must run first, otherwise spritePool is null.
        MySprite instance = PoolManager.spritePool.obtain();
        instance.set(trw);
        return instance;
    }

    public void drawSprite() {
        draw(UtilStatics.spriteBatch);
    }

    public boolean checkHit() {
        boolean ret = false;
        if (C.down) {
            float tx = C.tx;
            float ty = C.ty;
            float w = getWidth();
            float h = getHeight();
            float cx = getX() + w / 2;
            float cy = getY() + h / 2;
            ret = (tx > cx - w / 2 && tx < cx + w / 2 && ty > cy - h / 2 && ty < cy + h / 2);
        }
        return ret;
    }

    public boolean checkHitScaledHud() {
        boolean ret = false;
        if (C.down) {
            // The HUD test reads MyInputPreProcessor.tx and ty scaled by DisplayUtils.zoomScale
            // instead of C.tx and C.ty.
            float tx = MyInputPreProcessor.tx*DisplayUtils.zoomScale;
            float ty = MyInputPreProcessor.ty*DisplayUtils.zoomScale;
            float w = getWidth() * getScaleX();
            float h = getHeight() * getScaleY();
            float cx = getX() + getWidth() / 2;
            float cy = getY() + getHeight() / 2;
            ret = (tx > cx - w / 2 && tx < cx + w / 2 && ty > cy - h / 2 && ty < cy + h / 2);
        }
        return ret;
    }
    public boolean checkHitScaled() {
        boolean ret = false;
        if (C.down) {
            float tx = C.tx;
            float ty = C.ty;
            float w = getWidth() * getScaleX();
            float h = getHeight() * getScaleY();
            float cx = getX() + getWidth() / 2;
            float cy = getY() + getHeight() / 2;
            ret = (tx > cx - w / 2 && tx < cx + w / 2 && ty > cy - h / 2 && ty < cy + h / 2);
        }
        return ret;
    }

    public boolean checkHit(float bExpand) {
        boolean ret = false;
        if (C.down) ret = checkHitRaw(bExpand);
        return ret;
    }
    public boolean checkHitScaled(float bExpand) {
        boolean ret = false;
        if(C.down) ret = checkHitRawScaled(bExpand);
        return ret;
    }
    public boolean checkHitUp(float bExpand) {
        boolean ret = false;
        if (C.up) ret = checkHitRaw(bExpand);
        return ret;
    }
    public boolean checkHitUpScaled(float bExpand) {
        boolean ret = false;
        if (C.up) ret = checkHitRawScaled(bExpand);
        return ret;
    }

    /**
     * Returns false without testing when upDown is false.
     */
    public boolean checkTouch(boolean upDown) {
        if (upDown) return checkTouch();
        else return false;
    }

    public boolean checkTouch() {
        float tx = C.tx;
        float ty = C.ty;
        float w = getWidth();
        float h = getHeight();
        float cx = getX() + w / 2;
        float cy = getY() + h / 2;
        return (tx > cx - w / 2 && tx < cx + w / 2 && ty > cy - h / 2 && ty < cy + h / 2);
    }

    public void draw2() {
        draw(UtilStatics.spriteBatchHud);
    }

    public void draw3() {
        // Queued for SceneManager to draw later, not drawn now.
        SceneManager.spriteHud.add(this);
    }

}
