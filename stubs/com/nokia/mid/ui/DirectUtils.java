// Stand-in for the Nokia UI API (com.nokia.mid.ui), which no registry serves.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils {

	private static final DirectGraphics graphics = new DirectGraphics() {
	};

	public static DirectGraphics getDirectGraphics(Graphics g) {
		return graphics;
	}
}
