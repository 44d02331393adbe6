// Stand-in for Google Play games services' AchievementBuffer: a list of loaded achievements,
// emptied by release(). No network.
package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AchievementBuffer implements Iterable<Achievement> {
	private final List<Achievement> items;

	AchievementBuffer(List<Achievement> items) {
		this.items = new ArrayList<Achievement>(items);
	}

	public int getCount() {
		return items.size();
	}

	public Achievement get(int position) {
		return items.get(position);
	}

	@Override
	public Iterator<Achievement> iterator() {
		return items.iterator();
	}

	public void release() {
		items.clear();
	}
}
