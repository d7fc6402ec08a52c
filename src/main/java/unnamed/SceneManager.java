package unnamed;

import game.EvilHunterCanvas;

/**
 * Scripts. A script is a list of steps, each an opcode and its arguments: 0 end; 1 dialog (mode,
 * speaker record, flag, sign, text); 2 choice (option list); 3 branch (option list, answer, step);
 * 4 camera pan (x, y, speed 8.8); 5 cutscene (index, focus record, 1 played in play); 6 walk
 * (record, x); 7 act (record, action); 8 animation screen (file 0 res 1 beging, animation, text);
 * 9 scene change (scene, x, y, direction); 10 set flags; 11 shake (frames); 12 set variable
 * (index, value).
 */
public final class SceneManager {

	/** Run state, kind (0 once at scene start, 1 on talk or touch, 2 at every load), variables. */
	public static int[] f_2;
	public static int[] i;
	public static int[] g;
	/** This scene's scripts, their global ids, dialog texts and signs. */
	public static short[][] b_2;
	public static short[] c_2;
	public static String[] d;
	public static short[][] e;
	/** Scripted walks and actions running, the script's actor. */
	public static int l;
	public static int m;
	public static Actor k;
	public static boolean a_2;
	/** The script waits for a cutscene played in play. */
	static boolean waitsCutscene;

	private static int script = -1;
	private static int step;

	private static final short[][][] scripts = {
			{ { 8, 0, 0, 0, 6, 0, 100, 7, 0, 5, 12, 0, 1, 0 },
					{ 1, 0, 1, 0, 0, 1, 1, 0, 1, 0, -1, 2, 2, 0, 12, 0, 2, 3, 0, 1, 30, 10, 8, 5, 0, 5, 1, 10, 0,
							0, 4, 680, 200, 768, 11, 6, 0 },
					{ 9, 1, 40, 288, 0, 0 } },
			{ { 9, 0, 900, 288, 1, 0 } } };
	private static final short[][] scriptIds = { { 0, 1, 2 }, { 3 } };
	private static final String[][] texts = {
			{ "\u5f88\u4e45\u4ee5\u524d\uff0c\u9752\u77f3\u9547\u5916\u7684\u9ed1\u98ce\u5cad\u4e0a\u5996\u6c14\u5f25\u6f2b\u3002|\u5c11\u5e74\u730e\u4eba\u80cc\u8d77\u884c\u56ca\uff0c\u8e0f\u4e0a\u4e86\u9664\u5996\u4e4b\u8def\u3002|\u542c\u8bf4\u6751\u53e3\u7684\u8001\u4eba\u77e5\u9053\u5996\u602a\u7684\u4e0b\u843d\u2026\u2026",
					"\u5c11\u4fa0\u8bf7\u7559\u6b65\uff01\u524d\u65b9\u5c71\u5cad\u91cc\u6709\u5996\u602a\u51fa\u6ca1\uff0c\u4f24\u4e86\u4e0d\u5c11\u4e61\u4eb2\u3002",
					"\u8001\u673d\u613f\u4e3a\u4f60\u6f14\u793a\u4e00\u756a\u8eab\u624b\uff0c\u6216\u8005\u4f60\u76f4\u63a5\u53bb\u5bfb\u90a3\u5996\u602a\uff1f" },
			{} };
	private static final short[][][] textSigns = {
			{ {}, { 0, 2, 1, 2, 3, 0, 5, 1, 2, 12, 2, 2, 14, 3, 0 }, { 0, 1, 3, 12, 0, 0 } }, {} };

	/** The global script table. */
	public static void a() {
		f_2 = new int[4];
		i = new int[] { 0, 1, 1, 1 };
		g = new int[1];
	}

	/** The scene's scripts and dialog texts. */
	public static void a(int scene) {
		b_2 = scripts[scene];
		c_2 = scriptIds[scene];
		d = texts[scene];
		e = textSigns[scene];
		script = -1;
		waitsCutscene = false;
	}

	/** Starts script s of this scene for actor who, unless a once-only script has already run. */
	static void start(int s, Actor who) {
		int id = c_2[s];
		if (i[id] != 1 && f_2[id] != 0) {
			return;
		}
		f_2[id] = 1;
		script = s;
		step = 0;
		k = who;
		Npc.a = who instanceof Npc;
		EvilHunterCanvas.changeState(16);
	}

