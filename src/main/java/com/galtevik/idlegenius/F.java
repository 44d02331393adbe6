/*
 * Turns doubles into short display strings for counts, percentages and durations. Values of 1000
 * and up are split by powers of a thousand and given a suffix from the abbreviations table, or are
 * shown in e-notation. The sciNot and extraDigit option states are read at each call to pick the
 * style. initializeResources must run before any formatter that indexes abbreviations. Digits
 * after the point are mostly cut off by floor rather than rounded, while formatDecimal rounds.
 */
package com.galtevik.idlegenius;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idlegenius.play.OptionsManager;

public class F {
	/**
	 * Holds one suffix per power-of-1000 group: index 0 is empty, 1 is thousands, and index n
	 * marks 10^(3n).
	 */
	public static Array<String> abbreviations;

	public static void initializeResources() {
		// Order matters because each entry's index is its thousand-group count, so inserting or
		// removing one shifts every suffix after it.
		abbreviations = new Array<String>(true, 128);

		abbreviations.add("");
		abbreviations.add("k");
		abbreviations.add("m");
		abbreviations.add("b");
		abbreviations.add("t");
		abbreviations.add("q");
		abbreviations.add("Q");
		abbreviations.add("s");
		abbreviations.add("S");
		abbreviations.add("O");
		abbreviations.add("N");

		abbreviations.add("D");
		abbreviations.add("UD");
		abbreviations.add("DD");
		abbreviations.add("TD");
		abbreviations.add("qD");
		abbreviations.add("QD");
		abbreviations.add("sD");
		abbreviations.add("SD");
		abbreviations.add("OD");
		abbreviations.add("ND");

		abbreviations.add("V");
		abbreviations.add("UV");
		abbreviations.add("DV");
		abbreviations.add("TV");
		abbreviations.add("qV");
		abbreviations.add("QV");
		abbreviations.add("sV");
		abbreviations.add("SV");
		abbreviations.add("OV");
		abbreviations.add("NV");

		abbreviations.add("T");
		abbreviations.add("UT");
		abbreviations.add("DT");
		abbreviations.add("TT");
		abbreviations.add("qT");
		abbreviations.add("QT");
		abbreviations.add("sT");
		abbreviations.add("ST");
		abbreviations.add("OT");
		abbreviations.add("NT");

		abbreviations.add("~q");
		abbreviations.add("Uq");
		abbreviations.add("Dq");
		abbreviations.add("Tq");
		abbreviations.add("qq");
		abbreviations.add("Qq");
		abbreviations.add("sq");
		abbreviations.add("Sq");
		abbreviations.add("Oq");
		abbreviations.add("Nq");

		abbreviations.add("*Q");
		abbreviations.add("UQ");
		abbreviations.add("DQ");
		abbreviations.add("TQ");
		abbreviations.add("qQ");
		abbreviations.add("QQ");
		abbreviations.add("sQ");
		abbreviations.add("SQ");
		abbreviations.add("OQ");
		abbreviations.add("NQ");

		abbreviations.add("~s");
		abbreviations.add("Us");
		abbreviations.add("Ds");
		abbreviations.add("Ts");
		abbreviations.add("qs");
		abbreviations.add("Qs");
		abbreviations.add("ss");
		abbreviations.add("Ss");
		abbreviations.add("Os");
		abbreviations.add("Ns");
		
		abbreviations.add("*S");
		abbreviations.add("US");
		abbreviations.add("DS");
		abbreviations.add("TS");
		abbreviations.add("qS");
		abbreviations.add("QS");
		abbreviations.add("sS");
		abbreviations.add("SS");
		abbreviations.add("OS");
		abbreviations.add("NS");
		
		abbreviations.add("~O");
		abbreviations.add("UO");
		abbreviations.add("DO");
		abbreviations.add("TO");
		abbreviations.add("qO");
		abbreviations.add("QO");
		abbreviations.add("sO");
		abbreviations.add("SO");
		abbreviations.add("OO");
		abbreviations.add("NO");
		
		abbreviations.add("~N");
		abbreviations.add("UN");
		abbreviations.add("DN");
		abbreviations.add("TN");
		abbreviations.add("qN");
		abbreviations.add("QN");
		abbreviations.add("sN");
		abbreviations.add("SN");
		abbreviations.add("ON");
		abbreviations.add("NN");
		
		abbreviations.add("C");
	}

	/**
	 * Below 1000 the rounded integer is shown, so 999.6 gives "1000". Otherwise sciNot takes
	 * precedence over extraDigit when both are on.
	 */
	public static String format(double total) {
		return total < 1000 ? "" + (int) Math.round(total)
				: (OptionsManager.Option.sciNot.o.state ? myFormatE(total) : OptionsManager.Option.extraDigit.o.state ? myFormat4(total) : myFormat3(total));
	}

