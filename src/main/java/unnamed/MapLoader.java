// map.bin: UTF tile image name; per scene: short cols, short rows, cols*rows bytes (0 empty, v: solid, tile cell v-1)
package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

import game.DrawUtil;

/** The scene's tile map: a_2 x b px of 16 px tiles. */
public class MapLoader {
	public static Image j;
	private static MapLoader instance;
	public int a_2, b;
	int cols, rows;
	byte[] tiles;

	public static MapLoader a() {
		if (instance == null) {
			instance = new MapLoader();
		}
		return instance;
	}

	public void a(int scene, String p) {
		try {
			DataInputStream s = new DataInputStream(getClass().getResourceAsStream(p));
			String tileImage = s.readUTF();
			for (int k = 0; k <= scene; k++) {
				cols = s.readShort();
				rows = s.readShort();
				s.readFully(tiles = new byte[cols * rows]);
			}
			s.close();
			a_2 = cols << 4;
			b = rows << 4;
			if (j == null) {
				j = DrawUtil.a(tileImage);
			}
		} catch (Exception x) {
			x.printStackTrace();
		}
	}

	public void a(boolean all) {
		tiles = null;
		if (all) {
			j = null;
		}
	}

	/** Tile at pixel (x, y): 1 (solid) left, right or below the map, 0 above it. */
	public int a(int x, int y) {
		if (x < 0 || x >= a_2 || y >= b) {
			return 1;
		}
		return y < 0 ? 0 : tiles[(y >> 4) * cols + (x >> 4)];
	}
}
