/*
 * Plays the two unpaid prompts through to their ends: the scene-door prompt returns to menu state
 * 2, and the revive prompt shows state 23 before the menu.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Unpaid: the next scenes' prompt returns to the main menu; the revive prompt leads to death. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UnpaidTest {

	@Test
	public void a_doorLoadsSceneOneThenThePromptReturnsToTheMenu() throws Exception {
		Play.newGame();
		Play.place(990);
		assertTrue(Play.state(3, 2000));
		assertTrue(Play.state(100, 15000));
		assertEquals(1, EvilHunterCanvas.currentScene);
		assertEquals(4, NoticeDialog.a);
		// Nothing is marked paid, so this key takes the refuse path.
		Play.key(-6);
		assertEquals(2, EvilHunterCanvas.state);
	}

	@Test
	public void b_revivePromptThenDeathScreenThenMenu() throws Exception {
		Play.newGame();
		// Zeroing R[0], which a paid revive refills from R[1], brings up the revive prompt, point
		// 2.
		EvilHunterCanvas.hero.R[0] = 0;
		assertTrue(Play.state(100, 3000));
		assertEquals(2, NoticeDialog.a);
		Play.key(-6);
		assertEquals(23, EvilHunterCanvas.state);
		Play.key(-5);
		assertEquals(2, EvilHunterCanvas.state);
	}
}
