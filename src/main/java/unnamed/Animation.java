package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A template (frames {x,y,w,h,offX,offY}, actions of (frame, ticks) pairs), the sheet holder of template id i, or an instance. */
public class Animation {
	int i;
	short[] f;
	byte[][] c;
	Image m;
	Animation t;
	int x, y, n, s, k, l, v = 1;

	Animation() {
	}

	public Animation(Animation t, int x, int y, int action) {
		this.t = t;
		this.x = x;
		this.y = y;
		n = action;
	}

	public void a() {
		t = null;
		m = null;
	}

	public void a(int f) {
		l |= f;
	}

	public boolean b(int f) {
		return (l & f) != 0;
	}

	public void e() {
		e(v);
	}

	public void e(int d) {
		byte[] q = t.c[n];
		k += d;
		while (k >= q[s * 2 + 1]) {
			k -= q[s * 2 + 1];
			if (++s * 2 < q.length) {
				continue;
			}
			l |= 4;
			if ((l & 8) != 0) {
				s--;
				k = 0;
				return;
			}
			s = 0;
		}
	}

	public void a(Graphics g) {
		d(g, t.c[n][s * 2], x, y, false);
	}

	public void a(Graphics g, Actor a) {
		if (a == null) {
			a(g);
		} else {
			d(g, t.c[n][s * 2], (a.p_2 >> 8) - Camera.c, (a.q >> 8) - Camera.d, a.A == 1);
		}
	}

	public void a(Graphics g, int fr) {
		d(g, fr, x, y, false);
	}

	private void d(Graphics g, int fr, int px, int py, boolean mi) {
		short[] q = t.f;
		int o = fr * 6, w = q[o + 2];
		g.drawRegion(Loader.s[t.i].m, q[o], q[o + 1], w, q[o + 3], mi ? 2 : 0, mi ? px - q[o + 4] - w : px + q[o + 4],
				py + q[o + 5], 20);
	}

	public void a(int action, int step, int speed) {
		if (step >= 0 || action != n) {
			n = action;
			s = step < 0 ? 0 : step;
			k = 0;
			l &= ~4;
		}
		v = speed;
	}

	public void g(int x) {
		this.x = x;
	}

	public void h(int y) {
		this.y = y;
	}
}
