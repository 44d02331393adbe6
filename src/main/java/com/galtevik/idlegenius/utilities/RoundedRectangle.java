/*
 * Draws a bordered box out of nine sprites: five stretched white-pixel sprites form the fill and
 * the four edges, and four circle sprites sit at the corners. setCorner, or the seven-argument
 * setCenter, stores the size, border width and colors and then calls set, which scales and colors
 * every piece and places them with the two-argument setCenter. That setCenter reuses the stored w,
 * h and b, so moving the box only needs a new center. render and render2 draw the corners first,
 * so the fill and edges cover the inner part of each circle.
 */
package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.graphics.Color;

public class RoundedRectangle
{
	public MySprite back,top,bottom,left,right;
	public MySprite topLeftCorner,topRightCorner,bottomLeftCorner,bottomRightCorner;
	Color backingColor,borderColor;
	/**
	 * x and y hold the box's center, w and h its full size, b the border width, and s the scale
	 * given to the corner circles.
	 */
	public float x,y,w,h,s,b;
	public RoundedRectangle()
	{
		top=MySprite.init(TRWrapper.whitePixel);
		bottom=MySprite.init(TRWrapper.whitePixel);
		left=MySprite.init(TRWrapper.whitePixel);
		right=MySprite.init(TRWrapper.whitePixel);
		back=MySprite.init(TRWrapper.whitePixel);
		topLeftCorner=MySprite.init(TRWrapper.circle);
		topRightCorner=MySprite.init(TRWrapper.circle);
		bottomLeftCorner=MySprite.init(TRWrapper.circle);
		bottomRightCorner=MySprite.init(TRWrapper.circle);
	}
	/**
	 * A false upDown returns false without running the hit test.
	 */
	public boolean checkTouch(boolean upDown)
	{
		if(upDown)
		   return checkTouch();
		   else return false;
	}
	public boolean checkTouch()
	{
	   // Only the inner fill sprite is hit-tested, not the border pieces.
	   return back.checkTouchScaled();
	}
	public RoundedRectangle setCorner(float cX,float cY,float cW,float cH,float cBorderWidth,Color colBord,Color colBack)
	{
		w=cW;
		h=cH;
		// Turns the top-left corner into a center: cX=100, cY=300, w=200, h=100 give a center of
		// (200,250).
		x=cX +w/2;
		y=cY -h/2;
		b=cBorderWidth;
		borderColor=colBord;
		backingColor=colBack;
		return set();
	}
	public RoundedRectangle set()
	{
		// Edges are w-2b or h-2b long so they stop where the corner circles begin, and the fill is
		// inset by b on every side; w=200, b=10 makes the top edge 180 by 10.
		top.setScale(w-b*2.0f,b);
		bottom.setScale(w-b*2.0f,b);
		left.setScale(b,h-b*2.0f);
		right.setScale(b,h-b*2.0f);
		back.setScale(w-b*2.0f,h-b*2.0f);
		top.setColor(borderColor);
		bottom.setColor(borderColor);
		left.setColor(borderColor);
		right.setColor(borderColor);
		topLeftCorner.setColor(borderColor);
		topRightCorner.setColor(borderColor);
		bottomLeftCorner.setColor(borderColor);
		bottomRightCorner.setColor(borderColor);
		// s is twice the border width divided by the circle sprite's width, so each circle's
		// radius comes out equal to b.
		s=b*2.0f/topLeftCorner.getWidth();
		topLeftCorner.setScale(s);
		topRightCorner.setScale(s);
		bottomLeftCorner.setScale(s);
		bottomRightCorner.setScale(s);
		back.setColor(backingColor);
		// Placement reads the stored w, h and b, so it must run after they are scaled.
		setCenter(x,y);
		
		return this;
	}
	public void render()
	{
		topLeftCorner.draw(UtilStatics.spriteBatch);
		topRightCorner.draw(UtilStatics.spriteBatch);
		bottomLeftCorner.draw(UtilStatics.spriteBatch);
		bottomRightCorner.draw(UtilStatics.spriteBatch);
		back.draw(UtilStatics.spriteBatch);
		top.draw(UtilStatics.spriteBatch);
		bottom.draw(UtilStatics.spriteBatch);
		left.draw(UtilStatics.spriteBatch);
		right.draw(UtilStatics.spriteBatch);
	}
	public RoundedRectangle setCenter(float cX,float cY,float cW,float cH,float cBorderWidth,Color colBord,Color colBack)
	{
		// Converts the center to the top-left corner, which setCorner converts back.
		return setCorner(cX -cW/2.0f,cY +cH/2.0f,cW,cH,cBorderWidth,colBord,colBack);
	}
	/**
	 * The stored borderColor is left unchanged, so a later set() brings back the old border color.
	 */
	public void setBorderColor(Color col)
	{
		top.setColor(col);
		bottom.setColor(col);
		left.setColor(col);
		right.setColor(col);
		topLeftCorner.setColor(col);
		topRightCorner.setColor(col);
		bottomLeftCorner.setColor(col);
		bottomRightCorner.setColor(col);
	}
	/**
	 * col1 goes to the border and col2 to the fill; the stored colors are not updated, so set()
	 * restores them.
	 */
	public void setColors(Color col1,Color col2)
	{
		top.setColor(col1);
		bottom.setColor(col1);
		left.setColor(col1);
		right.setColor(col1);
		topLeftCorner.setColor(col1);
		topRightCorner.setColor(col1);
		bottomLeftCorner.setColor(col1);
		bottomRightCorner.setColor(col1);
		back.setColor(col2);
	}
	public void setCenter(float newX,float newY)
	{
		x=newX;
		y=newY;
	    // Edges are centered b/2 inside the outer bounds. Corner circles are centered b inside on
	    // both axes, so each circle touches its two outer sides.
	    top.setCenter(x, y+h/2-b/2);
	    bottom.setCenter(x, y-h/2 +b/2);
	    left.setCenter(x-w/2 +b/2,y);
	    right.setCenter(x+w/2 -b/2,y);
	    topLeftCorner.setCenter(x-w/2 +b,y+h/2 -b);
	    topRightCorner.setCenter(x+w/2-b,y+h/2 -b);
	    bottomLeftCorner.setCenter(x-w/2 +b,y-h/2+b);
	    bottomRightCorner.setCenter(x+w/2 -b,y-h/2 +b);
	    back.setCenter(x, y);
	}
	public void render2()
	{
		topLeftCorner.draw2();
		topRightCorner.draw2();
		bottomLeftCorner.draw2();
		bottomRightCorner.draw2();
		back.draw2();
		top.draw2();
		bottom.draw2();
		left.draw2();
		right.draw2();
	}
}
