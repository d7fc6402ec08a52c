// map.bin: UTF tile image name; per scene: short cols, short rows, cols*rows bytes (0 empty, v: solid, tile cell v-1)
package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

import game.DrawUtil;

/** The scene's tile map: a_2 x b px of 16 px tiles. */
public class MapLoader {
	public static Image j;
	private static MapLoader i;
	public int a_2, b;
	int c, e;
	byte[] d;

	public static MapLoader a() {
		if (i == null) {
			i = new MapLoader();
		}
		return i;
	}

	public void a(int scene, String p) {
		try {
			DataInputStream s = new DataInputStream(getClass().getResourceAsStream(p));
			String n = s.readUTF();
			for (int k = 0; k <= scene; k++) {
				c = s.readShort();
				e = s.readShort();
				s.readFully(d = new byte[c * e]);
			}
			s.close();
			a_2 = c << 4;
			b = e << 4;
			if (j == null) {
				j = DrawUtil.a(n);
			}
		} catch (Exception x) {
			x.printStackTrace();
		}
	}

	public void a(boolean all) {
		d = null;
		if (all) {
			j = null;
		}
	}

	/** Tile at pixel (x, y): 1 (solid) left, right or below the map, 0 above it. */
	public int a(int x, int y) {
		if (x < 0 || x >= a_2 || y >= b) {
			return 1;
		}
		return y < 0 ? 0 : d[(y >> 4) * c + (x >> 4)];
	}
}
