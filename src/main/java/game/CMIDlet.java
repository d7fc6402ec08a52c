/*
 * Starts the game: each startApp stores this MIDlet in b_2 and shows one canvas, created on the
 * first start and reused after a pause.
 */
package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class CMIDlet extends MIDlet {

	static CMIDlet b_2;
	private static EvilHunterCanvas canvas;

	protected void startApp() {
		b_2 = this;
		if (canvas == null) {
			canvas = new EvilHunterCanvas();
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}
}
