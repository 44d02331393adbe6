/*
 * Keeps the most recent wrapped message lines in a 12-slot Loop and draws them as one black text
 * block. initializeResources must run after the small size of font A is built, since it reads that
 * slot. newMessage and addDot fill the log, and render draws it.
 */
package com.galtevik.idlegenius.utilities;

public class MessageLog {

	private static int maxLines = 12;
	private static int visibleLines = 12;
	private static int tail = 0;
	private static int head = 0;

	private static Loop<String> lines;
	private static int maxCharInLine = 46;

	private static MyBitmapFontCache textBox;

	public static void initializeResources() {
		lines = new Loop<String>(maxLines);
		textBox = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S));
	}

	public static void newMessage(String message) {
		// wrap long messages at the last space before the line limit
		while(message.length() > maxCharInLine) {
			int point = maxCharInLine;
			int skip = 1;
			while(message.charAt(point) != ' ') {
				point--;
				// no space to break at: cut the word at the limit and keep all its characters
				if(point < 0) { point = maxCharInLine; skip = 0; break; }
			}
			lines.add(message.substring(0, point));
			// The added 1 skips the space the line was broken at: a break at 40 continues from
			// index 41.
			message = message.substring(point + skip);
		}

		lines.add(message);
	}
	public static void addDot() {
		lines.setHead(lines.getHead() + ".");
	}

	public static void update() {

	}
	public static void render() {
		String text = "";
		int numLines = 0;
		String l;
		// Runs from oldest to newest so the newest line comes last, and empty slots are skipped.
		// The text height grows with the line count: 12 lines give 296.
		for(int i = -visibleLines + 1; i <= 0; i++) {
			l = lines.get(i);
			if(l != null) {
				if(numLines == 0) {
					text = l;
				} else {
					text = text + '\n' + l;
				}
				numLines ++;
			}
		}
		textBox.setMultiLineText(text, 10, numLines * 23 + 20);
		textBox.setColors(0.0f, 0.0f, 0.0f, 1.0f);
		textBox.draw(UtilStatics.spriteBatch);
	}

	public static void reset() {
		textBox.bfw.pool.free(textBox);
	}
}
