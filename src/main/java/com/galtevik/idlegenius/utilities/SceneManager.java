/*
 * Runs the current scene each frame and switches scenes by fading through a full-screen black
 * sprite. manageScene updates state, and when sceneRequested is set while no fade is running it
 * starts a fade-out. renderScene raises the fader's alpha each frame and calls changeScenes at
 * full black, which swaps in nextScene and starts the fade-in. The fading field holds the shared
 * state: -1 means fading out, 1 fading in, 0 idle. renderScene also applies pinch zoom, and for
 * the play scene it adds a decaying shake and draws text in several layered passes.
 */
package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.MyAdManager;
import com.galtevik.idlegenius.PlatformInterfacer;
import com.galtevik.idlegenius.effects.EffectManager;
import com.galtevik.idlegenius.help.HelpManager;
import com.galtevik.idlegenius.play.Hud;
import com.galtevik.idlegenius.play.OptionsManager;
import com.galtevik.idlegenius.play.PlayScene;
import com.galtevik.idlegenius.play.ScrollMap;

public class SceneManager 
{
    /** The fader. */
    public static MySprite fader;
    public static MySprite white;
    public static float timer;
    public static boolean sceneRequested=false;
    public static Scene currentScene=PlayScene.INSTANCE;
    public static Scene nextScene;
    public static boolean disableBackdrop=false;
    public static float fadeTime=0.4f;
    public static int fading=0;
	public static Array<MyBitmapFontCache> text;
	public static Array<MyBitmapFontCache> textHud;
    public static Array<MySprite> spriteHud;
    /**
     * Starting at 10 puts the timer past both shake windows, so nothing shakes until shake() or
     * bigShake() resets it to 0.
     */
    private static float shakeTimer=10;
    private static boolean bigShake;
    private static float shakeDir;
    public static boolean specialFade=false;
    /** Used for App-Specific initialization. */
    public static void initializeResources()
    {
        fader=MySprite.init(TRWrapper.whitePixel);
    	fader.setColor(0,0,0,0);
    	fader.setScaledCenter(0,0,C.wp/fader.getWidth(),C.hp/fader.getWidth());
    	fader.setScaledCenter(C.cwp,C.chp,C.wp,C.hp);
    	text=new Array<MyBitmapFontCache>(false,64);
    	textHud=new Array<MyBitmapFontCache>(false,16);
    	spriteHud=new Array<MySprite>(false,32);
    	shakeTimer=10;
    	specialFade=false;
    }
    /** Used for App-Specific management. */
    public static void manageScene()
    {
    	C.update();
    	currentScene.manageScene();
    	if(currentScene==PlayScene.INSTANCE){
    		MyAdManager.update();
    	}
	    PlatformInterfacer.update();
    	// A request is taken up only when no fade is running, and nextScene must already be set.
    	// Starting the timer at -fadeTime lets renderScene count up to zero over fadeTime seconds.
    	if(sceneRequested&&fading==0)
    	{
    		fading=-1;
    		timer=-fadeTime;
    	}
		if(MyInputPreProcessor.escHit)
		{
			Gdx.app.exit();
		}
    }

