package unnamed;

import game.EvilHunterCanvas;

/** The view: c, d top-left px, a, b_2 target centre px, e the spawn rect around the view. */
public class Camera {
	public static int c, d, a, b_2;
	public static short[] e = new short[4];
	public static Actor h;
	public static boolean g;

	public static void a(int x, int y) {
		a = x;
		b_2 = y;
		a(false);
	}

	public static void a(boolean smooth) {
		MapLoader m = EvilHunterCanvas.world.a;
		int x = a - 120, y = b_2 - 160;
		if (smooth) {
			x = c + step(x - c);
			y = d + step(y - d);
		}
		c = Math.max(0, Math.min(x, m.a_2 - 240));
		d = Math.max(0, Math.min(y, m.b - 320));
		e[0] = (short) (c - 48);
		e[1] = (short) (d - 48);
		e[2] = (short) (c + 288);
		e[3] = (short) (d + 368);
	}

	private static int step(int v) {
		return v / 4 != 0 ? v / 4 : v > 0 ? 1 : v < 0 ? -1 : 0;
	}
}
