package com.galtevik.idlegenius.help;

/**
 * Advances without any tap once Tutorial.timer is strictly greater than delay; being equal does
 * not count.
 */
public class DelayState extends TutorialState{

	float delay;
	public DelayState(float delayness){
		delay = delayness;
	}
	
	//wait some delay - then move to the next state
	//don't wait for player's finger
	@Override
	public boolean update(Tutorial t){
		return (Tutorial.timer > delay);
	}
}
