package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class CMIDlet extends MIDlet {

	static CMIDlet b_2;
	private static EvilHunterCanvas a;

	protected void startApp() {
		b_2 = this;
		if (a == null) {
			a = new EvilHunterCanvas();
		}
		Display.getDisplay(this).setCurrent(a);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}
}
