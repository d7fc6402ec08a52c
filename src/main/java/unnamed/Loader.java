// File: short n; n x {short id, int size, UTF sheet, short frames, frames x 6 shorts (x,y,w,h,offX,offY), byte actions, actions x {byte steps, steps x (byte frame, byte ticks)}}
package unnamed;

import java.io.DataInputStream;

import game.DrawUtil;

/** Loads animation templates and their sheets; s is the sheet bank drawing uses. */
public class Loader {
	public static Animation[] s;

	public static void a(String p, int[] ids, Animation[] defs, Animation[] images) {
		try {
			DataInputStream d = new DataInputStream(Loader.class.getResourceAsStream(p));
			for (int n = d.readShort(); n > 0; n--) {
				int id = d.readShort(), size = d.readInt(), j = ids.length;
				while (--j >= 0 && ids[j] != id) {
				}
				if (j < 0) {
					d.skipBytes(size);
					continue;
				}
				Animation t = new Animation(), h = new Animation();
				t.id = h.id = id;
				h.image = DrawUtil.a(d.readUTF());
				t.frames = new short[d.readShort() * 6];
				for (j = 0; j < t.frames.length; j++) {
					t.frames[j] = d.readShort();
				}
				t.actions = new byte[d.readByte()][];
				for (j = 0; j < t.actions.length; j++) {
					d.readFully(t.actions[j] = new byte[d.readByte() * 2]);
				}
				defs[id] = t;
				images[id] = h;
			}
			d.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void a(int[] ids, Animation[] defs, Animation[] images) {
		for (int j = 0; j < ids.length; j++) {
			int id = ids[j];
			if (defs[id] != null) {
				defs[id].a();
				defs[id] = null;
			}
			if (images[id] != null) {
				images[id].a();
				images[id] = null;
			}
		}
	}
}