    public static void changeScenes()
    {
    	// The timer is at or just past zero here, so the fade-in starts from opaque black. The old
    	// scene is freed before the new one initializes, and one update runs before the next
    	// render.
    	fading=1;
    	currentScene.freeResources();
    	currentScene=nextScene;
    	setBackdrop(currentScene.backdrop);
	    currentScene.initializeScene();
	    currentScene.manageScene();
    	sceneRequested=false;
    }
    public static void renderScene()
    {
    	if(MyInputPreProcessor.multiTouchReady&&OptionsManager.Option.enableZoom.o.state)
    	{
    		// The ratio of the last finger distance to the current one. Values outside (0.5, 2)
    		// are ignored. Spreading from 100 to 110 gives about 0.909, so zoomRatio becomes
    		// oldZoom/0.909, about 1.1 times oldZoom.
    		float zoomRatio=MyInputPreProcessor.multiTouchLastDist/MyInputPreProcessor.multiTouchDist;
    		if(zoomRatio<2&&zoomRatio>0.5f)
    		{
    			float oldZoom=DisplayUtils.zoom;
    			zoomRatio=oldZoom/zoomRatio;
    			float xc=((MyInputPreProcessor.tx2-MyInputPreProcessor.rawWidth/2)*DisplayUtils.zoom +C.cx +C.tx)/2;
    			float yc=((MyInputPreProcessor.ty2-MyInputPreProcessor.rawHeight/2)*DisplayUtils.zoom +C.cy +C.ty)/2;
    			// Moves the camera center relative to the pivot by (oldZoom/newZoom - 1). Going
    			// from 1 to 1.1 gives about -0.09, shifting the center 9% of its distance away
    			// from xc. ScrollMap then follows the new center.
    			C.cx+=(oldZoom/zoomRatio -1)*(xc-C.cx);
    			C.cy+=(oldZoom/zoomRatio -1)*(yc-C.cy);
    			ScrollMap.x=C.cwp -C.cx;
    			ScrollMap.y=C.chp -C.cy;
    			DisplayUtils.zoom(zoomRatio);
    		}
    	}
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        UtilStatics.spriteBatch.setProjectionMatrix(UtilStatics.camera.combined);
		UtilStatics.spriteBatch.begin();
		// Cleared before the scene renders, so the loops below draw only entries added this frame.
		spriteHud.clear();
		text.clear();
    	currentScene.renderScene();

    	if(currentScene==PlayScene.INSTANCE){
    		
    		// On the first frame after shake(), the timer advances twice: once here and once in
    		// the branch below.
    		if(shakeTimer==0)
    		shakeTimer+=C.delta;
    		if(!bigShake){
    		if(shakeTimer<.3){
    			// The angle oscillates at 10 cycles per second and decays with time. At t=0.025
    			// the sine is 1 and the divisor is 1.0625, so the angle is about 1.88 degrees. The
    			// small shake ends at 0.3 s; the big one uses amplitude 3 and divisor 1+60t² and
    			// ends at 0.5 s.
    			DisplayUtils.rotationAngle=shakeDir*2*MathUtils.sinDeg(shakeTimer/.1f*360f)/(1+100*shakeTimer*shakeTimer);
    			shakeTimer+=C.delta;}
    		else
    		DisplayUtils.rotationAngle=0;}
    		else{
    	    		if(shakeTimer<.5){
    	    			DisplayUtils.rotationAngle=shakeDir*3*MathUtils.sinDeg(shakeTimer/.1f*360f)/(1+60*shakeTimer*shakeTimer);
    	    			shakeTimer+=C.delta;
    	    		}	
    	    		else
    	    			DisplayUtils.rotationAngle=0;		
    	    	}
    			
		for(MyBitmapFontCache words:text)
		words.draw(UtilStatics.spriteBatch);
			for(MySprite s:spriteHud)
				s.draw(UtilStatics.spriteBatch);
    	// Text is drawn and cleared after each layer (scene, focus, effects, HUD and help), so
    	// each pass draws only what was added since the last one.
    	text.clear();
    	
    	G.focus.onFocusRender();

		EffectManager.INSTANCE.render2();
		for(MyBitmapFontCache words:text)
			words.draw(UtilStatics.spriteBatch);
        UtilStatics.spriteBatchHud.setProjectionMatrix(UtilStatics.hudCamera.combined);
		
		text.clear();
		Hud.I.render2();
	    HelpManager.I.render2();
	    G.focus.onFocusRender2();
		for(MyBitmapFontCache words:text)
			words.draw(UtilStatics.spriteBatch);
    	}
    	// The special fade uses the same alpha curve but never swaps scenes. When its fade-in ends
    	// it clears specialFade.
    	if(specialFade)
    	{
    		if(fading==-1)
        	{
        		timer+=UtilStatics.delta;
        		float progress=Math.min(Math.abs(timer/fadeTime),1);
        		fader.setAlpha(1-progress);
        		fader.draw(UtilStatics.spriteBatch);
        		if(timer>=0)
        		fading=1;
        	}
        	else
        	if(fading==1)
        	{
        		timer+=UtilStatics.delta;
        		float progress=timer/fadeTime;
        		if(progress>1)
        		{
        			specialFade=false;
        			fading=0;
        		}
        		else{
        		fader.setAlpha(1-progress);
        		fader.draw(UtilStatics.spriteBatch);}
        	}
    	}
    	else
    	{
        	if(fading==-1)
        	{
        		timer+=UtilStatics.delta;
        		float progress=Math.min(Math.abs(timer/fadeTime),1);
        		fader.setAlpha(1-progress);
        		fader.draw(UtilStatics.spriteBatch);
        		if(timer>=0)
        		changeScenes();
        	}
        	else
        	if(fading==1)
        	{
        		timer+=UtilStatics.delta;
        		float progress=timer/fadeTime;
        		if(progress>1)
        		fading=0;
        		else{
        		fader.setAlpha(1-progress);
        		fader.draw(UtilStatics.spriteBatch);}
        	}}
        UtilStatics.spriteBatchHud.end();
    	
    }
    /**
     * Render backdrop.
     */
    public static void renderBackdrop(){
	}
    public static void setBackdrop(Texture backdrop){
	}
	/**
	 * Begins with a fade-in from full black on the current scene, without a fade-out first.
	 */
	public static void initialize(){
    	timer=0;
    	fading=1;
	    currentScene.initializeScene();
	}
	/**
	 * Picks a random direction of +1 or -1 and restarts the shake timer.
	 */
	public static void shake(){
		shakeDir=MathUtils.randomSign();
		shakeTimer=0;
		bigShake=false;
	}
	public static void bigShake(){
		shakeDir=MathUtils.randomSign();
		shakeTimer=0;
		bigShake=true;
	}
	/**
	 * Fades out and back in on the current scene without changing it.
	 */
	public static void specialFade(){
		specialFade=true;
		fading=-1;
		timer=-fadeTime;
	}
}
