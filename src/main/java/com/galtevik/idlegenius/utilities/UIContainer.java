/*
 * A rectangle stored by center and size with cached edges, plus tests of whether the current touch
 * point lies strictly inside it.
 */
package com.galtevik.idlegenius.utilities;

public class UIContainer {
	public float x, y, w, h, bottom, top, left, right;

	public UIContainer () {
	}

	public UIContainer (float cx, float cy, float width, float height) {
		x = cx;
		y = cy;
		w = width;
		h = height;
		// Edges are derived from the center. For example, cx=10 and w=4 give left 8 and right 12.
		bottom = y - h / 2;
		top = y + h / 2;
		left = x - w / 2;
		right = x + w / 2;
	}

	public void setBounds (float cx, float cy, float width, float height) {
		x = cx;
		y = cy;
		w = width;
		h = height;
		bottom = y - h / 2;
		top = y + h / 2;
		left = x - w / 2;
		right = x + w / 2;
	}

	/**
	 * Tests regardless of touch phase, using x, y, w and h rather than the cached edges. Points on
	 * an edge miss.
	 */
	public boolean checkHitRaw () {
		float tx = C.tx;
		float ty = C.ty;

		return (tx > x - w / 2 && tx < x + w / 2 && ty > y - h / 2 && ty < y + h / 2);
	}

	/**
	 * Only reports a hit while C.down is true.
	 */
	public boolean checkHit () {

		boolean hit = false;
		if (C.down) {
			float tx = C.tx;
			float ty = C.ty;
			hit = (tx > x - w / 2 && tx < x + w / 2 && ty > y - h / 2 && ty < y + h / 2);
		}
		return (hit);
	}

	/**
	 * Same test, gated on C.up instead.
	 */
	public boolean checkHitUp () {

		boolean hit = false;
		if (C.up) {
			float tx = C.tx;
			float ty = C.ty;
			hit = (tx > x - w / 2 && tx < x + w / 2 && ty > y - h / 2 && ty < y + h / 2);
		}
		return (hit);
	}

}
