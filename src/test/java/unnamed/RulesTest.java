/*
 * Checks that InputState latches a tap between frames for one frame, and that an Animation ends,
 * then loops to step 0 or holds its last step.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Key latching between frames, and the animation end and hold flags. */
public class RulesTest {

	@Test
	public void aTapBetweenFramesIsSeenForOneFrame() {
		InputState.a();
		InputState.a(InputState.a |= InputState.e(-5));
		InputState.a(InputState.a &= ~InputState.e(-5));
		// The tap shows only after b(), and a second b() clears it.
		assertFalse(InputState.d(0x4000));
		InputState.b();
		assertTrue(InputState.d(0x4000) && InputState.c());
		InputState.b();
		assertFalse(InputState.c());

		InputState.a(InputState.a |= InputState.e(52));
		InputState.b();
		InputState.b();
		assertTrue(InputState.d(4));
		InputState.a();
		assertFalse(InputState.c());
		assertEquals(InputState.e(-1), InputState.e(1));
	}

	@Test
	public void anActionEndsThenLoopsOrHoldsItsLastStep() {
		Animation t = new Animation();
		t.actions = new byte[][] { { 0, 2, 1, 2 } };
		Animation a = new Animation(t, 0, 0, 0);
		a.e();
		a.e();
		a.e();
		assertFalse(a.b(4));
		a.e();
		assertTrue(a.b(4));
		assertEquals(0, a.step);

		a.a(0, 0, 1);
		a.a(8);
		for (int i = 0; i < 9; i++) {
			a.e();
		}
		// After a(0,0,1) and a(8), nine ticks stop on step 1, the last step, instead of wrapping
		// to 0.
		assertTrue(a.b(4));
		assertEquals(1, a.step);
	}
}
