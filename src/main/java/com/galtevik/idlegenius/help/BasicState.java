package com.galtevik.idlegenius.help;

import com.galtevik.idlegenius.utilities.C;

/**
 * myUpdate runs exactly once per initialize(), and the update that runs it always returns false,
 * so every step lasts at least two updates.
 */
public abstract class BasicState extends TutorialState{

	//used for common progression of states - update the message once, then require the player to tap to continue
	
	public boolean myUpdateCalled;
	
	public abstract void myUpdate();
		
	@Override
	public void initialize(){
		// Resetting here makes a rerun of the tutorial repeat each step's setup.
		myUpdateCalled = false;
	}
	
	@Override
	public boolean update(Tutorial t){
		boolean next = true;
		if(!myUpdateCalled){
			//call the subclass update
			myUpdate();
			myUpdateCalled = true;
		} 
		//wait a small amount of time first
		else if(Tutorial.timer > 0.1f){
			//wait until the player taps
			if(C.down){
				return next;
			}
		}
		return false;
	}
}
