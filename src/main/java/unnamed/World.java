/*
 * Keeps one off-screen 240x320 image of the tile map as seen from camera point (x, y). a(x, y,
 * first) rebuilds that image only when it is missing, when first or b_2 is set, or when the camera
 * has moved. a(Graphics, x, y) then draws the stored image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Draws the map into a 240x320 view buffer, redrawn when the camera moves or b_2 asks. */
public class World {
	public static boolean b_2;
	private static Image view;
	private static int viewX, viewY;
	public MapLoader a;

	public World(MapLoader m) {
		a = m;
	}

	public static void b() {
		view = Image.createImage(240, 320);
	}

	public static void a(int scene) {
		b_2 = true;
	}

	public static void a() {
		view = null;
	}

	public void a(int x, int y, boolean first) {
		if (view == null) {
			b();
		} else if (!first && !b_2 && x == viewX && y == viewY) {
			return;
		}
		viewX = x;
		viewY = y;
		b_2 = false;
		Graphics g = view.getGraphics();
		g.setColor(0x6090c0);
		g.fillRect(0, 0, 240, 320);
		MapLoader m = a;
		for (int r = y >> 4; r <= y + 319 >> 4 && r < m.rows; r++) {
			for (int k = x >> 4; k <= x + 239 >> 4 && k < m.cols; k++) {
				int v = m.tiles[r * m.cols + k];
				if (v != 0) {
					// Tile value v selects the (v-1)th 16 px cell of the tile strip; for example,
					// v 3 reads from source x 32.
					g.drawRegion(MapLoader.j, v - 1 << 4, 0, 16, 16, 0, (k << 4) - x, (r << 4) - y, 20);
				}
			}
		}
	}

	public void a(Graphics g, int x, int y) {
		g.setClip(0, 0, 240, 320);
		g.drawImage(view, 0, 0, 20);
	}
}
