/*
 * Fixed-size ring buffer over a libGDX Array: once capacity is reached, add overwrites the oldest
 * item, and get reads back from the newest.
 */
package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.utils.Array;

public class Loop<T> {

	private Array<T> items;
	private int length = 0;
	private int head = 0;
	private int tail = 0;
	private int total = 0;

	public Loop(int capacity) {
		items = new Array<T>(capacity);
		length = capacity;
		// Filled with nulls so set() works at any index from the start.
		for(int i = 0; i < capacity; i++) {
			items.add(null);
		}
	}

	public void add(T item) {
		total++;

		// Head advances before the write, so the first item lands at index 1. With capacity 3,
		// adding a, b, c and d puts d over a, and get(-2) then reads b at index 2.
		head++;
		if(head == length) head = 0;

		items.set(head, item);

		if(total > length) {
			tail++;
			if(tail == length) tail = 0;
			total--;
		}
	}

	public void clear() {
		items.clear();
		for(int i = 0; i < length; i++) {
			items.add(null);
		}
		head = tail;
		total = 0;
	}

	// offset is relative to the head: 0 is the newest item, -1 the one before it
	public T get(int offset) {
		if(-offset >= total) {
			return null;
		}

		offset = head + offset;
		if(offset >= length) offset -= length;
		if(offset < 0) offset += length;

		return items.get(offset);
	}

	public T getHead() {
		return items.get(head);
	}

	public void setHead(T item) {
		items.set(head, item);
	}

}
