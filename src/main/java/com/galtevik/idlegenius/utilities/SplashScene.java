/*
 * Draws an animated splash logo from seven image layers: a fixed image on top and three pairs that
 * turn at fixed rates around their own centres. initialize must run once before render or dispose,
 * since it loads each texture into a centre-origin Sprite and creates the batch. render runs per
 * frame and reads fade and spin state held statically in GameInitializer; dispose frees the
 * textures and the batch. Every layer is sized from C.wp relative to sprite1's width.
 */
package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtevik.idlegenius.GameInitializer;

public class SplashScene {

    private Texture texture1, texture2, alternateTexture2, texture3, alternateTexture3, texture4, alternateTexture4;

    private Sprite sprite1, sprite2, alternateSprite2, sprite3, alternateSprite3, sprite4, alternateSprite4;

    /**
     * Shared by all instances; with spin on, each render call turns sprite2 and its alternate by
     * rotationSpeed/60 degrees, so 70 gives about 1.17 degrees per call.
     */
    private static float rotationSpeed = 70f;

    SpriteBatch batch;

    public void initialize(){
        // Load the texture
        texture1 = new Texture(Gdx.files.internal("images/logo/logoA.png"));
        // Linear filtering keeps the edges smooth because render draws the image at a scale taken
        // from C.wp, not at its pixel size.
        texture1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


        // Create a TextureRegion
        TextureRegion region = new TextureRegion(texture1);

        // Create a Sprite
        sprite1 = new Sprite(region);
        // A centre origin makes rotate and setScale pivot on the image's middle, so the point
        // given to setCenter stays the visual centre; the same holds for every sprite below.
        sprite1.setOriginCenter();

        // Load the texture
        texture2 = new Texture(Gdx.files.internal("images/logo/logoB.png"));
        texture2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


        // Create a TextureRegion
        TextureRegion region2 = new TextureRegion(texture2);

        // Create a Sprite
        sprite2 = new Sprite(region2);
        sprite2.setOriginCenter();

        // Load the texture
        texture3 = new Texture(Gdx.files.internal("images/logo/logoC.png"));
        texture3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


        // Create a TextureRegion
        TextureRegion region3 = new TextureRegion(texture3);

        // Create a Sprite
        sprite3 = new Sprite(region3);
        sprite3.setOriginCenter();

        // Load the texture
        texture4 = new Texture(Gdx.files.internal("images/logo/logoD.png"));
        texture4.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


        // Create a TextureRegion
        TextureRegion region4 = new TextureRegion(texture4);

        // Create a Sprite
        sprite4 = new Sprite(region4);
        sprite4.setOriginCenter();

        // Load the texture
        alternateTexture2 = new Texture(Gdx.files.internal("images/logo/logoB2.png"));
        alternateTexture2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


        // Create a TextureRegion
        TextureRegion alternateRegion2 = new TextureRegion(alternateTexture2);

        // Create a Sprite
        alternateSprite2 = new Sprite(alternateRegion2);
        alternateSprite2.setOriginCenter();

        alternateTexture3 = new Texture(Gdx.files.internal("images/logo/logoC2.png"));
        alternateTexture3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


        // Create a TextureRegion
        TextureRegion alternateRegion3 = new TextureRegion(alternateTexture3);

        // Create a Sprite
        alternateSprite3 = new Sprite(alternateRegion3);
        alternateSprite3.setOriginCenter();

        alternateTexture4 = new Texture(Gdx.files.internal("images/logo/logoD2.png"));
        alternateTexture4.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


        // Create a TextureRegion
        TextureRegion alternateRegion4 = new TextureRegion(alternateTexture4);

        // Create a Sprite
        alternateSprite4 = new Sprite(alternateRegion4);
        alternateSprite4.setOriginCenter();

        batch = new SpriteBatch();
    }


