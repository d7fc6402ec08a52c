package unnamed;

import game.BitUtil;
import game.EvilHunterCanvas;

import javax.microedition.lcdui.Graphics;

/** The hero: keypad and touch controls, fights, experience and levels. */
public final class Hero extends Actor {

	/** HP reached 0: the revive offer is due. */
	public static boolean c_3;
	/** Frames since HP reached 0. */
	public static int f_3;
	/** Frames of invulnerability after a hit. */
	public int h;

	private int lastKeys;
	private int jumps;
	private int slideFrames;

	public void a() {
		super.a();
		x_2 = 2;
	}

	public void k() {
		ac_2++;
		if (SceneManager.waitsCutscene && EvilHunterCanvas.cutsceneIndex < 0) {
			SceneManager.waitsCutscene = false;
			EvilHunterCanvas.changeState(16);
			return;
		}
		int keys = 0;
		for (int b = 1; b <= 0x4000; b <<= 1) {
			if (InputState.d(b)) {
				keys |= b;
			}
		}
		int pressed = keys & ~lastKeys;
		lastKeys = keys;
		if (R[0] <= 0) {
			vx = 0;
			if (f_3++ == 15) {
				c_3 = true;
			}
			return;
		}
		if (EvilHunterCanvas.state != 4 || H || K || U >= 0 && EvilHunterCanvas.cutsceneIndex >= 0 || SceneManager.l > 0
				|| SceneManager.m > 0) {
			return;
		}
		if (y >= 5 && k != null && !k.b(4)) {
			if (y != 7) {
				vx = 0;
			}
			return;
		}
		if (slideFrames > 0) {
			if (--slideFrames == 0) {
				vx = 0;
				a(3, -1, true);
			}
			return;
		}
		if (y == 3) {
			if ((pressed & 1) != 0) {
				a(0, -1, true);
			} else if ((keys & 12) != 0) {
				f((keys & 4) != 0 ? -1 : 1);
				vx = g(A) * 1024;
				slideFrames = 10;
				a(4, -1, true);
			}
			return;
		}
		if ((pressed & 0x4000) != 0) {
			for (int s = EvilHunterCanvas.firstActive; s >= 0; s = EvilHunterCanvas.nextIndex[s]) {
				Actor o = EvilHunterCanvas.actors[s];
				if (o instanceof Npc && o.script >= 0 && o.e(8) && near(o, 40)) {
					vx = 0;
					a(0, -1, true);
					SceneManager.start(o.script, o);
					return;
				}
			}
			vx = 0;
			a(5, -1, true);
			strike(40, g(A), Tables.k[R[19] - 1][1] + R[37] * 4);
			return;
		}
		if ((pressed & 192) != 0 && R[2] >= 10) {
			R[2] -= 10;
			vx = 0;
			a(6, -1, true);
			if ((pressed & 64) != 0) {
				strike(80, 0, Tables.k[R[19] - 1][4]);
			} else {
				strike(120, g(A), Tables.k[R[19] - 1][4]);
			}
			return;
		}
		if (onGround) {
			jumps = 0;
			if ((pressed & 49) != 0) {
				vy = -1792;
				jumps = 1;
				vx = (pressed & 16) != 0 ? -512 : (pressed & 32) != 0 ? 512 : vx;
				f(vx);
				a(2, -1, true);
				return;
			}
			if ((keys & 2) != 0) {
				vx = 0;
				a(3, -1, true);
				return;
			}
			vx = (keys & 4) != 0 ? -768 : (keys & 8) != 0 ? 768 : 0;
			f(vx);
			a(vx != 0 ? 1 : 0, -1, false);
		} else {
			if ((pressed & 1) != 0 && jumps == 1) {
				vy = -1792;
				jumps = 2;
				a(2, -1, true);
			}
			if ((keys & 12) != 0) {
				vx = (keys & 4) != 0 ? -768 : 768;
				f(vx);
			}
		}
	}

	/** Hits the monsters within range px: in front (dir 1 or -1) or on both sides (0). */
	private void strike(int range, int dir, int damage) {
		for (int s = EvilHunterCanvas.firstActive; s >= 0; s = EvilHunterCanvas.nextIndex[s]) {
			Actor o = EvilHunterCanvas.actors[s];
			int d = (o.p_2 - p_2 >> 8) * (dir == 0 ? 1 : dir);
			if (o instanceof Monster && d >= (dir == 0 ? -range : -8) && d <= range
					&& Math.abs(o.q - q >> 8) < 40) {
				((Monster) o).hit(damage);
			}
		}
	}

	/** A hit: loses HP unless invulnerable, and is knocked back from x. */
	void hit(int damage, int x) {
		if (h > 0 || R[0] <= 0) {
			return;
		}
		R[0] = (short) Math.max(0, R[0] - damage);
		h = 20;
		slideFrames = 0;
		vx = (p_2 >> 8) < x ? -384 : 384;
		vy = -768;
		a(7, -1, true);
	}

	/** Experience from a defeated monster; a full bar raises the level by the table. */
	void gainExp(int exp) {
		R[35] += exp;
		while (R[35] >= R[11] && R[19] < Tables.k.length) {
			R[35] -= R[11];
			R[19]++;
			levelStats();
		}
		if (R[35] > R[11]) {
			R[35] = R[11];
		}
	}

	/** Max HP, max MP and the next level's experience from the table; HP and MP full. */
	private void levelStats() {
		short[] t = Tables.k[R[19] - 1];
		R[0] = R[1] = t[3];
		R[2] = R[3] = t[5];
		R[11] = t[2];
	}

	public void a(Graphics g) {
		if (h <= 0 || (ac_2 & 2) == 0) {
			super.a(g);
		}
	}

	/** Touch as keys: left and right thirds walk, the top jumps, the middle attacks. */
	public void b(int x, int y) {
		int b = x < 80 ? 4 : x >= 160 ? 8 : y < 160 ? 1 : 0x4000;
		InputState.a(InputState.a |= b);
	}

	/** Takes the stats of a loaded save. */
	public void a(Actor saved) {
		System.arraycopy(saved.R, 0, R, 0, R.length);
		A = saved.A;
	}

	/** New-game stats: level 1 of the table, HP and MP from SaveData.c_2. */
	public void c() {
		R[19] = 1;
		R[35] = 0;
		R[37] = 0;
		levelStats();
		R[0] = (short) BitUtil.a(SaveData.c_2[0]);
		R[2] = (short) BitUtil.a(SaveData.c_2[1]);
	}

	/** Stands still. */
	public void f() {
		s();
		slideFrames = 0;
		h = 0;
		a(0, -1, true);
	}

	/** Takes up a weapon. */
	public void a_(int weapon, boolean show) {
		R[37] = (short) weapon;
	}
}
