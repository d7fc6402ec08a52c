/*
 * Sprite animation in two roles: a template holds frame rectangles and actions, while an instance
 * points at its template and keeps action, step, ticks and flags; the sheet is found in Loader.s
 * by the template's id. Each e call advances through (frame, ticks) pairs; flag 4 marks an action
 * that reached its end, and flag 8 holds it on the last step instead of looping.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A template (frames {x,y,w,h,offX,offY}, actions of (frame, ticks) pairs), the sheet holder of template id, or an instance. */
public class Animation {
	int id;
	short[] frames;
	byte[][] actions;
	Image image;
	Animation template;
	int x, y, action, step, ticks, flags, speed = 1;

	Animation() {
	}

	public Animation(Animation template, int x, int y, int action) {
		this.template = template;
		this.x = x;
		this.y = y;
		this.action = action;
	}

	public void a() {
		template = null;
		image = null;
	}

	public void a(int f) {
		flags |= f;
	}

	public boolean b(int f) {
		return (flags & f) != 0;
	}

	public void e() {
		e(speed);
	}

	public void e(int d) {
		byte[] q = template.actions[action];
		ticks += d;
		// With pairs {0, 3, 1, 2} at speed 1, step 0 lasts three calls, step 1 two, then flag 4 is
		// set and step wraps to 0.
		while (ticks >= q[step * 2 + 1]) {
			ticks -= q[step * 2 + 1];
			if (++step * 2 < q.length) {
				continue;
			}
			flags |= 4;
			if ((flags & 8) != 0) {
				step--;
				ticks = 0;
				return;
			}
			step = 0;
		}
	}

	public void a(Graphics g) {
		draw(g, template.actions[action][step * 2], x, y, false);
	}

	public void a(Graphics g, Actor a) {
		if (a == null) {
			a(g);
		} else {
			draw(g, template.actions[action][step * 2], (a.p_2 >> 8) - Camera.c, (a.q >> 8) - Camera.d, a.A == 1);
		}
	}

	public void a(Graphics g, int frame) {
		draw(g, frame, x, y, false);
	}

	private void draw(Graphics g, int frame, int px, int py, boolean mirrored) {
		short[] q = template.frames;
		int o = frame * 6, w = q[o + 2];
		// Mirroring uses transform 2 and moves the x offset to the other side of px.
		g.drawRegion(Loader.s[template.id].image, q[o], q[o + 1], w, q[o + 3], mirrored ? 2 : 0,
				mirrored ? px - q[o + 4] - w : px + q[o + 4], py + q[o + 5], 20);
	}

	public void a(int action, int step, int speed) {
		// Asking for the running action with a negative step keeps it playing; only the speed
		// changes.
		if (step >= 0 || action != this.action) {
			this.action = action;
			this.step = step < 0 ? 0 : step;
			ticks = 0;
			flags &= ~4;
		}
		this.speed = speed;
	}

	public void g(int x) {
		this.x = x;
	}

	public void h(int y) {
		this.y = y;
	}
}
