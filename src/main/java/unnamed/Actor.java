package unnamed;

import game.EvilHunterCanvas;

import javax.microedition.lcdui.Graphics;

/** A level actor: bound to a slot and a level record, moved on the tile map and drawn. */
public class Actor {

	/** 4-short buffer. */
	public static short[] D = new short[4];
	/** Frames played in this scene. */
	public static int ac_2;
	private static final byte[][] savedFields = { { 2, 3, 7, 8, 9 }, null };

	public Animation k;
	public int l = -1;
	public int m_2 = -1;
	public int x_2 = -1;
	public int F;
	public int p_2;
	public int q;
	/** Direction: 0 right, 1 left. */
	public int A;
	public int y;
	public short[] R = new short[40];
	public int U = -1;
	public int V;
	public boolean H;
	public boolean K;
	public boolean ab;

	/** Speed in 8.8, on the ground, walk target x, the record's script, cutscene origin x. */
	int vx;
	int vy;
	boolean onGround;
	int targetX;
	int script = -1;
	private int originX;

	/** Binds to a slot and loads the record; refuses a script-only record unless forced. */
	public boolean b(int slot, int record, boolean forced) {
		if (record < 0) {
			return false;
		}
		int o = GameData.s[record];
		short[] r = GameData.r;
		if ((r[o + 2] & 2) != 0 && !forced) {
			return false;
		}
		l = slot;
		m_2 = record;
		F = r[o + 2];
		y = r[o + 3];
		script = r[o + 4];
		if (this != EvilHunterCanvas.hero) {
			R[0] = R[1] = r[o + 5];
		}
		A = r[o + 7];
		p_2 = r[o + 8] << 8;
		q = r[o + 9] << 8;
		x_2 = 1;
		vx = vy = 0;
		U = -1;
		H = K = false;
		k = r[o + 1] >= 0 ? new Animation(GameData.j[r[o + 1]], 0, 0, y) : null;
		return true;
	}

	/** Starts after creation. */
	public void a() {
		a(y, -1, true);
	}

	/** Thinks: a trigger starts its scene-start script. */
	public void k() {
		if (script >= 0 && SceneManager.i[SceneManager.c_2[script]] != 1) {
			SceneManager.start(script, this);
		}
	}

	/** Moves with gravity and tile collision; feet at (p_2, q). */
	public void o() {
		if (vy < 2048) {
			vy += 128;
		}
		int x = (p_2 + vx >> 8) + (vx > 0 ? 7 : -7);
		int y0 = q >> 8;
		if (vx != 0 && (solid(x, y0 - 1) || solid(x, y0 - 16) || solid(x, y0 - 31))) {
			vx = 0;
		} else {
			p_2 += vx;
		}
		x = p_2 >> 8;
		int ny = q + vy;
		onGround = false;
		if (vy > 0 && (solid(x - 6, ny >> 8) || solid(x + 6, ny >> 8))) {
			q = (ny >> 12) << 12;
			vy = 0;
			onGround = true;
		} else if (vy < 0 && solid(x, (ny >> 8) - 32)) {
			vy = 0;
		} else {
			q = ny;
		}
	}

	private static boolean solid(int x, int y) {
		return EvilHunterCanvas.world.a.a(x, y) != 0;
	}

	/** After moving: animates; a trigger runs its script when the hero touches it. */
	public void b() {
		if (k != null) {
			k.e();
		}
		if (script >= 0 && SceneManager.i[SceneManager.c_2[script]] == 1 && near(EvilHunterCanvas.hero, 16)) {
			SceneManager.start(script, this);
		}
	}

	/** True when the other actor's feet are within dx px and 32 px. */
	boolean near(Actor o, int dx) {
		return Math.abs(o.p_2 - p_2 >> 8) < dx && Math.abs(o.q - q >> 8) < 32;
	}

	public void a(Graphics g) {
		if (k != null) {
			k.a(g, this);
		}
	}

	/** Makes the camera follow. */
	public void n() {
		Camera.a = p_2 >> 8;
		Camera.b_2 = (q >> 8) - 40;
	}

	/** All flag bits of mask, bit 31 aside, are set. */
	public boolean e(int mask) {
		mask &= 0x7fffffff;
		return (F & mask) == mask;
	}

	public void h(int bits) {
		F |= bits;
	}

	/** May be released: not busy in a script or a running cutscene. */
	public boolean h() {
		return !H && !K && (U < 0 || EvilHunterCanvas.cutsceneIndex < 0);
	}

	public void i() {
		if (k != null) {
			k.a();
			k = null;
		}
		l = -1;
	}

	/** Cutscene step: applies the keyframes reached, then walks to the keyframe's place. */
	public void m() {
		short[] f = GameData.x[EvilHunterCanvas.cutsceneIndex][U];
		if (V == 0) {
			originX = p_2 >> 8;
		}
		for (; V * 4 < f.length && f[V * 4] <= EvilHunterCanvas.cutsceneFrame; V++) {
			a(f[V * 4 + 1], f[V * 4 + 3], true);
			targetX = originX + f[V * 4 + 2];
		}
		walkStep();
		if (k != null) {
			k.e();
		}
	}

	/** One step towards targetX; true when there. */
	private boolean walkStep() {
		int d = targetX - (p_2 >> 8);
		p_2 += (d > 2 ? 2 : d < -2 ? -2 : d) << 8;
		return d == 0;
	}

	/** Scripted walk step. */
	public void C() {
		if (walkStep()) {
			a(0, -1, false);
			ab = true;
			H = false;
			SceneManager.l--;
			return;
		}
		f(targetX - (p_2 >> 8));
		a(1, -1, false);
		if (k != null) {
			k.e();
		}
	}

	/** Scripted action step: plays the action to its end. */
	public void D() {
		if (k == null || k.b(4)) {
			a(0, -1, true);
			ab = true;
			K = false;
			SceneManager.m--;
			return;
		}
		k.e();
	}

	/** Shows or hides. */
	public void b(boolean show) {
		if (show) {
			F |= 8;
		} else {
			F &= ~8;
		}
	}

	public void o(int action) {
		a(action);
	}

	public void a(int action) {
		a(action, -1, false);
	}

	public void l(int direction) {
		A = direction;
	}

	/** A property: 16399 the cutscene's camera mode (the record's parameter). */
	public int k(int key) {
		return key == 16399 ? GameData.r[GameData.s[m_2] + 6] : 0;
	}

	public void c(int x, int y) {
		p_2 = x << 8;
		q = y << 8;
	}

	/** Faces the sign of facing (negative: left). */
	public void f(int facing) {
		if (facing != 0) {
			A = facing < 0 ? 1 : 0;
		}
	}

	public void s() {
		vx = vy = 0;
	}

	/** Sets the action (restarting it when restart), and the direction unless it is -1. */
	public void a(int action, int direction, boolean restart) {
		y = action;
		if (direction >= 0) {
			A = direction;
		}
		if (k != null) {
			k.a(action, restart ? 0 : -1, 1);
		}
	}

	/** Writes a record field. */
	public static void a(int record, short field, int value) {
		GameData.r[GameData.s[record] + field] = (short) value;
	}

	/** Direction code to facing sign. */
	public static int g(int direction) {
		return direction == 1 ? -1 : 1;
	}

	/** The saved record fields, and no stats. */
	public static byte[][] A() {
		return savedFields;
	}
}
