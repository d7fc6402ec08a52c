package unnamed;

import game.DrawUtil;
import game.EvilHunterCanvas;

import javax.microedition.lcdui.Graphics;

/** A layout table of boxes {x, y, w, h} and panel colours by group and item, and their drawing. */
public final class HudRenderer {

	private static short[][][] boxes;
	private static int[][] colors;

	/** Loads the table: group 8 dialog, group 10 play HUD. */
	public HudRenderer() {
		boxes = new short[11][][];
		colors = new int[11][];
		boxes[8] = new short[][] { null, { 0, 216, 240, 104 }, { 4, 226, 232, 90 }, { 44, 230, 188, 82 },
				{ 8, 230, 224, 82 }, { 4, 220, 232, 96 }, { 8, 236, 32, 32 } };
		colors[8] = new int[] { 0, 0x102848, 0x102848 };
		boxes[10] = new short[][] { null, { 44, 6, 70, 7 }, { 44, 16, 70, 6 }, { 44, 25, 70, 4 }, { 44, 6, 70, 7 },
				{ 44, 16, 70, 6 }, { 44, 25, 70, 4 }, { 4, 6, 36, 23 } };
		colors[10] = new int[] { 0, 0xd02020, 0x2060e0, 0xe0c000 };
	}

	/** {x, y, w, h} of an item. */
	public static short[] a(int group, int item) {
		return boxes[group][item];
	}

	/** Draws a panel item: its colour with a white frame. */
	public static void a(Graphics g, int group, int item, int frame) {
		short[] r = boxes[group][item];
		g.setClip(0, 0, 240, 320);
		g.setColor(colors[group][item]);
		g.fillRect(r[0], r[1], r[2], r[3]);
		g.setColor(0xffffff);
		g.drawRect(r[0] - 1, r[1] - 1, r[2] + 1, r[3] + 1);
	}

	/** Text in an item, dx px in; anchor 1 centres across, 2 centres down, else top left. */
	public static void a(Graphics g, String text, int group, int item, int dx, int color, int outline, int anchor) {
		short[] r = boxes[group][item];
		int x = r[0] + dx + ((anchor & 1) != 0 ? r[2] / 2 : 0);
		int y = r[1] + ((anchor & 2) != 0 ? (r[3] - g.getFont().getHeight()) / 2 : 0);
		DrawUtil.a(g, text, x, y, (anchor & 1) != 0 ? Graphics.TOP | Graphics.HCENTER : Graphics.TOP | Graphics.LEFT,
				color, outline);
	}

	/** Readies groups: the table is built in, so there is nothing to load. */
	public static void a(int[] groups) {
	}

	/** Restores the clip. */
	public static void a() {
		EvilHunterCanvas.graphics.setClip(0, 0, 240, 320);
	}
}
