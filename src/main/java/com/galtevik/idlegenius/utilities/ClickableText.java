package com.galtevik.idlegenius.utilities;

/**
 * Text acting as a clickable button
 *
 */
public class ClickableText {
	
	MyBitmapFontCache bodyText;
	/**
	 * x1,y1 is the resting centre and x2,y2 the pressed centre.
	 */
	public float x1, y1, x2, y2;
	String bodyString;
	public boolean holding;
	
//-------------------------------------------------------------------------------------------------------
//INITIALIZATION
//-------------------------------------------------------------------------------------------------------
	/**
	 * Instantiate components
	 * @param body Text to be printed
	 * @param centerX x coordinate of center
	 * @param centerY y coordinate of center
	 * @param bfc Text object used to draw the text
	 */
	public ClickableText (String body, float centerX, float centerY, MyBitmapFontCache bfc){
		holding = false;
		// The cache is used as given, so its text, colour and position change with this object.
		bodyText = bfc;
		
		bodyText.setCenteredText(body, centerX, centerY);
		bodyText.setColors(0, 0, 0, 1);
		
		x1=centerX;
		y1=centerY;
		x2=centerX-C.p(0.7f);
		// Pressed position, C.p(0.7) down and left of the resting centre.
		y2=centerY-C.p(0.7f);
		
		bodyString = body;
		
	}
	
	public void render(){
		
		bodyText.draw(UtilStatics.spriteBatch);
	}
	
	public boolean checkHit(float increment){
		boolean hold = true;
		// Sets holding on a hit but never clears it. renderClickable() clears it.
		if(bodyText.checkHit(increment)) holding=true;
		else hold = false;
		
		return hold;
	}
	
	
	/**
	 * Check to see if text is clicked and mark it to move accordingly
	 */
	public boolean checkHit(){
		boolean hold = true;
		if(bodyText.checkHit()) holding = true;
		else hold = false;
		
		return hold;
	}
	
	
	/**
	 * Render text, changing position if clicked
	 * @param registeredUp If true, hits are checked while the touch is not released
	 */
	public void renderClickable(boolean registeredUp){
		
		// Holding is dropped on any release or when registeredUp is false, so the text snaps back
		// to x1,y1.
		if(!C.up && registeredUp){
			if(checkHit()) holding = true;
		}
		else holding = false;
			
		
		if(holding){
			bodyText.setCenteredText(bodyString, x2, y2);
		}
		else{
			bodyText.setCenteredText(bodyString, x1, y1);
		}
		
		bodyText.draw(UtilStatics.spriteBatch);
	}

}