	/** Runs steps in state 16 until one hands over to another state; at the end, back to play. */
	public static void d() {
		if (!MenuUi.i) {
			return;
		}
		a_2 = true;
		while (script >= 0 && EvilHunterCanvas.state == 16) {
			short[] s = b_2[script];
			int c = step;
			switch (s[c]) {
			case 1: {
				EvilHunterCanvas.dialogMode = s[c + 1];
				EvilHunterCanvas.sceneId = s[c + 2];
				EvilHunterCanvas.dialogFlag = s[c + 3];
				EvilHunterCanvas.dialogSignId = s[c + 4];
				EvilHunterCanvas.textIndex = s[c + 5];
				step += 6;
				short[] b = HudRenderer.a(8, s[c + 1] == 1 ? 1 : 2);
				MenuUi.g = MenuUi.a(b[0], b[1], b[2], b[3], 6, MenuUi.f, 0);
				EvilHunterCanvas.changeState(15);
				break;
			}
			case 2:
				EvilHunterCanvas.optionIndex = (byte) s[c + 1];
				step += 2;
				EvilHunterCanvas.changeState(18);
				break;
			case 3:
				step = GameData.D[s[c + 1]] == s[c + 2] ? s[c + 3] : c + 4;
				break;
			case 4:
				EvilHunterCanvas.targetX = s[c + 1] << 8;
				EvilHunterCanvas.targetY = s[c + 2] << 8;
				EvilHunterCanvas.cameraZoom = s[c + 3];
				step += 4;
				EvilHunterCanvas.changeState(17);
				break;
			case 5:
				EvilHunterCanvas.cutsceneIndex = s[c + 1];
				EvilHunterCanvas.cutsceneFrame = -1;
				EvilHunterCanvas.focusSlot = s[c + 2];
				EvilHunterCanvas.cutsceneActor = EvilHunterCanvas.getActor(s[c + 2]);
				step += 4;
				waitsCutscene = s[c + 3] == 1;
				EvilHunterCanvas.changeState(waitsCutscene ? 4 : 19);
				break;
			case 6:
			case 7: {
				Actor a = EvilHunterCanvas.getActor(s[c + 1]);
				a.ab = false;
				if (s[c] == 6) {
					a.targetX = s[c + 2];
					a.H = true;
					l++;
				} else {
					a.a(s[c + 2], -1, true);
					a.K = true;
					m++;
				}
				k = a;
				step += 3;
				EvilHunterCanvas.changeState(4);
				break;
			}
			case 8:
				EvilHunterCanvas.resPath = s[c + 1] == 0 ? "/bin/res.bin" : "/bin/beging.bin";
				EvilHunterCanvas.selectedIndex = s[c + 2];
				EvilHunterCanvas.textIndex = s[c + 3];
				step += 4;
				EvilHunterCanvas.changeState(1);
				break;
			case 9:
				script = -1;
				Npc.a = false;
				EvilHunterCanvas.saveActorState(s[c + 1], s[c + 2], s[c + 3], s[c + 4], true);
				break;
			case 10:
				GameData.p = s[c + 1];
				step += 2;
				break;
			case 11:
				EvilHunterCanvas.shakeCount = s[c + 1];
				step += 2;
				break;
			case 12:
				g[s[c + 1]] = s[c + 2];
				step += 3;
				break;
			default:
				script = -1;
				break;
			}
		}
		if (script < 0 && EvilHunterCanvas.state == 16) {
			Npc.a = false;
			k = null;
			EvilHunterCanvas.changeState(4);
		}
	}

	/** The speaker: the actor of that record, or none (-1, or not active). */
	public static Actor b(short record) {
		if (record < 0 || EvilHunterCanvas.actorSlots[record] < 0) {
			return null;
		}
		return EvilHunterCanvas.actors[EvilHunterCanvas.actorSlots[record]];
	}

	/** A scripted walk is still running. */
	public static boolean b() {
		return l > 0;
	}

	/** A scripted action is still running. */
	public static boolean c() {
		return m > 0;
	}
}
