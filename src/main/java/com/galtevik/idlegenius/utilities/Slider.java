/*
 * A horizontal slider with a black rod of width w centered at (x,y) and a knob. Touching near the
 * rod grabs it. While held, the touch x maps to position 0 to 1, clamped at both ends, until
 * release.
 */
package com.galtevik.idlegenius.utilities;

public class Slider{
    public float x, y,w;
    MySprite rod, knob;
    public boolean holding;
    public float position;

    public Slider(float x, float y,float w) {
        this.x = x;
        this.y = y;
        this.w = w;
        rod=MySprite.init(TRWrapper.whitePixel);
        knob=MySprite.init(TRWrapper.knob);
        knob.setScale(0.5f);
        rod.setColor(0,0,0,1f);
        rod.setScaledCenter(x,y,w,C.p(1));
        holding=false;
        position=0;
    }
    public void manage() {
		if(!holding&&rod.checkHitScaled(C.p(3)))
		{
		    holding=true;	
		}   
		if(holding)
		{
			if(C.tx<=x-w/2)
				position=0;
			else
			if(C.tx>=x+w/2)
				position=1;
			else
				position=(C.tx-(x-w/2))/w;
			if(C.up)
			{
			    holding=false;		
			}
		}
    }
    public void render() {
        rod.draw(UtilStatics.spriteBatch);
        knob.setCenter(x-w/2 +w*position,y);
        knob.draw(UtilStatics.spriteBatch);
    }
}
