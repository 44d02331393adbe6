package com.galtevik.idlegenius.utilities;

/**
 * Handles screen dimensions, unit conversion and touch state
 */
@SuppressWarnings("unused")
public class C {
	
	/** Chrome (half screen) dimensions in pixels. */
	public static float chp, chpR,
			cwp, cwpR;
	/** Chrome (half screen) dimensions in meters. */
	public static float chm, chmR,
			cwm, cwmR;
	
	/** Screen dimensions in meters. */
	public static float hm, hmR,
			wm, wmR;
	/** Screen dimensions in pixels. */
	public static float hp, hpR,
			wp, wpR;

	/** Time between frames */
	public static float delta;
	
	/** Coordinates of camera */
	public static float cx, cy;

	/** Coordinates of touch */
	public static float tx, ty;
	private static float lastTx, lastTy;
	
	/** State of touch */
	public static boolean down, drag, up;

	public static void initializeResources(){
		cwp = DisplayUtils.wp/2;
		chp = DisplayUtils.hp/2;
		cwm = DisplayUtils.wm/2;
		chm = DisplayUtils.hm/2;

		wp = DisplayUtils.wp;
		hp = DisplayUtils.hp;
		wm = DisplayUtils.wm;
		hm = DisplayUtils.hm;


		// The R copies start equal to the plain values, and nothing in this class changes them.
		cwpR = DisplayUtils.wp/2;
		chpR = DisplayUtils.hp/2;
		cwmR = DisplayUtils.wm/2;
		chmR = DisplayUtils.hm/2;

		wpR = DisplayUtils.wp;
		hpR = DisplayUtils.hp;
		wmR = DisplayUtils.wm;
		hmR = DisplayUtils.hm;
		
		// Copied once here. update() does not refresh delta.
		delta = UtilStatics.delta;
		tx = 0; ty=0;
		
		MyInputPreProcessor.tx = 0;
		MyInputPreProcessor.ty = 0;
		
	}

	/**
	 * Converts meters to pixels
	 * @param m meters
	 * @return equivalent pixels
	 */
	public static float p(float m){
		return DisplayUtils.pxPerM*m;
	}

	/**
	 * Converts pixels to meters
	 * @param pixels pixels
	 * @return equivalent meters
	 */
	public static float m(float pixels){

		return DisplayUtils.mPerPx * pixels;
	}
	
	/**
	 * Call this every frame to update touch coordinates and touch state.
	 */
	public static void update(){
		// Keeps the previous touch before it is overwritten.
		lastTx = tx;
		lastTy = ty;
		
		// Screen offset from centre, scaled by zoom, then shifted by the camera. e.g. rawWidth
		// 480, touch 340, zoom 2, cx 100 gives 100 + 100*2 = 300.
		tx = cx + (MyInputPreProcessor.tx - MyInputPreProcessor.rawWidth/2)*DisplayUtils.zoom;
		ty = cy + (MyInputPreProcessor.ty - MyInputPreProcessor.rawHeight/2)*DisplayUtils.zoom;
		
		if(MyInputPreProcessor.touchState == TouchState.DOWN){
			down = true; drag = false; up = false;
		}

		else if(MyInputPreProcessor.touchState == TouchState.DRAG){
			down = false; drag = true; up = false;
		}
		
		else if(MyInputPreProcessor.touchState == TouchState.UP){
			down = false; drag = false; up = true;
		}
		
		else if(down||drag){
			down = false; drag = true; up = false;
		}
		
		else{
			down = false; drag = false; up = false;
		}

	}
}