	private static String myFormatE(double total) {
		// The exponent comes from log10, and callers only reach this with totals of at least 1000.
		// For 12345, power10 is 4 and rem is 1.2345.
		int power10 = (int) Math.floor(Math.log10(total));
		double rem = total / Math.pow(10, power10);
		int f = (int) Math.floor(rem);
		// Digits are taken by truncation: 1.2345 gives f 1, fDecimal 2 and fDecimal2 3, so the
		// result is "1.23e4".
		int fDecimal = (int) Math.floor((rem - f) * 10);
		int fDecimal2 = (int) Math.floor((rem - f) * 100 - fDecimal * 10);
		int fDecimal3;
		// The clamps stop a digit from printing as negative when a subtraction comes out just
		// below zero.
		if (fDecimal < 0)
			fDecimal = 0;
		if (fDecimal2 < 0)
			fDecimal2 = 0;
		String str;
		if (!OptionsManager.Option.extraDigit.o.state)
			str = f + "." + fDecimal + (fDecimal2) + "e" + power10;
		else {
			// The third digit for 12345 is 234.5 - 200 - 30, which leaves 4.5 and floors to 4,
			// giving "1.234e4".
			fDecimal3 = (int) Math.floor((rem - f) * 1000 - fDecimal * 100 - fDecimal2 * 10);
			if (fDecimal3 < 0)
				fDecimal3 = 0;
			str = f + "." + fDecimal + (fDecimal2) + (fDecimal3) + "e" + power10;
		}
		return str;
	}

	public static String myFormat3(double total) {
		int power10 = (int) Math.floor(Math.log10(total));
		// dig is the number of whole thousand groups and is used as the abbreviations index. For
		// 123456, power10 5 gives dig 1 and rem 123.456.
		int dig = (power10 - power10 % 3) / 3;
		double rem = total / Math.pow(10, dig * 3);
		int f = (int) Math.floor(rem);
		String str;
		// Fewer decimals show as f grows, which keeps about three significant figures: 123456
		// gives "123k", 45678 gives "45.6k" and 4567 gives "4.56k".
		if (f >= 100)
			str = f + "" + abbreviations.get(dig);
		else if (f >= 10) {
			int fDecimal = (int) Math.floor((rem - f) * 10);
			if (fDecimal < 0)
				fDecimal = 0;
			str = f + "." + fDecimal + abbreviations.get(dig);
		} else {
			int fDecimal = (int) Math.floor((rem - f) * 10);
			int fDecimal2 = (int) Math.floor((rem - f) * 100 - fDecimal * 10);
			if (fDecimal < 0)
				fDecimal = 0;
			if (fDecimal2 < 0)
				fDecimal2 = 0;
			str = f + "." + fDecimal + (fDecimal2) + abbreviations.get(dig);
		}
		return str;
	}

	//same as above but with an extra digit after the decimal point
	public static String myFormat4(double total) {
		int power10 = (int) Math.floor(Math.log10(total));
		int dig = (power10 - power10 % 3) / 3;
		double rem = total / Math.pow(10, dig * 3);
		int f = (int) Math.floor(rem);
		String str;
		int fDecimal;
		// Each branch shows one more digit than myFormat3, so 123456 gives "123.4k" and 4567 gives
		// "4.567k".
		if (f >= 100) {
			fDecimal = (int) Math.floor((rem - f) * 10);
			if (fDecimal < 0)
				fDecimal = 0;
			str = f + "." + fDecimal + abbreviations.get(dig);
		}
		else if (f >= 10) {
			fDecimal = (int) Math.floor((rem - f) * 10);
			int fDecimal2 = (int) Math.floor((rem - f) * 100 - fDecimal * 10);
			if (fDecimal < 0)
				fDecimal = 0;
			if (fDecimal2 < 0)
				fDecimal2 = 0;
			str = f + "." + fDecimal + (fDecimal2) + abbreviations.get(dig);
		} else {
			fDecimal = (int) Math.floor((rem - f) * 10);
			int fDecimal2 = (int) Math.floor((rem - f) * 100 - fDecimal * 10);
			int fDecimal3 = (int) Math.floor((rem - f) * 1000 - fDecimal * 100 - fDecimal2 * 10);
			if (fDecimal < 0)
				fDecimal = 0;
			if (fDecimal2 < 0)
				fDecimal2 = 0;
			if (fDecimal3 < 0)
				fDecimal3 = 0;
			str = f + "." + fDecimal + (fDecimal2) + (fDecimal3) + abbreviations.get(dig);
		}
		return str;
	}
	
