package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * Button used to process clicks
 *
 */
public abstract class Button{
	
	public float x, y, w = 120, h = 50;
	public MyBitmapFontCache caption;
	public String captionString;
	
//-------------------------------------------------------------------------------------------------------
//INITIALIZATION
//-------------------------------------------------------------------------------------------------------
	/**
	 * Check to see if button is clicked and execute action if necessary
	 */
	public void checkClick(){
		
		float tx = MyInputPreProcessor.tx;
		float ty = MyInputPreProcessor.ty;
		
		// Fires on the frame the touch reads UP, inside a w×h box centred on (x,y) with edges
		// excluded. With the defaults at (200,100), x must be in (140,260) and y in (75,125).
		if(MyInputPreProcessor.touchState == TouchState.UP) if(tx>x-w/2 && tx<x+w/2 && ty>y-h/2 && ty<y+h/2) onClick();
	}
	
	/**
	 * Call action to execute when clicked
	 */
	abstract public void onClick();
	
	/**
	 * Initialize fonts and resources
	 */
	public void initailizeResources(){
		caption = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.L));
		caption.setUseIntegerPositions(true);
	}
	
	public void render(){
		caption.draw(UtilStatics.spriteBatch);
	}

//-------------------------------------------------------------------------------------------------------
//INTERNAL METHODS
//-------------------------------------------------------------------------------------------------------
	/**
	 * Initialize button and calculate location
	 */
	public void initialize(){
		// Needs initailizeResources() and captionString to be set first.
		BitmapFont.TextBounds tb = caption.bfw.bf.getBounds(captionString);
		// Centres the caption horizontally on x. y is raised by half the text height to centre it
		// vertically.
		caption.setText(captionString, x-tb.width/2, y+tb.height/2);
		// Caption is drawn green.
		caption.setColors(0, 1, 0, 1);
	}

}
