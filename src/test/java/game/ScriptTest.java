/*
 * Follows scene 0's scripts through the canvas states they hand over to: dialog 15, choice 18,
 * camera pan 17 and the cutscene. The tests run in name order, so the opening story has already
 * played when the talk test starts.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.Actor;
import unnamed.Camera;
import unnamed.GameData;
import unnamed.MenuUi;
import unnamed.SceneManager;

/** The opening script, talk with dialog, choice, camera pan and a cutscene skipped with F1. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScriptTest {

	@Test
	public void openingStoryThenScriptedWalk() throws Exception {
		Play.start();
		Play.key(-7);
		Play.key(-5);
		Play.key(-5);
		assertTrue(Play.state(1, 20000));
		// This is an identity check: script step 8 with file 0 assigns this exact string.
		assertTrue(EvilHunterCanvas.resPath == "/bin/res.bin");
		Play.key(-7);
		assertTrue(Play.play(15000));
		// Scene 0's first script walks record 0 to x 100 and sets variable 0 to 1.
		assertEquals(100, EvilHunterCanvas.hero.p_2 >> 8);
		assertEquals(1, SceneManager.f_2[0]);
		assertEquals(1, SceneManager.g[0]);
	}

	@Test
	public void talkDialogChoiceBranchesToPanOrCutscene() throws Exception {
		Play.newGame();
		Actor npc = Play.actor(1);
		talk();
		assertEquals(1, npc.y);
		for (int i = 0; i < 6 && EvilHunterCanvas.state == 15; i++) {
			Play.key(-5);
			Play.frames(6);
		}
		assertTrue(Play.state(18, 2000));
		Play.frames(6);
		// These keys leave answer 1, which the branch sends to the pan to (680, 200) at 768, that
		// is 3.0 px in 8.8.
		Play.key(-2);
		Play.key(-2);
		Play.key(-1);
		Play.key(-5);
		assertTrue(Play.state(17, 2000));
		int far = 0;
		for (int i = 0; i < 200 && EvilHunterCanvas.state == 17; i++) {
			far = Math.max(far, Camera.c);
			Play.frames(1);
		}
		assertEquals(1, GameData.D[0]);
		assertTrue(far > 400);
		assertTrue(Play.play(3000));
		assertEquals(2, SceneManager.g[0]);

		// With five options, five presses come back to startIndex 0. That answer leads to flags 8
		// and then cutscene 0, focused on record 5.
		GameData.z[0] = new String[] { "0", "1", "2", "3", "4" };
		talk();
		while (EvilHunterCanvas.state == 15) {
			Play.key(-5);
			Play.frames(6);
		}
		assertTrue(Play.state(18, 2000));
		Play.frames(6);
		for (int i = 0; i < 5; i++) {
			Play.key(-1);
		}
		assertEquals((byte) 0, Play.get("startIndex"));
		Play.key(-5);
		for (int i = 0; i < 50 && EvilHunterCanvas.cutsceneFrame < 5; i++) {
			Play.frames(1);
		}
		assertEquals(0, EvilHunterCanvas.cutsceneIndex);
		assertEquals(8, GameData.p);
		assertEquals(0, MenuUi.b_2);
		// The right soft key skips the cutscene; the script then sets the flags back to 0 and
		// ends.
		Play.key(-6);
		assertEquals(-1, EvilHunterCanvas.cutsceneIndex);
		assertTrue(Play.play(3000));
		assertEquals(0, GameData.p);
		assertFalse(Play.actor(5) != null && Play.actor(5).e(8));
		assertNull(SceneManager.k);
	}

	/** Walks up to the NPC and talks. */
	private static void talk() throws Exception {
		Play.place(150);
		Play.key(-5);
		assertTrue(Play.state(15, 2000));
		Play.frames(6);
	}
}
