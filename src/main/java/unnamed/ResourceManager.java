package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/** Music: MIDI tunes from a file of (int length, bytes) entries. */
public class ResourceManager {
	public static boolean a;
	private static byte[][] c;
	private static Player d;
	private static int e;

	public static void a(String p, byte n) {
		try {
			DataInputStream s = new DataInputStream(ResourceManager.class.getResourceAsStream(p));
			c = new byte[n][];
			for (int i = 0; i < n; i++) {
				s.readFully(c[i] = new byte[s.readInt()]);
			}
			s.close();
		} catch (Throwable t) {
		}
	}

	public static void a(int t, int loops) {
		b();
		e = t;
		if (a) {
			try {
				d = Manager.createPlayer(new ByteArrayInputStream(c[t]), "audio/midi");
				d.setLoopCount(loops);
				d.start();
			} catch (Throwable x) {
			}
		}
	}

	public static int a() {
		return e;
	}

	public static boolean b() {
		if (d == null) {
			return false;
		}
		try {
			d.close();
		} catch (Throwable t) {
		}
		d = null;
		return true;
	}
}
