/*
 * Drives the front screens of the running game with key codes and touches and checks the canvas
 * state after each step. It also checks text wrapping. Both tests share one started MIDlet through
 * Play.start().
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.FontSet;
import unnamed.ResourceManager;

/** Logo, sound prompt, main menu, help, about, settings, resume and exit, by keys and touch. */
public class FrontTest {

	@Test
	public void frontScreens() throws Exception {
		Play.start();
		assertEquals(22, EvilHunterCanvas.state);
		// A touch at the lower left of the sound prompt turns sound on and leads to the main menu,
		// state 2.
		Play.touch(20, 310);
		assertTrue(Play.state(2, 2000));
		assertTrue(ResourceManager.a);

		Play.touch(120, 290);
		Play.key(-4);
		Play.key(-4);
		Play.key(-5);
		assertTrue(Play.state(9, 2000));
		Play.key(-4);
		assertEquals(1, Play.get("pages"));
		Play.touch(100, 305);
		assertEquals(0, Play.get("pages"));
		Play.key(-7);
		assertTrue(Play.state(2, 2000));

		Play.key(-3);
		Play.key(-3);
		Play.key(-3);
		Play.key(-5);
		assertTrue(Play.state(10, 2000));
		Play.key(-7);
		assertTrue(Play.state(2, 2000));

		Play.key(-3);
		Play.key(-3);
		Play.key(-5);
		assertTrue(Play.state(21, 2000));
		// In settings, state 21, these keys turn sound off and return to the menu.
		Play.key(-2);
		Play.key(-6);
		assertTrue(Play.state(2, 2000));
		assertFalse(ResourceManager.a);

		// hideNotify sets the pausedByHide flag, and the next key press clears it.
		Play.c.hideNotify();
		assertEquals(Boolean.TRUE, Play.get("pausedByHide"));
		Play.key(-5);
		assertEquals(Boolean.FALSE, Play.get("pausedByHide"));

		Play.key(-3);
		Play.key(-5);
		assertTrue(Play.state(8, 2000));
		Play.key(-7);
		assertTrue(Play.state(2, 2000));
		Play.key(-3);
		Play.key(-5);
		assertTrue(Play.state(8, 2000));
		Play.key(-6);
		Thread.sleep(500);
		assertEquals(Boolean.FALSE, Play.get("RunGame"));
	}

	@Test
	public void textWrapsAtMarksAndWidth() throws Exception {
		Play.start();
		// '|' and '&' each break the line, and the rest wraps at four wide characters, so six of
		// them give one line of 4 and one of 2.
		String[] s = DrawUtil.a("ab|cd&" + "\u4e00\u4e00\u4e00\u4e00\u4e00\u4e00", FontSet.a,
				FontSet.a.charWidth('\u4e00') * 4);
		assertEquals(4, s.length);
		assertEquals("ab", s[0]);
		assertEquals("cd", s[1]);
		assertEquals(4, s[2].length());
		assertEquals(2, s[3].length());
	}
}
