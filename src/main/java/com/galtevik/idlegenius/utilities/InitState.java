/*
 * Base for an initialization stage driven through update, which returns a boolean.
 */
package com.galtevik.idlegenius.utilities;

public abstract class InitState {
	public abstract boolean update();
}
