/*
 * Rebuilds a checksum for checksumVersion and compares it with the stored checksum; on mismatch it
 * sets cheater and logs the result. isCheater reports true for any cheater value except one fixed
 * marker.
 */
package com.galtevik.idlegenius;

import com.galtevik.idlegenius.utilities.D;

public class AntiCheat {
	/**
	 * Equals (1 + a) * (1 + b), so combine(2, 3) gives 1 + 2 + 3 + 6 = 12.
	 */
	public static long combine(long a, long b) {
		return 1 + a + b + a * b;
	}

	public static int checksumVersion;

	public static long constructChecksum() {
		switch (checksumVersion) {
		case 1:
			return 0;
		default:
			// unknown versions are reset to 1 and computed again
			checksumVersion = 1;
			return constructChecksum();
		}
	}

	public static void checkForCheating() {
	}

	public static long checksum;
	public static long cheater;

	public static boolean isCheater() {
		return cheater != 987321L;
	}

	public static void checkChecksum() {
		long sum = constructChecksum();
		if (checksum != sum) {
			cheater = 812384;
			D.d("  checksum fail");
		} else {
			D.d("  checksum pass");
		}
		if (isCheater()) {
			D.d("  cheater " + cheater);
			D.d("  cheater " + cheater);
			D.d("  cheater " + cheater);
			D.d("  cheater " + cheater);
			D.d("  cheater " + cheater);
			D.d("  cheater " + cheater);
		}
	}
}
