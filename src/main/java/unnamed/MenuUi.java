package unnamed;

import javax.microedition.lcdui.Graphics;

/** Windows that open and close over some frames, and the cinema bars of cutscenes. */
public final class MenuUi {

	/** Windows kept by the canvas, default style (fill colour). */
	public static int g = -1;
	public static int h = -1;
	public static int f = 0x102848;
	/** No window is opening or closing. */
	public static boolean i = true;
	/** Slow motion in cutscenes. */
	public static boolean d;
	/** Bar height, bar mode (0 in, 3 out), frame count. */
	public static int a;
	public static int b_2 = 3;
	public static int c_2;

	/** Each window: x, y, w, h, speed, style, kind, shown height, phase (1 opening, 2 open, 3 closing). */
	private static final int[][] windows = new int[4][];
	private static int frames;

	/** Opens a window; returns its handle. */
	public static int a(int x, int y, int w, int h, int speed, int style, int kind) {
		for (int n = 0; n < windows.length; n++) {
			if (windows[n] == null) {
				windows[n] = new int[] { x, y, w, h, speed, style, kind, 0, 1 };
				i = false;
				return n;
			}
		}
		return -1;
	}

	/** Closes a window. */
	public static void b(int win) {
		if (win >= 0 && windows[win] != null) {
			windows[win][8] = 3;
			i = false;
		}
	}

	/** Drops a window at once. */
	public static void c(int win) {
		if (win >= 0) {
			windows[win] = null;
		}
	}

	/** Animates the windows and the bars. */
	public static void a() {
		i = true;
		for (int n = 0; n < windows.length; n++) {
			int[] w = windows[n];
			if (w == null || w[8] == 2) {
				continue;
			}
			w[7] += w[8] == 1 ? w[4] * 4 : -w[4] * 4;
			if (w[7] >= w[3]) {
				w[7] = w[3];
				w[8] = 2;
			} else if (w[7] <= 0) {
				windows[n] = null;
			} else {
				i = false;
			}
		}
		a += b_2 == 0 ? (a < 30 ? 3 : 0) : (a > 0 ? -3 : 0);
	}

	/** Draws the windows, centred on their rows while they open or close. */
	public static void a(Graphics g) {
		g.setClip(0, 0, 240, 320);
		for (int n = 0; n < windows.length; n++) {
			int[] w = windows[n];
			if (w != null) {
				int y = w[1] + (w[3] - w[7]) / 2;
				g.setColor(w[5]);
				g.fillRect(w[0], y, w[2], w[7]);
				g.setColor(0xffffff);
				g.drawRect(w[0], y, w[2] - 1, w[7] - 1);
			}
		}
	}

	/** Draws the cinema bars. */
	public static void b(Graphics g) {
		if (a > 0) {
			g.setColor(0);
			g.fillRect(0, 0, 240, a);
			g.fillRect(0, 320 - a, 240, a);
		}
	}

	/** Bars in (0) or out (3). */
	public static void a(int mode) {
		b_2 = mode;
	}

	/** Clears all windows. */
	public static void c() {
		for (int n = 0; n < windows.length; n++) {
			windows[n] = null;
		}
		i = true;
	}

	/** Frees the windows and the bars. */
	public static void d() {
		c();
		a = 0;
		b_2 = 3;
	}

	/** The frame count. */
	public static int b() {
		return ++frames;
	}
}
