/*
 * Loads fonts in small steps, one step per call to initializeFonts, so the caller keeps calling it
 * until it returns true. initializeResources resets the counter. Step 0 allocates every font's
 * size array, step 1 picks point sizes for DisplayUtils.pack, and steps 2 to 5 build the four
 * sizes of font A. dispose frees what has been built.
 */
package com.galtevik.idlegenius.utilities;

public class FontManager {
	public static int step;
	static public void initializeResources() {
		step = 0;
	}
	static public boolean initializeFonts() {
		boolean finished;
		switch(step) {
			case 0:
				BFWrapper.tr = null;
				for(Fnt f: Fnt.values()) {
					f.bfws = new BFWrapper [FontSize.values().length];
				}
				step ++;
				finished = false;
				break;
			case 1:
				// setupGraphics sets pack to 3 or 5; a value outside 1 to 5 leaves the point sizes
				// as they were.
				switch(DisplayUtils.pack) {
					case 1:
						FontSize.S.point = 10;
						FontSize.M.point = 13;
						FontSize.L.point = 18;
						FontSize.X.point = 28;
						break;
					case 2:
						FontSize.S.point = 16;
						FontSize.M.point = 21;
						FontSize.L.point = 28;
						FontSize.X.point = 44;
						break;
					case 3:
						FontSize.S.point = 18;
						FontSize.M.point = 24;
						FontSize.L.point = 32;
						FontSize.X.point = 50;
						break;
					case 4:
						FontSize.S.point = 23;
						FontSize.M.point = 30;
						FontSize.L.point = 40;
						FontSize.X.point = 64;
						break;
					case 5:
						FontSize.S.point = 36;
						FontSize.M.point = 48;
						FontSize.L.point = 64;
						FontSize.X.point = 100;
						break;
				}
				step ++;
				finished = false;
				break;
			case 2:
				new BFWrapper(Fnt.A, FontSize.S);
				step ++;
				finished = false;
				break;
			case 3:
				new BFWrapper(Fnt.A, FontSize.M);
				step ++;
				finished = false;
				break;
			case 4:
				new BFWrapper(Fnt.A, FontSize.L);
				step ++;
				finished = false;
				break;
			case 5:
				new BFWrapper(Fnt.A, FontSize.X);
				step ++;
				// Only the call that builds the last size returns true; later calls reach default
				// and return false without rebuilding.
				finished = true;
				break;
			default:
				finished = false;
				break;
		}
		return finished;
	}

	static public void dispose() {
		// The bfws arrays exist only once step 0 has run, and each entry once its size is built.
		if(step > 0) {
			for(Fnt f: Fnt.values()) {
				for(BFWrapper bfw: f.bfws) {
					if(bfw == null) continue;
					BFWrapper.bf.dispose();
					bfw.pool.clear();
				}
			}
		}
	}

	public enum FontSize {
		S, M, L, X;
		int point;
	}
}
