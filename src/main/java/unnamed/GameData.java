package unnamed;

import game.EvilHunterCanvas;

/** Scene, actor, option and cutscene tables. */
public final class GameData {

	/** Animation ids. */
	public static int a = 5;
	/** Type code by type index. */
	public static short[] e;
	/** Animation ids of each scene. */
	public static short[][] n;
	/** Flags (8: story scene, no HUD). */
	public static int p;
	/** Level records: count, the records (14 shorts each), their offsets. */
	public static int q;
	public static short[] r;
	public static short[] s;
	/** Cutscenes: count, length in frames, actor count, record indices, per-actor keyframes. */
	public static int t;
	public static short[] u;
	public static short[] v;
	public static short[][] w;
	public static short[][][] x;
	/** Options, titles, title signs and answers. */
	public static String[][] z;
	public static String[] B;
	public static short[][] C;
	public static int[] D;
	/** Text tags {colour id, font id}. */
	public static short[][] E;
	/** Speech-bubble animation id. */
	public static short g_2;
	/** Animation banks: game templates and images, logo/loading/intro templates and images. */
	public static Animation[] j;
	public static Animation[] k;
	public static Animation[] l;
	public static Animation[] m;

	private static GameData instance;

	/**
	 * Level records of each scene: type index, animation id, flags, action, script, HP, attack or
	 * parameter, direction, x, y, activity area x1, y1, x2, y2.
	 */
	private static final short[][] records = {
			{ 0, 0, 12, 0, -1, 100, 10, 0, 40, 288, 0, 0, 1023, 319,
					1, 2, 8, 0, 1, 1, 0, 1, 180, 288, 120, 200, 240, 319,
					2, 1, 28, 0, -1, 30, 8, 1, 680, 288, 600, 200, 800, 319,
					0, 3, 8, 0, 2, 1, 0, 0, 1000, 288, 960, 200, 1023, 319,
					0, -1, 4, 0, 0, 1, 0, 0, 40, 288, 0, 200, 100, 319,
					1, 2, 10, 0, -1, 1, 0, 1, 280, 288, 200, 200, 320, 319 },
			{ 0, 0, 12, 0, -1, 100, 10, 0, 40, 288, 0, 0, 239, 319,
					0, 3, 8, 0, 0, 1, 0, 0, 220, 288, 160, 200, 239, 319 } };

	/** Cutscenes of each scene: length, record indices, keyframes {frame, action, dx, direction}. */
	private static final short[][] cutsceneLengths = { { 48 }, {} };
	private static final short[][][] cutsceneRecords = { { { 5, 0 } }, {} };
	private static final short[][][][] cutsceneKeys = {
			{ { { 0, 1, -80, 1, 28, 2, -80, 1, 40, 0, -80, 0 }, { 0, 0, 0, 0, 20, 5, 0, -1 } } }, {} };

	public static GameData a() {
		if (instance == null) {
			instance = new GameData();
		}
		return instance;
	}

	/** Global tables. */
	public void b() {
		e = new short[] { 0, 100, 301 };
		n = new short[][] { { 0, 1, 2, 3, 4 }, { 0, 3 } };
		z = new String[][] { { "\u89c2\u770b\u8868\u6f14", "\u5bfb\u627e\u5996\u602a" } };
		B = new String[] { "\u8001\u4eba\u8bf4\uff1a\u4f60\u60f3\u505a\u4ec0\u4e48?" };
		C = new short[][] { { 0, 2, 1, 2, 3, 0 } };
		E = new short[][] { { 0, 0 }, { 1, 1 }, { 3, 0 } };
		g_2 = 4;
	}

	/** Animation banks. */
	public static void c() {
		j = new Animation[a];
		k = new Animation[a];
		l = new Animation[4];
		m = new Animation[4];
	}

	/** Clears the flags and the answers. */
	public static void d() {
		p = 0;
		D = new int[B.length];
	}

	/** A scene's level records and cutscenes; allocates the canvas's slot map and masks. */
	public void a(int scene) {
		r = new short[records[scene].length];
		System.arraycopy(records[scene], 0, r, 0, r.length);
		q = r.length / 14;
		s = new short[q];
		for (int i = 0; i < q; i++) {
			s[i] = (short) (i * 14);
		}
		t = cutsceneLengths[scene].length;
		u = cutsceneLengths[scene];
		w = cutsceneRecords[scene];
		x = cutsceneKeys[scene];
		v = new short[t];
		for (int i = 0; i < t; i++) {
			v[i] = (short) w[i].length;
		}
		EvilHunterCanvas.actorSlots = new short[q];
		EvilHunterCanvas.actorMasks = new long[q];
	}
}
