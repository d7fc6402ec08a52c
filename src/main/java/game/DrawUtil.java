/*
 * Static helpers for images, random ranges, text wrapping, angle and distance maths, rectangle hit
 * tests and outlined text and panels on a 240 by 320 screen. Hit rects given as short[] are
 * corners {x1, y1, x2, y2}, while panel rects given as int[] are {x, y, w, h}; the text and panel
 * helpers all draw through the outlined drawString helper.
 */
package game;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.FontSet;

/** Drawing and maths helpers. Angles in degrees, speeds keep their fixed point. */
public class DrawUtil {

	public static Random a = new Random();

	public static Image a(String name) {
		try {
			// The name is given without the leading slash or the extension; on failure the trace
			// is printed and null returned.
			return Image.createImage("/" + name + ".png");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static int a(int min, int max) {
		// The absolute remainder keeps the offset in 0..max-min, so a(3, 5) returns 3, 4 or 5.
		return min + Math.abs(a.nextInt() % (max - min + 1));
	}

	/** Splits at '|' and '&' and wraps each piece at width pixels. */
	public static String[] a(String text, Font f, int width) {
		Vector v = new Vector();
		int n = text.length();
		int st = 0;
		int w = 0;
		for (int i = 0; i <= n; i++) {
			// Past the end a virtual '|' is fed, so the last piece is flushed by the same branch.
			char ch = i < n ? text.charAt(i) : '|';
			if (ch == '|' || ch == '&') {
				// A trailing separator or empty text adds nothing, but inner separators can add
				// empty pieces: "a||b" gives "a", "", "b".
				if (i < n || st < n) {
					v.addElement(text.substring(st, i));
				}
				st = i + 1;
				w = 0;
				continue;
			}
			int cw = f.charWidth(ch);
			// The i > st test keeps at least one character per line, so a glyph wider than width
			// still goes out alone instead of making an empty line.
			if (w + cw > width && i > st) {
				v.addElement(text.substring(st, i));
				st = i;
				w = 0;
			}
			w += cw;
		}
		String[] r = new String[v.size()];
		v.copyInto(r);
		return r;
	}

	public static int b(int dx, int dy) {
		// atan2 yields -180..180 and negatives get 360 added, so b(0, -1) gives 270.
		int r = (int) Math.toDegrees(Math.atan2(dy, dx));
		return r < 0 ? r + 360 : r;
	}

	public static int c(int speed, int angle) {
		// Casting truncates toward zero, so c(256, 0) is 256.
		return (int) (speed * Math.cos(Math.toRadians(angle)));
	}

	public static int d(int speed, int angle) {
		return (int) (speed * Math.sin(Math.toRadians(angle)));
	}

	public static int e(int dx, int dy) {
		// Squares are taken in double so large deltas do not overflow int.
		return (int) Math.sqrt((double) dx * dx + (double) dy * dy);
	}

	public static boolean a(int x, int y, short[] r) {
		// Both corners are inclusive.
		return x >= r[0] && x <= r[2] && y >= r[1] && y <= r[3];
	}

	public static boolean a(short[] a, short[] b) {
		// Touching edges count as overlap.
		return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
	}

	public static boolean b(short[] r, int x, int y) {
		return a(x, y, r);
	}

	/** Text with a one-pixel outline (outline -1: none). */
	public static void a(Graphics g, String s, int x, int y, int anchor, int color, int outline) {
		// Four copies shifted one pixel each way form the outline under the final fill colour.
		if (outline != -1) {
			g.setColor(outline);
			g.drawString(s, x - 1, y, anchor);
			g.drawString(s, x + 1, y, anchor);
			g.drawString(s, x, y - 1, anchor);
			g.drawString(s, x, y + 1, anchor);
		}
		g.setColor(color);
		g.drawString(s, x, y, anchor);
	}

	/** Text centred in the row box x, y, w, h. */
	public static void a(Graphics g, String s, int x, int y, int w, int h, int color, int outline) {
		// Anchor 17 is top and horizontal centre; the font height centres the row vertically.
		a(g, s, x + w / 2, y + (h - g.getFont().getHeight()) / 2, 17, color, outline);
	}

	/** Message box in mid-screen with soft-key labels. */
	public static void a(Graphics g, String message, String left, String right, int color, int outline) {
		// Width 184 leaves 8 px margins in the 200 px panel at x 20; two lines with a 16 px font
		// give lh 18, h 52 and y 134, centred on 160.
		String[] lines = a(message, g.getFont(), 184);
		int lh = g.getFont().getHeight() + 2;
		int h = lines.length * lh + 16;
		int y = 160 - h / 2;
		a(g, new int[] { 20, y, 200, h }, left, right, color, outline);
		for (int i = 0; i < lines.length; i++) {
			a(g, lines[i], 120, y + 8 + lh * i, 17, color, outline);
		}
	}

	/** Panel {x, y, w, h} with soft-key labels (null: none). */
	public static void a(Graphics g, int[] r, String left, String right, int color, int outline) {
		// The clip is reset to the whole screen so an earlier clip cannot cut the panel.
		g.setClip(0, 0, 240, 320);
		g.setColor(0);
		g.fillRect(r[0], r[1], r[2], r[3]);
		g.setColor(color);
		g.drawRect(r[0], r[1], r[2] - 1, r[3] - 1);
		g.setColor(outline);
		g.drawRect(r[0] + 2, r[1] + 2, r[2] - 5, r[3] - 5);
		if (left != null) {
			// Soft-key labels sit one font height above the bottom: anchor 20 top-left at x 0,
			// anchor 24 top-right at x 240.
			a(g, left, 0, 320 - FontSet.e, 20, color, outline);
		}
		if (right != null) {
			a(g, right, 240, 320 - FontSet.e, 24, color, outline);
		}
	}

	/** Lines 28 px apart on the canvas's graphics. */
	public static void a(String[] lines, int x, int y, int color, int outline, int anchor) {
		for (int i = 0; i < lines.length; i++) {
			a(EvilHunterCanvas.graphics, lines[i], x, y + 28 * i, anchor, color, outline);
		}
	}
}
