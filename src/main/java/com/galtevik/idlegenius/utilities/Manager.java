/*
 * Methods a subsystem implements for resource setup, initialization, management, two render calls
 * and freeing.
 */
package com.galtevik.idlegenius.utilities;

public interface Manager {
	public void initializeResources();
	public void manage();
	public void render();
	public void render2();
	public void freeResources();
	public void initialize();
}
