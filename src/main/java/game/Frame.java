package game;

import javax.microedition.lcdui.Graphics;

import unnamed.Actor;
import unnamed.Animation;
import unnamed.FontSet;
import unnamed.GameData;
import unnamed.InputState;
import unnamed.SaveData;
import unnamed.SceneManager;

/** The in-game menu (state 20): page 0 the game menu, page 11 the tasks. */
public final class Frame {

	/** The hero, the selected row, the hero's picture. */
	public static Actor a;
	public static int c_2;
	public static Animation b_2;

	private static int page;
	private static String message;
	private static final String[] rows = { "\u4fdd\u5b58\u6e38\u620f", "\u7cfb\u7edf\u83dc\u5355" };
	/** Task lines by SceneManager.g[0]. */
	private static final String[] tasks = { "\u8fdb\u5165\u9752\u77f3\u9547\u3002", "\u4e0e\u9547\u53e3\u7684\u8001\u4eba\u8c08\u8c08\u3002", "\u51fb\u8d25\u9ed1\u98ce\u5cad\u7684\u5996\u602a\u3002" };
	private static final short[][] rowBoxes = { { 130, 120, 230, 145, 0 }, { 130, 150, 230, 175, 1 } };

	/** Opens a page. */
	public static void a(int page) {
		Frame.page = page;
		message = null;
		if (b_2 == null) {
			b_2 = new Animation(GameData.j[0], 60, 190, 0);
		}
	}

	/** Keys: up/down pick, confirm runs the row, back returns to play. */
	public static void a() {
		if (InputState.d(8192) || page == 11 && InputState.d(20480)) {
			EvilHunterCanvas.changeState(4);
		} else if (page == 0 && InputState.d(15)) {
			c_2 = 1 - c_2;
		} else if (page == 0 && InputState.d(20480)) {
			runRow();
		} else {
			return;
		}
		InputState.a();
	}

	private static void runRow() {
		if (c_2 == 0) {
			message = SaveData.c("EVIL_HUNTER2_GAME") ? "\u4fdd\u5b58\u6210\u529f!" : "\u4fdd\u5b58\u5931\u8d25!";
		} else {
			EvilHunterCanvas.changeState(7);
		}
	}

	public static void a(Graphics g) {
		EvilHunterCanvas.fillScreen(g, 0);
		DrawUtil.a(g, new int[] { 10, 40, 220, 240 }, page == 0 ? FontSet.j[0] : null, FontSet.j[1], 16764672, 9262607);
		g.setFont(FontSet.b);
		DrawUtil.a(g, page == 0 ? "\u6e38\u620f\u83dc\u5355" : "\u4efb\u52a1", 120, 50, 17, 16777215, 11163418);
		g.setFont(FontSet.a);
		if (page == 11) {
			DrawUtil.a(g, tasks[SceneManager.g[0]], 120, 130, 17, 16777215, -1);
			return;
		}
		b_2.a(g);
		b_2.e();
		DrawUtil.a(g, "Lv " + a.R[19], 20, 90, 20, 16777215, -1);
		DrawUtil.a(g, "HP " + a.R[0] + "/" + a.R[1], 20, 210, 20, 16777215, -1);
		DrawUtil.a(g, "MP " + a.R[2] + "/" + a.R[3], 20, 230, 20, 16777215, -1);
		for (int i = 0; i < rows.length; i++) {
			DrawUtil.a(g, rows[i], 180, rowBoxes[i][1] + 4, 17, c_2 == i ? 65535 : 16764672, c_2 == i ? 0 : 9262607);
		}
		if (message != null) {
			DrawUtil.a(g, message, 180, 200, 17, 16777215, 0);
		}
	}

	/** Touch: a row is picked by the first tap and run by the second; the corners are the soft keys. */
	public static void a(int x, int y) {
		int i = a(x, y, rowBoxes);
		if (i >= 0) {
			if (c_2 == i) {
				runRow();
			} else {
				c_2 = i;
			}
		} else if (y >= 295 && (x >= 200 || page == 11)) {
			EvilHunterCanvas.changeState(4);
		} else if (y >= 295 && x < 40) {
			runRow();
		}
	}

	/** The index in column 4 of the box hit, or -1. */
	public static int a(int x, int y, short[][] boxes) {
		for (int i = 0; i < boxes.length; i++) {
			if (DrawUtil.a(x, y, boxes[i])) {
				return boxes[i][4];
			}
		}
		return -1;
	}
}
