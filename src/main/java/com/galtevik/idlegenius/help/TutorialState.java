package com.galtevik.idlegenius.help;

/**
 * One step of a Tutorial. Its update is called each frame until it returns true.
 */
public abstract class TutorialState {
	/**
	 * Executed once when the tutorial starts
	 */
	public void initialize() {}
	
	/**
	 * Executed repeatedly until returns true
	 * @return true when stateConditions met
	 */
	public abstract boolean update(Tutorial t);
}
