package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * Button with box used to process clicks
 *
 */
public class ButtonBox {
	
	public UIWindow bodyWindow;
	MyBitmapFontCache bodyText;
	public float x, y;
	String bodyString;
	public boolean holding;
	public float ww;
	
	public static float bodyPaddingX, bodyPaddingY;
	
//-------------------------------------------------------------------------------------------------------
//INITIALIZATION
//-------------------------------------------------------------------------------------------------------
	/**
	 * Instantiate components
	 * @param bfw Reference to bitmap font wrapper for speed
	 * @param body Text to printed in button
	 * @param centerX x coordinate of button center
	 * @param centerY y coordinate of button center
	 * @param width Box width
	 * @param height Height of box
	 */
	public ButtonBox (BFWrapper bfw, String body, float centerX, float centerY, float width, float height){
		holding = false;
		bodyWindow = new UIWindow();
		bodyText = TextObjectFactory.createTextObject(bfw);
		
		bodyWindow.setBounds(centerX, centerY, width, height, C.p(1));
		// Width left for text after padding on both sides. bodyPaddingX stays 0 until
		// initializeResources() runs, so call that first, e.g. width minus C.p(4).
		ww = width - bodyPaddingX*2;
		bodyText.setCenteredWrappedText(body, centerX, centerY, width - bodyPaddingX*2, BitmapFont.HAlignment.CENTER);
		bodyText.setColors(0, 0, 0, 1);
		
		// Pressed position, shifted C.p(0.7) down and left of the centre to look pushed in.
		x=centerX-C.p(0.7f);
		y=centerY-C.p(0.7f);
		bodyString = body;
		
	}
	
	public static void initializeResources(){
		bodyPaddingX = C.p(2);
		bodyPaddingY = C.p(8);
	}
	
	public void render(){
		bodyWindow.render();
		bodyText.draw(UtilStatics.spriteBatch);
	}

	/**
	 * Check to see if button is clicked and update holding accordingly
	 */
	public boolean checkHit(){
		boolean hold = true;

		if(bodyWindow.checkHit()) holding = true;
		else hold = false;
		
		// True only when the box was hit on this call.
		return hold;
	}
	
	public boolean checkHitUp(){
		return bodyWindow.checkHitUp();
	}
	
	public void setAlpha(float alpha){
		bodyWindow.setAlpha(alpha);
	}
	
	/**
	 * Applies alpha to both the window and the text, then draws.
	 */
	public void drawAlpha(float alpha){
		bodyWindow.setAlpha(alpha);
		bodyText.setColors(0, 0, 0, alpha);
		render();
	}
	
	public void renderClickable(boolean registeredUp){
		// Holding lasts only while the touch is unreleased and registeredUp is true. Any release
		// drops it.
		if(!C.up && registeredUp){
			if(checkHit()) holding = true;
		}
		else holding = false;
			
		bodyText.setWrappedText(bodyString, 0, 0, bodyWindow.w - bodyPaddingX*2, BitmapFont.HAlignment.LEFT);
		
		if(holding){
			bodyWindow.setPosition(x, y); bodyText.setCenteredWrappedText(bodyString, x, y, ww, BitmapFont.HAlignment.CENTER);
		}
		else{
			bodyWindow.setPosition(bodyWindow.x, bodyWindow.y); bodyText.setCenteredWrappedText(bodyString, bodyWindow.x, bodyWindow.y, ww, BitmapFont.HAlignment.CENTER);
		}
		bodyWindow.render();
		bodyText.draw(UtilStatics.spriteBatch);
	}

}
