/*
 * Base for screens: subclasses set up, draw and free resources, and manageScene is an optional
 * per-frame hook.
 */
package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.graphics.Texture;

public abstract class Scene 
{
	public Texture backdrop;
	public String backdropName;
    public abstract void initializeResources();
    public abstract void freeResources();
	public abstract void initializeScene();
	public abstract void renderScene();
	public void manageScene() {} 
}
