/*
 * Writes and reads the saved game as one byte record in an MIDP record store. c(name) first copies
 * the live state of matching active actors into their records and the canvas's per-scene table. It
 * then writes the scene, hero position, facing, every hero stat, script run states, variables,
 * flags and that table in a fixed order. b(name, record) reads the same fields back in the same
 * order, so the two methods must change together. a() checks a fixed store name, while a(String)
 * deletes a whole store.
 */
package unnamed;

import game.EvilHunterCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;

import javax.microedition.rms.RecordStore;

/**
 * The save in record 1 of its record store: scene, hero place, direction and stats, script run
 * state and variables, flags and the kept actor states.
 */
public final class SaveData {

	/** The loaded hero, its weapon, and a new game's starting HP and MP as 2-byte numbers. */
	public static Actor a;
	public static int b_2;
	public static byte[][] c_2 = new byte[2][];

	/** A save exists. */
	public static boolean a() {
		try {
			RecordStore rs = RecordStore.openRecordStore("EVIL_HUNTER2_GAME", true);
			boolean b = rs.getNumRecords() > 0;
			rs.closeRecordStore();
			return b;
		} catch (Exception e) {
			return false;
		}
	}

	/** Deletes the save. */
	public static void a(String name) {
		try {
			RecordStore.deleteRecordStore(name);
		} catch (Exception e) {
		}
	}

	/** Loads the save; false when there is none. */
	public static boolean b(String name, int record) {
		try {
			RecordStore rs = RecordStore.openRecordStore(name, true);
			// An empty store returns no bytes, so the method reports no save instead of asking for
			// a record that does not exist.
			byte[] b = rs.getNumRecords() > 0 ? rs.getRecord(record) : null;
			rs.closeRecordStore();
			if (b == null) {
				return false;
			}
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
			EvilHunterCanvas.currentScene = in.readByte();
			a = new Actor();
			a.c(in.readShort(), in.readShort());
			a.A = in.readByte();
			for (int i = 0; i < a.R.length; i++) {
				a.R[i] = in.readShort();
			}
			// b_2 keeps stat 37 of the loaded hero apart from the Actor, where later code can read
			// it.
			b_2 = a.R[37];
			for (int i = 0; i < SceneManager.f_2.length; i++) {
				SceneManager.f_2[i] = in.readByte();
			}
			for (int i = 0; i < SceneManager.g.length; i++) {
				SceneManager.g[i] = in.readShort();
			}
			GameData.p = in.readInt();
			EvilHunterCanvas.savedActorStates.clear();
			// The table is stored as a count and then, for each entry, a key followed by a
			// length-prefixed short array, the layout that c() writes.
			for (int n = in.readShort(); n > 0; n--) {
				String key = in.readUTF();
				short[] d = new short[in.readShort()];
				for (int i = 0; i < d.length; i++) {
					d[i] = in.readShort();
				}
				EvilHunterCanvas.savedActorStates.put(key, d);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Saves the game in play; true when written. */
	public static boolean c(String name) {
		Actor[] all = EvilHunterCanvas.actors;
		// Walks the canvas's active-actor chain: it starts at firstActive and follows nextIndex
		// until it reaches -1.
		for (int s = EvilHunterCanvas.firstActive; s >= 0; s = EvilHunterCanvas.nextIndex[s]) {
			Actor o = all[s];
			if (o.e(-2147483628)) {
				// Stores fields 2, 8, 9, 7 and 3 of the actor's record from its live values, with
				// positions turned from 8.8 fixed point into whole pixels.
				Actor.a(o.m_2, (short) 2, o.F);
				Actor.a(o.m_2, (short) 8, o.p_2 >> 8);
				Actor.a(o.m_2, (short) 9, o.q >> 8);
				Actor.a(o.m_2, (short) 7, o.A);
				Actor.a(o.m_2, (short) 3, o.y);
			}
		}
		// Folds the current scene's actors into savedActorStates before that table is written, so
		// the save holds this scene's latest states.
		EvilHunterCanvas.saveActorStates(EvilHunterCanvas.currentScene);
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bo);
			Hero h = EvilHunterCanvas.hero;
			out.writeByte(EvilHunterCanvas.currentScene);
			out.writeShort(h.p_2 >> 8);
			out.writeShort(h.q >> 8);
			out.writeByte(h.A);
			for (int i = 0; i < h.R.length; i++) {
				out.writeShort(h.R[i]);
			}
			for (int i = 0; i < SceneManager.f_2.length; i++) {
				out.writeByte(SceneManager.f_2[i]);
			}
			for (int i = 0; i < SceneManager.g.length; i++) {
				out.writeShort(SceneManager.g[i]);
			}
			out.writeInt(GameData.p);
			out.writeShort(EvilHunterCanvas.savedActorStates.size());
			for (Enumeration e = EvilHunterCanvas.savedActorStates.keys(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				short[] d = (short[]) EvilHunterCanvas.savedActorStates.get(key);
				out.writeUTF(key);
				out.writeShort(d.length);
				for (int i = 0; i < d.length; i++) {
					out.writeShort(d[i]);
				}
			}
			byte[] b = bo.toByteArray();
			RecordStore rs = RecordStore.openRecordStore(name, true);
			// Overwrites record 1 when a record exists and otherwise adds one, so the store keeps
			// a single save record.
			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, b, 0, b.length);
			} else {
				rs.addRecord(b, 0, b.length);
			}
			rs.closeRecordStore();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
