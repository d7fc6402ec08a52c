/*
 * Plays a new game in the shared headless host and checks loading, movement, combat with
 * levelling, camera limits and actor spawning against the level table. Each test calls
 * Play.newGame(), which returns at once when play is already running, so a test can continue from
 * the state an earlier one left.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.Actor;
import unnamed.Camera;
import unnamed.GameData;
import unnamed.Hero;
import unnamed.Loader;
import unnamed.Tables;

/** New game through loading into play: the hero's moves, fights, levels, the camera and spawning. */
public class PlayTest {

	@Test
	public void newGameLoadsThenPlays() throws Exception {
		Play.newGame();
		assertEquals(4, EvilHunterCanvas.state);
		assertTrue(EvilHunterCanvas.getLoadStep() >= 100);
		assertTrue(Loader.s == GameData.k && GameData.k[0] != null && GameData.j[4] != null);
		// 1024 px is the map's column count times 16.
		assertEquals(1024, EvilHunterCanvas.world.a.a_2);
		Hero h = EvilHunterCanvas.hero;
		assertEquals(1, h.R[19]);
		assertEquals(Tables.k[0][3], h.R[0]);
		assertEquals(Tables.k[0][5], h.R[2]);
	}

	@Test
	public void heroWalksJumpsCrouchesAndSlides() throws Exception {
		Play.newGame();
		Hero h = EvilHunterCanvas.hero;
		Play.place(470);
		Play.hold(-3, 300);
		assertEquals(1, h.A);
		Play.hold(-4, 400);
		assertEquals(0, h.A);
		assertTrue(h.p_2 >> 8 > 470);

		assertTrue(rise(false) <= 50);
		// A second jump in the air must lift the hero more than 56 px, while a single jump stays
		// at or under 50.
		assertTrue(rise(true) > 56);

		// Key 8 crouches, which is action 3; holding 6 slides, action 4, at least 20 px before the
		// hero settles back into the crouch.
		Play.key(56);
		assertEquals(3, h.y);
		int x = h.p_2;
		Play.hold(54, 200);
		assertEquals(4, h.y);
		Play.frames(12);
		assertEquals(3, h.y);
		assertTrue(h.p_2 - x >= 20 << 8);
		Play.key(-1);
		assertEquals(0, h.y);
	}

	/** The highest rise of one jump, or of a jump and a second jump in the air. */
	private static int rise(boolean twice) throws Exception {
		Hero h = EvilHunterCanvas.hero;
		int y = h.q >> 8;
		int top = y;
		Play.key(-1);
		if (twice) {
			Play.frames(4);
			Play.key(50);
		}
		for (int i = 0; i < 40; i++) {
			top = Math.min(top, h.q >> 8);
			Play.frames(1);
		}
		assertEquals(y, h.q >> 8);
		return y - top;
	}

	@Test
	public void monsterHurtsThenDiesAndTheHeroLevelsUp() throws Exception {
		Play.newGame();
		Hero h = EvilHunterCanvas.hero;
		Actor m = Play.actor(2);
		Play.place(m.p_2 >> 8);
		// Standing on the monster, contact damage lowers HP within 30 frames, and the next five
		// frames bring no further loss.
		for (int i = 0; i < 30 && h.R[0] == h.R[1]; i++) {
			Play.frames(1);
		}
		int hp = h.R[0];
		assertTrue(hp < h.R[1] && h.h > 0);
		Play.frames(5);
		assertEquals(hp, h.R[0]);

		// Key * uses the skill, which costs 10 MP and deals the level-1 skill damage from Tables.
		Play.key(42);
		assertEquals(Tables.k[0][5] - 10, h.R[2]);
		assertEquals(Tables.k[0][4], m.R[1] - m.R[0]);
		Play.defeat(m);
		assertTrue(m.e(0x80));
		assertEquals(2, h.R[19]);
		// The leftover experience is the monster's max HP minus the 20 needed for level 2; for
		// example, a 50 HP monster would leave 30.
		assertEquals(m.R[1] - Tables.k[0][2], h.R[35]);
		assertEquals(Tables.k[1][3], h.R[0]);
		Play.frames(15);
		assertTrue(!m.e(8));
	}

	@Test
	public void cameraFollowsInsideTheMapAndActorsComeAndGo() throws Exception {
		Play.newGame();
		assertNotNull(Play.actor(1));
		assertNull(Play.actor(3));
		// Zeroes fields 10 to 13 of record 3 before the test expects that actor to appear near x
		// 960.
		for (short f = 10; f < 14; f++) {
			Actor.a(3, f, 0);
		}
		Play.place(960);
		Play.frames(30);
		// At x 960 the camera stops at the map width minus the view width, 784.
		assertEquals(1024 - 240, Camera.c);
		assertNull(Play.actor(1));
		assertNotNull(Play.actor(3));
		Play.place(40);
		Play.frames(30);
		assertEquals(0, Camera.c);
		assertNotNull(Play.actor(1));
		EvilHunterCanvas.setPendingActorType(2);
		EvilHunterCanvas.setPendingActorType(-1);
		assertEquals(-1, Play.get("pendingActorType"));
	}
}
