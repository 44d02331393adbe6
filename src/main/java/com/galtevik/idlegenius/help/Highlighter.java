/*
 * Dims the screen for tutorials, either evenly or around one bordered window, h1, that stays
 * clear. The highlight methods set the bounds, the flags and the grey alpha, and render reads
 * those flags when it draws. dimAll uses alpha 0.6; the highlight methods use 0.8.
 */
package com.galtevik.idlegenius.help;

import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.DisplayUtils;
import com.galtevik.idlegenius.utilities.MySprite;
import com.galtevik.idlegenius.utilities.TRWrapper;
import com.galtevik.idlegenius.utilities.UIWindow;

public class Highlighter {
	public static UIWindow h1;
	public static UIWindow h2;
	public static MySprite grey;
	
	public static boolean renderGrey;
	public static boolean renderh1, renderh2;
	
	public static void initializeResources(){
		h1 = new UIWindow();
		h2 = new UIWindow();
		h1.setBorderColor(.5f, .5f, .75f);
		h2.setBorderColor(1, 1, 1);
		grey = MySprite.init(TRWrapper.whitePixel);
		grey.setColor(0, 0, 0, .6f);
	}
	
	public static void initialize(){
		renderh1 = false;
		renderh2 = false;
		renderGrey = false;
	}
	
	public static void render(){
		
		if(renderh1 && !renderh2){
			// dim the four areas around the highlighted window
			grey.setScaledCenter(C.cwp, h1.bottom/2, C.wp, h1.bottom);
					grey.draw2();
			grey.setScaledCenter(C.cwp, (C.hp + h1.top)/2, C.wp, C.hp - h1.top);
					grey.draw2();
			grey.setScaledCenter(h1.left/2, h1.y, h1.left, h1.h);
					grey.draw2();
			grey.setScaledCenter((C.wp + h1.right)/2, h1.y, C.wp - h1.right, h1.h);
					grey.draw2();
			h1.renderEmpty2();
		}
		else if(renderGrey)
		{
			// One full-screen grey quad.
			grey.setScaledCenter(C.cwp, C.chp, C.wp, C.hp);
			grey.draw2();
		}
	}
	
	public static void turnOff(){
		renderh1 = false;
		renderh2 = false;
		renderGrey = false;
	}
	
	public static void dimAll(){
		renderh1 = false;
		renderh2 = false;
		renderGrey = true;
		// The lighter alpha is reset here because the highlight methods leave grey at 0.8.
		grey.setColor(0, 0, 0, .6f);
	}
	
	public static void highlightArea(float x, float y, float width, float height){
		renderh1 = true;
		renderh2 = false;
		h1.setBounds(x, y, width, height);
		grey.setColor(0, 0, 0, .8f);
	}
	
	// takes map coordinates and converts them to screen coordinates
	public static void highlightAreaAlt(float x, float y, float width, float height){
		renderh1 = true;
		renderh2 = false;
		// Maps to the screen through the view center and zoom: with zoomReal 2, a point 10 map
		// units right of C.cx lands 20 right of C.cwp, and the size doubles.
		h1.setBounds((x - C.cx) * DisplayUtils.zoomReal + C.cwp, (y - C.cy)*DisplayUtils.zoomReal + C.chp, width * DisplayUtils.zoomReal, height * DisplayUtils.zoomReal);
		grey.setColor(0, 0, 0, .8f);
	}
	
	public static void highlightArea2(){
		renderh2 = true;
		grey.setColor(0, 0, 0, .8f);
	}
}
