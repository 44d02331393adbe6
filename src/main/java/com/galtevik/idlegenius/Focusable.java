package com.galtevik.idlegenius;

/**
 * Implementers provide three no-argument callbacks: one focus hook and two render hooks.
 */
public interface Focusable {
	public void onFocus();
	public void onFocusRender();
	public void onFocusRender2();
}
