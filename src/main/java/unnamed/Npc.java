package unnamed;

import game.EvilHunterCanvas;

/** Stands and faces the hero; talking to it runs its record's script. */
public final class Npc extends Actor {

	/** NPCs do not think (while a talk script runs). */
	public static boolean a;

	public void k() {
		if (U < 0 || EvilHunterCanvas.cutsceneIndex < 0) {
			f(EvilHunterCanvas.hero.p_2 - p_2);
		}
	}

	public void b() {
		if (k != null) {
			k.e();
		}
	}
}
