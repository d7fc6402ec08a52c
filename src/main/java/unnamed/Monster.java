package unnamed;

import game.EvilHunterCanvas;

/** Walks in its area, turns to the hero and hurts it on contact; dies giving experience. */
public final class Monster extends Actor {

	public void k() {
		if (e(0x80) || U >= 0 && EvilHunterCanvas.cutsceneIndex >= 0 || y == 2 && !k.b(4)) {
			vx = 0;
			return;
		}
		int o = GameData.s[m_2];
		Hero h = EvilHunterCanvas.hero;
		int x = p_2 >> 8;
		int hx = h.p_2 >> 8;
		if (h.R[0] > 0 && hx >= GameData.r[o + 10] && hx <= GameData.r[o + 12]) {
			f(hx - x);
		} else if (x <= GameData.r[o + 10]) {
			A = 0;
		} else if (x >= GameData.r[o + 12]) {
			A = 1;
		}
		vx = Math.abs(hx - x) < 4 ? 0 : g(A) * 256;
		a(near(h, 24) ? 1 : 0, -1, false);
	}

	public void b() {
		if (k != null) {
			k.e();
		}
		if (e(0x80)) {
			if (y == 3 && k.b(4)) {
				b(false);
			}
			return;
		}
		if (near(EvilHunterCanvas.hero, 18)) {
			EvilHunterCanvas.hero.hit(GameData.r[GameData.s[m_2] + 6], p_2 >> 8);
		}
	}

	/** Loses HP to an attack; at 0 it dies and the hero gains its max HP as experience. */
	void hit(int damage) {
		if (e(0x80)) {
			return;
		}
		R[0] -= damage;
		vx = 0;
		if (R[0] > 0) {
			a(2, -1, true);
			return;
		}
		R[0] = 0;
		h(0x80);
		a(3, -1, true);
		EvilHunterCanvas.hero.gainExp(R[1]);
	}
}