	public static String formatDecimal(double total) {
		String str;
		// Values of 100 and up go through format3, which never adds the extra digit.
		if (total >= 100)
			str = format3(total);
		else if (total >= 10) {
			// Rounds to tenths before splitting: 12.34 gives n 123, f 12 and fDecimal 3, so the
			// result is "12.3".
			double n = Math.round(total * 10);
			int f = (int) n / 10;
			int fDecimal = (int) (n - f * 10);
			str = f + "." + fDecimal;
		} else if (total >= 1) {
			// n is cast before the integer division, so 3.456 rounds to n 346 and gives f 3,
			// fDecimal 4 and fDecimal2 6, for "3.46".
			double n = Math.round(total * 100);
			int f = (int) n / 100;
			int fDecimal = (int) (n - f * 100) / 10;
			int fDecimal2 = (int) (n - f * 100 - fDecimal * 10);
			str = f + "." + fDecimal + fDecimal2;
		} else if (total >= 0.1) {
			// 0.456 gives n 46, which splits into "0.46".
			long n = Math.round(total * 100);
			int fDecimal = (int) n / 10;
			int fDecimal2 = (int) n - fDecimal * 10;
			str = "0." + fDecimal + fDecimal2;
		} else {
			// Below 0.1 a single zero is prepended to the rounded hundredths, so 0.07 gives n 7
			// and "0.07".
			long n = Math.round(total * 100);
			str = "0." + "0" + (int) n;
		}
		return str;
	}

	//3 digits
	//extra digits not available for this
	public static String format3(double total) {
		// Uses the same threshold as format but ignores extraDigit, so output without scientific
		// notation comes from myFormat3.
		return total < 1000 ? "" + (int) Math.round(total)
				: (OptionsManager.Option.sciNot.o.state ? myFormatE3(total) : myFormat3(total));
	}

	private static String myFormatE3(double total) {
		int power10 = (int) Math.floor(Math.log10(total));
		double rem = total / Math.pow(10, power10);
		int f = (int) Math.floor(rem);
		int fDecimal = (int) Math.floor((rem - f) * 10);
		int fDecimal2 = (int) Math.floor((rem - f) * 100 - fDecimal * 10);
		if (fDecimal < 0)
			fDecimal = 0;
		if (fDecimal2 < 0)
			fDecimal2 = 0;
		return f + "." + fDecimal + (fDecimal2) + "e" + power10;
	}

	/**
	 * Takes a fraction, so 0.25 formats as 25 and shows "25%".
	 */
	public static String percent(float f) {
		return format(100 * f) + "%";
	}

	public static String percent(double f) {
		return format(100 * f) + "%";
	}
	
	public static String formatLongTime(double timeCurrent) {
		String timeStr;
		// Input is seconds, so 5400 becomes formatDecimal(1.5), giving "1.50 hr". The bounds are
		// strict, so exactly 3600 falls to minutes as "60.0 min" and exactly 300 shows as "300
		// sec".
		if (timeCurrent > 3600) {
			timeStr = formatDecimal(timeCurrent / 3600) + " hr";
		} else if (timeCurrent > 300) {
			timeStr = formatDecimal(timeCurrent / 60) + " min";
		} else {
			timeStr = (int) Math.round(timeCurrent) + " sec";
		}
		return timeStr;
	}
	
	public static String formatTime(double timeCurrent) {
		String timeStr;
		// Uses the same thresholds as formatLongTime with short units; whole seconds carry no
		// unit, so 42.4 gives "42".
		if (timeCurrent > 3600) {
			timeStr = formatDecimal(timeCurrent / 3600) + "h";
		} else if (timeCurrent > 300) {
			timeStr = formatDecimal(timeCurrent / 60) + "m";
		} else {
			timeStr = (int) Math.round(timeCurrent) + "";
		}
		return timeStr;
	}

	public static String formatDecimalTime(float timeCurrent) {
		String timeStr;
		// Minutes and short seconds are truncated to one decimal, so 450 s gives "7.5m" and 12.37
		// s gives "12.3 s".
		if (timeCurrent > 3600) {
			timeStr = formatDecimal(timeCurrent / 3600) + "h";
		} else if (timeCurrent > 300) {
			timeStr = formatDecimalMin(timeCurrent / 60);
		} else {
			int f = (int) Math.floor(timeCurrent);
			int fDecimal = (int) Math.floor((timeCurrent - f) * 10);
			timeStr = f + "." + fDecimal + " s";
		}
		return timeStr;
	}

	private static String formatDecimalMin(float timeCurrent) {
		int f = (int) Math.floor(timeCurrent);
		int fDecimal = (int) Math.floor((timeCurrent - f) * 10);
		return f + "." + fDecimal + "m";
	}

	public static String formatWayDecimalTime(float timeCurrent) {
		String timeStr;
		if (timeCurrent > 3600) {
			timeStr = formatDecimal(timeCurrent / 3600) + "h";
		} else if (timeCurrent > 300) {
			timeStr = formatDecimalMin(timeCurrent / 60);
		} else {
			int f = (int) Math.floor(timeCurrent);
			int fDecimal = (int) Math.floor((timeCurrent - f) * 10);
			// Under 10 seconds a second decimal is added and the space is dropped, so 3.456 gives
			// "3.45s".
			if (timeCurrent >= 10)
				timeStr = f + "." + fDecimal + " s";
			else {
				int fDecimal2 = (int) Math.floor((timeCurrent - f) * 100 - fDecimal * 10);
				timeStr = f + "." + fDecimal + fDecimal2 + "s";
			}
		}
		return timeStr;
	}
}
