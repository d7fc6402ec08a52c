/*
 * Shared fonts (d is the same bold font as b), e the plain font's height used to lift soft-key
 * labels, a colour table and the two soft-key label strings.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/** Fonts, line height, colours by colour id and soft-key labels. */
public class FontSet {

	public static Font a = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	public static Font b = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public static Font c = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
	public static Font d = b;
	public static int e = a.getHeight();
	public static int[] f = { 0xffffff, 0xffcc00, 0x00ff00, 0xff0000, 0x00ffff };
	public static String[] j = { "\u786e\u5b9a", "\u8fd4\u56de" };
}
