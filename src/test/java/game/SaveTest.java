/*
 * Runs in name order because each test continues from the game and record store that the previous
 * test left. The order is a notice with no save, then saving and continuing, then a new game that
 * deletes the save.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.Hero;
import unnamed.SaveData;
import unnamed.SceneManager;

/** Continue with no save, save from the game menu, the pause menu, continue, new game over a save. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SaveTest {

	@Test
	public void a_continueWithNoSaveShowsTheNotice() throws Exception {
		Play.start();
		Play.key(-7);
		Play.key(-5);
		Play.key(-4);
		Play.key(-5);
		Play.frames(10);
		assertEquals(2, EvilHunterCanvas.state);
		// Continue with no save raises the notice flag; OK leaves the flag set, and the left soft
		// key clears it.
		assertEquals(Boolean.TRUE, Play.get("menu_select"));
		Play.key(-5);
		assertEquals(Boolean.TRUE, Play.get("menu_select"));
		Play.key(-7);
		assertEquals(Boolean.FALSE, Play.get("menu_select"));
		Play.key(-3);
	}

	@Test
	public void b_saveQuitAndContinue() throws Exception {
		Play.newGame();
		Hero h = EvilHunterCanvas.hero;
		Play.place(300);
		h.R[0] = 77;
		Play.key(-6);
		assertEquals(20, EvilHunterCanvas.state);
		Play.key(-5);
		assertTrue(SaveData.a());
		Play.key(-7);
		assertEquals(4, EvilHunterCanvas.state);
		Play.place(150);
		h.R[0] = 50;
		// Changes made after saving, to HP, place and variable 0, which continue must undo.
		SceneManager.g[0] = 0;

		Play.key(-6);
		Play.key(-2);
		Play.key(-5);
		assertEquals(7, EvilHunterCanvas.state);
		// Two touches here lead from the pause menu, state 7, to state 9.
		Play.touch(100, 135);
		Play.touch(100, 135);
		assertEquals(9, EvilHunterCanvas.state);
		Play.key(-7);
		assertEquals(7, EvilHunterCanvas.state);
		Play.key(-2);
		Play.key(-2);
		Play.key(-5);
		Play.key(-5);
		assertTrue(Play.state(2, 2000));

		Play.key(-4);
		Play.key(-5);
		assertTrue(Play.state(3, 2000));
		assertTrue(Play.play(15000));
		assertEquals(0, EvilHunterCanvas.currentScene);
		assertEquals(300, h.p_2 >> 8);
		assertEquals(77, h.R[0]);
		// Values loaded on continue match those saved: x 300, HP 77, variable 0, and the run state
		// of script 0.
		assertEquals(1, SceneManager.g[0]);
		assertEquals(1, SceneManager.f_2[0]);
	}

	@Test
	public void c_newGameOverASaveAsksThenDeletesIt() throws Exception {
		Play.key(-6);
		Play.key(-2);
		Play.key(-5);
		Play.key(-2);
		Play.key(-2);
		Play.key(-5);
		Play.key(-5);
		assertTrue(Play.state(2, 2000));
		// With a save present, new game asks for confirmation first, and confirming deletes the
		// store.
		Play.key(-5);
		assertEquals(Boolean.TRUE, Play.get("menu_confirm2"));
		assertTrue(SaveData.a());
		Play.key(-5);
		assertTrue(Play.state(3, 2000));
		assertFalse(SaveData.a());
	}
}
