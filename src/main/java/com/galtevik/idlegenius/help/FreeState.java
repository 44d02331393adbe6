package com.galtevik.idlegenius.help;

/**
 * Advances on its first update; it clears the message and highlight but leaves ScrollMap.canDrag,
 * canScroll and the zoom option as they were.
 */
public class FreeState extends TutorialState{
	
	//allow player to interact with the game again
	@Override
	public boolean update(Tutorial t){
		Tutorial.renderMessage = false;
		
		//no more dimming
		Highlighter.turnOff();
		return true;
	}


}
