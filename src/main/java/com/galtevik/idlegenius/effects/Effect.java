/*
 * Base type for timed visuals that EffectManager updates, draws and releases.
 */
package com.galtevik.idlegenius.effects;

public abstract class Effect
{
	public abstract void update();
	public abstract void releaseResources();
	public abstract void render();
}
