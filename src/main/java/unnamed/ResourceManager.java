/*
 * Holds MIDI tunes read into memory and plays one at a time through a single Player. a(String,
 * byte) must run first to fill the table. a(int, int) closes any playing tune through b() and
 * records the tune number even when sound is off. It starts a new player only while flag a is
 * true, and it ignores any failure to create or start that player.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/** Music: MIDI tunes from a file of (int length, bytes) entries. */
public class ResourceManager {
	public static boolean a;
	private static byte[][] tunes;
	private static Player player;
	private static int current;

	public static void a(String p, byte n) {
		try {
			DataInputStream s = new DataInputStream(ResourceManager.class.getResourceAsStream(p));
			tunes = new byte[n][];
			for (int i = 0; i < n; i++) {
				s.readFully(tunes[i] = new byte[s.readInt()]);
			}
			s.close();
		} catch (Throwable t) {
		}
	}

	public static void a(int t, int loops) {
		b();
		current = t;
		if (a) {
			try {
				player = Manager.createPlayer(new ByteArrayInputStream(tunes[t]), "audio/midi");
				player.setLoopCount(loops);
				player.start();
			} catch (Throwable x) {
			}
		}
	}

	public static int a() {
		return current;
	}

	public static boolean b() {
		if (player == null) {
			return false;
		}
		try {
			player.close();
		} catch (Throwable t) {
		}
		player = null;
		return true;
	}
}
