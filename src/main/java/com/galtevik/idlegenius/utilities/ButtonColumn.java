package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.utils.Array;

/**
 * Container manages large number of buttons in a column.
 *
 */
public class ButtonColumn {

	/**
	 * columns is a float, so index%columns and index/columns are float maths. With columns 1,
	 * every button goes in one column.
	 */
	private static float columns = 1, yBuffer=110, xBuffer=5, ySpacing, xSpacing;
	private static Array<Button> buttons;
	
//-------------------------------------------------------------------------------------------------------
//INITIALIZATION
//-------------------------------------------------------------------------------------------------------
	/**
	 * Initialize button array and spacing
	 */
	public static void initializeResources(){
		// Must run before initialize() or addButton(), which use this array.
		buttons = new Array<Button>(16);
		
		xSpacing = (DisplayUtils.wp - xBuffer*2)/columns;
		ySpacing = 90;
	}
	
	/**
	 * Clear buttons array. Button resources array is not changed.
	 */
	public static void initialize(){
		buttons.clear();
	}
	
//-------------------------------------------------------------------------------------------------------
//BUTTON HANDLING
//-------------------------------------------------------------------------------------------------------
	/**
	 * Add button to button container and automatically calculate its position. 
	 * Make sure to call {@link Button#initailizeResources()} first.
	 */
	public static void addButton(Button button){
		
		// The position comes from the insertion order, so removing buttons would not shift the
		// others.
		int index = buttons.size;
		buttons.add(button);
		button.x = xBuffer + xSpacing/2 + xSpacing*(index%columns);
		// e.g. hp 800 and index 2 gives 800 - 110 - 90*2 = 510.
		button.y = (float) (DisplayUtils.hp - yBuffer - ySpacing*Math.floor(index/columns));
		// Runs after x and y are set because initialize() centres the caption on them.
		button.initialize();
	}
	
	/**
	 * Check if button are clicked and manage accordingly.
	 */
	public static void checkHit(){
		for(Button button : buttons) button.checkClick();
	}
	
	/**
	 * Render buttons
	 */
	public static void render(){
		for(Button button : buttons) button.render();
	}

}
