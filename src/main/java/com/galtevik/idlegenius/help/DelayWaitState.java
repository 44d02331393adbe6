package com.galtevik.idlegenius.help;

import com.galtevik.idlegenius.utilities.C;

/**
 * Both conditions are needed: a tap before Tutorial.timer passes delay is ignored, and waiting
 * alone never advances.
 */
public class DelayWaitState extends TutorialState{

	float delay;
	public DelayWaitState(float delayness){
		delay = delayness;
	}
	
	//wait some delay - then check for user to tap the screen
	@Override
	public boolean update(Tutorial t){
		boolean next = true;
		if(Tutorial.timer > delay){
			//wait until the player taps
			if(C.down){
				return next;
			}
		}
		
		//not enough time has passed - or player hasn't tapped
		return false;
	}
}
