/*
 * Marks two paid points as bought. It then checks that a monster killed in scene 0 stays dead
 * after the hero goes to scene 1 and back, and that a hero at 0 HP can revive in place with full
 * HP.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.Actor;
import unnamed.Hero;

/** With the points set paid by this test: scene 1 plays, the way back keeps the dead monster, revive. */
public class PaidTest {

	@Test
	public void paidScenesKeepStatesAcrossScenesAndReviveInPlace() throws Exception {
		NoticeDialog.c[4] = true;
		NoticeDialog.c[2] = true;
		Play.newGame();
		Hero h = EvilHunterCanvas.hero;
		Actor m = Play.actor(2);
		Play.place((m.p_2 >> 8) - 10);
		Play.defeat(m);
		assertTrue(m.e(0x80));
		Play.place(990);
		assertTrue(Play.state(3, 2000));
		assertTrue(Play.play(15000));
		assertEquals(1, EvilHunterCanvas.currentScene);
		Play.frames(10);
		assertEquals(4, EvilHunterCanvas.state);

		Play.place(215);
		assertTrue(Play.state(3, 2000));
		assertTrue(Play.play(15000));
		assertEquals(0, EvilHunterCanvas.currentScene);
		// Scene 1's exit script sends the hero to x 900 in scene 0.
		assertEquals(900, h.p_2 >> 8);
		m = Play.actor(2);
		assertTrue(m.e(0x80));
		assertFalse(m.e(8));

		// Zero HP leads to state 100, and the right soft key revives the hero in play with HP set
		// back to the maximum.
		h.R[0] = 0;
		assertTrue(Play.state(100, 3000));
		Play.key(-6);
		assertEquals(4, EvilHunterCanvas.state);
		assertEquals(h.R[1], h.R[0]);
	}
}
