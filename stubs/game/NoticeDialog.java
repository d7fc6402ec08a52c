package game;

import unnamed.Hero;
import unnamed.InputState;
import unnamed.TextData;

/**
 * Stand-in for the operator's paid-content (billing) service, which is not rebuilt. It takes no
 * payment: every point answers unpaid; only a test may mark a point paid in c.
 */
public final class NoticeDialog {

	/** Price point (4 next scenes, 2 revive) and the prompt. */
	public static int a;
	public static String b_2;
	/** Points paid. */
	static final boolean[] c = new boolean[8];
	private static byte d;

	/** Asks for point a: a point paid and kept answers at once, else state 100 shows the prompt. */
	public static void a(byte kind, boolean keep) {
		if (keep && c[a]) {
			return;
		}
		d = kind;
		EvilHunterCanvas.changeState(100);
		EvilHunterCanvas.fillScreen(EvilHunterCanvas.graphics, 0);
		DrawUtil.a(EvilHunterCanvas.graphics, b_2, TextData.b[0], TextData.b[1], 16764672, 9262607);
	}

	/** Takes the answer: confirm buys (paid only where a test set it), back refuses. */
	public static void a(int keyCode) {
		int k = InputState.e(keyCode);
		if ((k & 0x7000) == 0) {
			return;
		}
		InputState.a();
		if ((k & 0x5000) != 0 && c[a]) {
			if (d == 1) {
				EvilHunterCanvas.hero.R[0] = EvilHunterCanvas.hero.R[1];
				EvilHunterCanvas.hero.f();
				Hero.f_3 = 0;
			}
			EvilHunterCanvas.changeState(4);
		} else if (d == 0) {
			EvilHunterCanvas.unloadScene(true);
			EvilHunterCanvas.changeState(2);
		} else {
			EvilHunterCanvas.changeState(23);
		}
	}
}
