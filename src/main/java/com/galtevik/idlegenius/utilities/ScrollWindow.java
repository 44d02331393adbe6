/*
 * Scrolls a vertical list of numItems rows, spaced by spacing, inside a UIWindow frame. Each
 * manage call reads the touch state. A press inside the window grabs the list, a drag moves
 * wheelPosition with the finger, and a release flings it with a velocity taken from older touch
 * samples, which friction then slows. Position is clamped to maxOvershoot past either end and
 * eases back once no finger is down. A tap shorter than distanceTraveledLimit reports the row
 * under the finger through itemSelected and ySelected.
 */
package com.galtevik.idlegenius.utilities;

public class ScrollWindow {
	public ScrollWindow(float x,float y,float w,float h,float spacing,int numItems)
	{
		this.x=x;
		this.y=y;
		this.w=w;
		this.h=h;
		this.spacing=spacing;
		this.numItems=numItems;
		free=true;
		paddingTop=C.p(3);
		paddingBottom=C.p(10);
		maxOvershoot=C.p(95);
		velocityScaleFactor=C.p(1f/15f);
		distanceTraveledLimit=C.p(3);
		// The furthest scroll is the content height minus the visible height less bottom padding.
		// For example, 20 rows of 50 with h=400 and paddingBottom=10 give 1000-390=610; shorter
		// lists clamp to 0.
		maxWheelPosition=(this.numItems)*this.spacing  -(this.h-paddingBottom);
		wheelPosition=0;
		if(maxWheelPosition<0)maxWheelPosition=0;
		window=new UIWindow();
		window.setBounds(this.x,this.y,this.w,this.h);
		window.setBorderColor(1,1,1);
		// Covers the visible rows plus two partial ones; h=400 with spacing 50 gives 10.
		shownItems=(int)(this.h/this.spacing +2);
		firstItem=1;
	}
	public void setX(float x)
	{
		this.x=x;
		window.setBounds(this.x,this.y,this.w,this.h);
	}
	float h;
	float spacing;
	int numItems;
	private boolean free;
     public float wheelPosition;
    private float wheelVelocity;
    private float maxWheelPosition;
    public float x, y,w;
    public UIWindow window;
    private float distanceTraveled;
    private float rememberTouchY1,rememberTouchY2,rememberTouchY3,lastX;
    private float friction=0.96f;
    /**
     * These static fields are set by every constructor, so the last ScrollWindow built decides
     * them for all instances.
     */
    private static float paddingTop,paddingBottom,maxOvershoot,velocityScaleFactor,distanceTraveledLimit;
    public int firstItem;
    private int shownItems;
    public int itemSelected;
    public float ySelected;

    public void initialize()
    {
    	wheelVelocity=0;
    }
	public boolean manage()
	{
		float tx=MyInputPreProcessor.tx,ty=MyInputPreProcessor.ty;
		itemSelected=-1;
    	// firstItem is 1-based. With wheelPosition 120, paddingTop 3 and spacing 50, floor(2.34)=2
    	// gives row 3.
    	firstItem=(int)Math.max(0,Math.floor((wheelPosition-paddingTop)/spacing))+1;
		if(MyInputPreProcessor.touchState==TouchState.DOWN)
		{
			// A press outside the window still resets the touch history, but free stays true, so
			// dragging does not scroll.
			if(window.checkHit())
			{
				free=false;
				wheelVelocity=0;
			}
			rememberTouchY3=ty;
			rememberTouchY2=ty;
			rememberTouchY1=ty;
			distanceTraveled=0;
			lastX=tx;
		}
		else
		if(MyInputPreProcessor.touchState==TouchState.DRAG)
		{
			if(!free)
			{
				wheelVelocity=0;
				wheelPosition-=rememberTouchY1-ty;
			}
			rememberTouchY3=rememberTouchY2;
			rememberTouchY2=rememberTouchY1;
			rememberTouchY1=MyInputPreProcessor.ty;
		    distanceTraveled+=Math.sqrt((tx-lastX)*(tx-lastX)+(rememberTouchY1-rememberTouchY2)*(rememberTouchY1-rememberTouchY2));
		    lastX=tx;
		}
		else
		if(MyInputPreProcessor.touchState==TouchState.UP)
		{
			if(!free)
			{
				free=true;
				// The fling velocity comes from the finger's travel since the sample three steps
				// back, scaled by velocityScaleFactor.
				wheelVelocity=-(rememberTouchY3-ty)*velocityScaleFactor;
			}
			if(distanceTraveled<distanceTraveledLimit&&window.checkHitRaw())
			{  
				// Row i spans spacing below window.top - paddingTop + wheelPosition -
				// (i-1)*spacing, and ySelected is that top edge.
				for(int i=firstItem;i<firstItem +shownItems;++i)
					if(ty<window.top-paddingTop+wheelPosition -(i-1)*spacing && ty>window.top-paddingTop+wheelPosition -i*spacing)
					{
						itemSelected=i;
						ySelected=window.top-paddingTop+wheelPosition -(i-1)*spacing;
						wheelVelocity=0;
						break;
					}
			}
		}
		else
		{
			rememberTouchY3=rememberTouchY2;
			rememberTouchY2=rememberTouchY1;
			rememberTouchY1=MyInputPreProcessor.ty;
		}
		// Velocity is applied on every call; while the list is held, dragging keeps it at zero.
		wheelPosition+=wheelVelocity;
		wheelVelocity*=friction;
		if(wheelPosition< -maxOvershoot)
		{
			wheelPosition=-maxOvershoot;
			wheelVelocity=0;
		}
		if(wheelPosition >maxWheelPosition+maxOvershoot)
		{
			wheelPosition=maxWheelPosition+maxOvershoot;
			wheelVelocity=0;
		}
		if(!MyInputPreProcessor.isDown)
		{
			if(wheelPosition<0)
			{
				// Moves back by one seventh of the overshoot per call, so -70 becomes -60.
				wheelPosition+=Math.abs(wheelPosition)/7f;
				wheelVelocity*=friction;
			}
			else
				if(wheelPosition >maxWheelPosition)
				{
					wheelPosition-=Math.abs(wheelPosition-maxWheelPosition)/7f;
					wheelVelocity*=friction;
				}
		}
	    return itemSelected==-1?false:true;
	}
	public void render()
	{
		for(int i=firstItem;i<firstItem +shownItems;++i)
		{
		}
		window.renderEmpty();
	}
	public void setXY(float newX,float newY)
	{
		this.x=newX;
		this.y=newY;
		window.setBounds(this.x,this.y,this.w,this.h);
	}
}
