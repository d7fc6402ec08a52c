package game;

import javax.microedition.rms.RecordStore;

/** The game's record store. */
public final class SaveStorage {

	/** Opens (and so creates) the store at start. */
	public static void a() {
		try {
			RecordStore.openRecordStore("EVIL_HUNTER2_GAME", true).closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