    public void render(){
        // 0 means fully opaque. While fading it is timer/fadeTime, so timer 0.5 and fadeTime 2
        // give 0.25: layers draw at alpha 0.75 and the clear grey is .95 * 0.75 = 0.7125.
        float alphaMultiplier = 0;
        if (GameInitializer.fading) {
            alphaMultiplier = GameInitializer.timer / GameInitializer.fadeTime;
        }
        batch.setProjectionMatrix(UtilStatics.hudCamera.combined);
        batch.begin();

        float r,g,b;

        r = g = b = .95f * (1 - alphaMultiplier);

        // The clear comes after begin but still lands before the sprites, because SpriteBatch
        // sends its draws to the GPU only when it flushes, here at end.
        Gdx.gl.glClearColor(r, g, b, 1 - alphaMultiplier);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Steps are per call. The 16/11 and 16/7 factors set the third and fourth pairs' speed
        // against the second, and the third pair turns the other way; each alternate gets its main
        // sprite's step, so both keep one angle.
        if (GameInitializer.spin) {
            alternateSprite2.rotate((rotationSpeed) / 60f);
            alternateSprite3.rotate(-rotationSpeed * 16f / 11f / 60f);
            alternateSprite4.rotate(rotationSpeed * 16f / 7f / 60f);
            sprite2.rotate((rotationSpeed) / 60f);
            sprite3.rotate(-rotationSpeed * 16f / 11f / 60f);
            sprite4.rotate(rotationSpeed * 16f / 7f / 60f);
        }

        float xo = -2;
        float xo2 = 1f;
        float yo = -1f;

        float width = C.wp*.75f;

        // With C.wp 800 and sprite1 400 wide, scale is 600/400 = 1.5 and the alternates are drawn
        // at 2.1.
        float scale = width/sprite1.getWidth();
        alternateSprite2.setAlpha(1 - alphaMultiplier);
        alternateSprite2.setScale(scale*1.4f);

        alternateSprite3.setAlpha(1 - alphaMultiplier);
        alternateSprite3.setScale(scale*1.4f);

        alternateSprite4.setAlpha(1 - alphaMultiplier);
        alternateSprite4.setScale(scale*1.4f);

        // The doubling follows setScale, so on pack 3 only the distances of the centres from C.cwp
        // and C.chp double, not the sprites' size.
        if (DisplayUtils.pack==3){
            scale*=2f;
        }

        alternateSprite2.setCenter(C.cwp + C.p(21.8f+xo+xo2)*scale, C.chp + C.p(yo+0.3f)*scale);
        alternateSprite2.draw(batch);

        alternateSprite3.setCenter(C.cwp + C.p(11.3f+xo+xo2)*scale, C.chp + C.p(yo-18.8f)*scale);
        alternateSprite3.draw(batch);

        alternateSprite4.setCenter(C.cwp + C.p(-3.3f+xo+xo2)*scale, C.chp + C.p(yo-16.8f)*scale);
        alternateSprite4.draw(batch);

        // Recomputed to drop the pack 3 doubling before the main sprites take their size.
        scale = width/sprite1.getWidth();
        sprite2.setAlpha(1 - alphaMultiplier);
        sprite2.setScale(scale);

        sprite3.setAlpha(1 - alphaMultiplier);
        sprite3.setScale(scale);

        sprite4.setAlpha(1 - alphaMultiplier);
        sprite4.setScale(scale);

        if (DisplayUtils.pack==3){
            scale*=2f;
        }
        sprite2.setCenter(C.cwp + C.p(xo+21.8f)*scale, C.chp + C.p(0.3f)*scale);
        sprite2.draw(batch);

        sprite3.setCenter(C.cwp + C.p(xo+11.3f)*scale, C.chp + C.p(-18.8f)*scale);
        sprite3.draw(batch);

        sprite4.setCenter(C.cwp + C.p(xo-3.3f)*scale, C.chp + C.p(-16.8f)*scale);
        sprite4.draw(batch);

        scale = C.wp*.90f / sprite1.getWidth();

        // Drawn last, so it covers every other layer, and sized from 0.9 of C.wp instead of 0.75.
        sprite1.setCenter(C.cwp - C.p(1)*scale, C.chp);
        sprite1.setAlpha(1-alphaMultiplier);
        sprite1.setScale(scale);

        sprite1.draw(batch);

        batch.end();
    }

    public void dispose(){
        // Sprites own no GPU resources, so freeing the seven textures and the batch is enough.
        texture1.dispose();
        texture2.dispose();
        texture3.dispose();
        texture4.dispose();
        alternateTexture2.dispose();
        alternateTexture3.dispose();
        alternateTexture4.dispose();
        batch.dispose();
    }



}
