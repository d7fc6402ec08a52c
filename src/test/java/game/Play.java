package game;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;

import org.microemu.app.Headless;

import unnamed.Actor;
import unnamed.MenuUi;
import unnamed.SceneManager;

/** Runs the game in the headless host (one per test class) and plays it with keys, as a user does. */
final class Play {

	static EvilHunterCanvas c;

	/** Starts the MIDlet once and waits for the sound prompt. */
	static void start() throws Exception {
		if (c == null) {
			Headless.main(new String[] { "--resizableDevice", "240", "320", "--rms", "memory", "--appclassloader",
					"system", "game.CMIDlet" });
			for (int i = 0; i < 100 && c == null; i++) {
				Thread.sleep(100);
				if (CMIDlet.b_2 != null && Display.getDisplay(CMIDlet.b_2).getCurrent() instanceof EvilHunterCanvas) {
					c = (EvilHunterCanvas) Display.getDisplay(CMIDlet.b_2).getCurrent();
				}
			}
			state(22, 5000);
		}
	}

	/** Places the hero at x on the ground of scene 0 or 1, facing right. */
	static void place(int x) throws Exception {
		EvilHunterCanvas.hero.c(x, 288);
		EvilHunterCanvas.hero.l(0);
		frames(3);
	}

	/** From the sound prompt (sound off) or the main menu to play in scene 0, the story skipped. */
	static void newGame() throws Exception {
		start();
		if (EvilHunterCanvas.state == 4) {
			return;
		}
		if (EvilHunterCanvas.state == 22) {
			key(-7);
		}
		for (int i = 0; i < 3 && EvilHunterCanvas.state == 2; i++) {
			key(-5);
		}
		state(1, 20000);
		key(-7);
		play(15000);
	}

	/** Waits until play runs with no script. */
	static boolean play(int ms) throws Exception {
		for (int t = 0; t < ms && !(EvilHunterCanvas.state == 4 && SceneManager.k == null); t += 40) {
			Thread.sleep(40);
		}
		return EvilHunterCanvas.state == 4;
	}

	/** Attacks the monster with 5 until it dies. */
	static void defeat(Actor m) throws Exception {
		for (int i = 0; i < 20 && !m.e(0x80); i++) {
			EvilHunterCanvas.hero.f(m.p_2 - EvilHunterCanvas.hero.p_2);
			key(53);
			frames(8);
		}
	}

	/** Presses and releases a key between two frames, then lets two frames pass. */
	static void key(int code) throws Exception {
		c.keyPressed(code);
		c.keyReleased(code);
		frames(2);
	}

	/** Waits for n frames. */
	static void frames(int n) throws Exception {
		int f = MenuUi.c_2 + n;
		for (int t = 0; t < 3000 && MenuUi.c_2 < f; t += 20) {
			Thread.sleep(20);
		}
	}

	/** Holds a key for ms. */
	static void hold(int code, int ms) throws Exception {
		c.keyPressed(code);
		Thread.sleep(ms);
		c.keyReleased(code);
		Thread.sleep(100);
	}

	/** A touch held for two frames. */
	static void touch(int x, int y) throws Exception {
		c.pointerPressed(x, y);
		frames(2);
		c.pointerReleased(x, y);
	}

	/** Waits up to ms for the screen state. */
	static boolean state(int s, int ms) throws Exception {
		for (int t = 0; t < ms && EvilHunterCanvas.state != s; t += 40) {
			Thread.sleep(40);
		}
		return EvilHunterCanvas.state == s;
	}

	/** The active actor of a level record, or null. */
	static Actor actor(int record) {
		int s = EvilHunterCanvas.actorSlots[record];
		return s < 0 ? null : EvilHunterCanvas.actors[s];
	}

	/** A private static of the canvas. */
	static Object get(String name) throws Exception {
		Field f = EvilHunterCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}
}
