/*
 * Runs a 240x320 full-screen game as a state machine. A background thread samples input and
 * repaints about every 80 ms, and each paint() call both advances and draws the screen chosen by
 * `state`. changeState is the only way the state changes: it first tears down what the old state
 * held, then builds what the new one needs. Game actors share an 80-slot array, threaded into an
 * active list and a free list by nextIndex/previousIndex; updateAllActors spawns and despawns them
 * from GameData scene records according to what the camera sees. Loading runs in numbered steps
 * while state 3 shows progress, then loadScene rebuilds the pool and per-scene actor data saved in
 * a Hashtable is restored.
 */
package game;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Actor;
import unnamed.Animation;
import unnamed.Camera;
import unnamed.FontSet;
import unnamed.GameData;
import unnamed.Hero;
import unnamed.HudRenderer;
import unnamed.InputState;
import unnamed.Loader;
import unnamed.MapLoader;
import unnamed.MenuUi;
import unnamed.Monster;
import unnamed.Npc;
import unnamed.ResourceManager;
import unnamed.SaveData;
import unnamed.SceneManager;
import unnamed.StringTable;
import unnamed.Tables;
import unnamed.TextData;
import unnamed.World;

/**
 * Key and pointer callbacks only set bits in InputState, and nothing reacts to them until the next
 * paint reads those bits, so input is handled on the painting thread.
 */
public final class EvilHunterCanvas extends FullCanvas implements Runnable {

	public static Hero hero; // 主角
	public static int state; // 画面状态
	public static int previousState; // 前一个画面状态
	public static Graphics graphics; // Graphics对象
	public static DirectGraphics directGraphics; // DirectGraphics对象
	public static boolean isPaused = false;
	/**
	 * Set back to 0 by every changeState. State 0 counts it up to 20 before leaving, and state 10
	 * uses it as a scroll offset.
	 */
	private static int frameCounter; // 帧计数
	public static GameData gameData;
	public static World world;
	private static EvilHunterCanvas instance;

	private static Image woLogo;
	private static Image dhj;
	private static boolean show_dhj;
	/**
	 * Stays true on the title screen until the first key press. While it is true, only the cover
	 * and a prompt are shown and the menu ignores navigation.
	 */
	private static boolean mcdn;
	/**
	 * Vertical base of the title menu text, which is drawn at y + 35 (282 with the initial 247).
	 */
	private static int y;

	private static String[] menu;
	private static String[] menu1;
	/**
	 * Highlighted row, shared by the title menu, the pause menu and the sound settings.
	 * moveSelection wraps it within the current item count.
	 */
	private static int nowmenu;
	private static boolean menu_select;
	private static String menu_bz;
	private static boolean menu_confirm2;
	private static String menu_add;

	/**
	 * Raised by one on each advanceLoading call. Only the values 1, 15, 25, 59 and 80 trigger
	 * loading work, and state 3 treats loading as done once it reaches 100.
	 */
	private static int loadStep;
	/**
	 * Rises by one per painted frame in state 3 and is capped at 100, so a load screen lasts at
	 * least 100 frames (about 8 s at 80 ms a frame).
	 */
	private static int progress;
	/**
	 * Pan speed in 8.8 fixed point: 1280 >> 8 moves the camera 5 pixels per frame.
	 */
	public static int cameraZoom; // 摄像机速度

	/**
	 * Camera pan state for state 17. The position and per-frame step are in 8.8 fixed point, and
	 * cameraSteps counts the frames still left.
	 */
	private static int cameraStepX;
	private static int cameraStepY;
	public static int targetX;
	public static int targetY;
	private static int cameraX;
	private static int cameraY;
	private static int cameraSteps;
	/**
	 * Chooses how state 3 finishes a load: 0 sets up a fresh scene, 1 restores the hero from
	 * SaveData.a, and 2 places the hero at savedX/savedY after a scene change.
	 */
	private static byte saveMode;
	private static int pendingMode;
	/**
	 * Random index into TextData.d, picked on entering state 3, for the tip shown under the
	 * loading animation.
	 */
	private static int index;

	private static String[] story;
	/**
	 * nums is the page count for 10-line pages and pages is the current page. Both are shared by
	 * the help text and the scrolling text in state 1.
	 */
	private static int nums;
	private static int pages;
	private static boolean menu_confirm;

	private static Image needSound;
	private static Image shi;
	private static Image fou;
	private static String url;
	private static boolean isSure;

	private static Animation logoAni;

	public static String resPath;

	/**
	 * imgY toggles between -1 and 0, and each time it would pass 0 imgY1 drops by 5. The text in
	 * state 1 therefore scrolls up 5 pixels every second frame.
	 */
	private static int imgY;
	private static int imgY1;

	public static short dialogMode;
	public static short sceneId;
	public static short dialogFlag;
	public static short dialogSignId;
	public static short textIndex;
	public static short selectedIndex;
	private static Actor dialogOwner;
	private static String dialogText;
	private static short[] dialogSigns;
	private static int dialogColor;
	private static int savedColor;
	/**
	 * Half-open window [textStart, textEnd) of the dialog or option text on screen. The draw
	 * routines pull textEnd back when the box fills, and the confirm key moves the window on.
	 */
	private static int textStart;
	private static int textEnd;
	/**
	 * Laid out as {0, x, y, width, height}; the draw code reads only entries 1 to 4.
	 */
	private static int[] dialogBox;
	private static int[] optionBox;
	/**
	 * Counts frames without the confirm bit in auto-advancing dialog mode 2.
	 */
	private static int idleFrames;
	public static int mapVersion;
	private static int selectedOption;
	private static String[] options;
	private static String optionTitle;
	public static byte optionIndex;
	private static short[] optionSigns;
	/**
	 * visibleCount is the number of option rows shown, endIndex the number of options and
	 * startIndex the first option on screen.
	 */
	private static byte visibleCount;
	private static byte endIndex;
	private static byte startIndex;
	private static Animation bubbleAnim;

	private static boolean RunGame;
	/**
	 * Sorted ids of the animations the current scene needs, built at load step 25 and loaded at
	 * step 59. tileIds holds the same kind of list for the previous scene.
	 */
	private static int[] animIds;
	private static int[] tileIds;
	private static int previousScene;
	public static int currentScene;
	/**
	 * Per-slot links shared by two doubly linked lists over actors: the active list starts at
	 * firstActive and the free list at freeSlot, and -1 ends a list. Every slot is on exactly one
	 * list.
	 */
	public static int[] nextIndex;
	private static int[] previousIndex;
	public static int firstActive;
	private static int freeSlot;
	/**
	 * Per-frame forward links that renderScene builds to order visible actors by layer.
	 */
	private static int[] drawOrder;
	/**
	 * Shared traversal cursor. Loops store the next slot here before updating an actor, so an
	 * actor that releases itself during its update does not break the walk.
	 */
	public static int now;
	/**
	 * Maps a scene record index to the actor slot that holds it, or -1 when that record is not
	 * spawned.
	 */
	public static short[] actorSlots;
	/**
	 * Per-record map-block bitmask of the spawn area, computed once in loadScene by
	 * buildVisibilityMask.
	 */
	public static long[] actorMasks;
	public static Actor[] actors;
	/**
	 * Type code that createActor uses when it is called with a negative record index. It is
	 * cleared once used.
	 */
	private static int pendingActorType;
	/**
	 * Screen flash: renderScene decrements shakeCount each frame and fills the screen with
	 * shakeColor whenever the new count is a multiple of shakeInterval.
	 */
	public static int shakeCount;
	public static int shakeInterval;
	public static int shakeColor;

	/**
	 * Scene-name banner that slides in, holds, and slides out; bannerState steps through 0, 1 and
	 * 2.
	 */
	private static boolean showingBanner;
	private static int bannerOffset;
	private static int bannerState;
	private static int bannerTimer;
	/**
	 * True for the first world update after a load; stepFrame and stepCutscene clear it.
	 */
	private static boolean first;

	/**
	 * cutsceneIndex is the running cutscene, or -1 for none. cutsceneFrame is its frame (-1 until
	 * it has started), cutsceneCounter is a sub-frame tick, and focusSlot is a record index
	 * released when the cutscene ends.
	 */
	public static int cutsceneIndex;
	public static int cutsceneFrame;
	public static int cutsceneCounter;
	public static int focusSlot;
	public static Actor cutsceneActor;

	/**
	 * Hero placement and follow-up state recorded by saveActorState for load mode 2.
	 */
	private static int savedX;
	private static int savedY;
	private static int savedDir;
	private static boolean savedFlag;
	/**
	 * Actor data saved per scene, keyed by the decimal string from putSavedState; each value is a
	 * short array.
	 */
	public static Hashtable savedActorStates;

	private static Image[] loadingImages;
	public static Image[] borderImages;
	public static Image[] numberImages;
	/**
	 * pausedByHide makes paint show only a resume prompt. soundWasOn records whether music should
	 * restart on resume.
	 */
	private static boolean pausedByHide;
	private static boolean soundWasOn;

	/**
	 * Each row is {x1, y1, x2, y2, value}. inRect uses the first four, and the settings screen
	 * uses value as the menu row a hit selects.
	 */
	private static final short[][] hitBoxes; // 触屏点击区域
	private static final short[][] menuHitBoxes; // 子菜单点击区域
	/**
	 * Each of the 60 rows is {x, y, dx, dy, kind, tick, image variant}; variant starts at kind and
	 * can fall to 0 over time.
	 */
	private static int[][] particles; // 转场闪图粒子
	private static Image flashImage; // 转场闪图

	static {
		SaveStorage.a();
		gameData = GameData.a();
		dhj = null;
		show_dhj = false;
		mcdn = true;
		y = 247;
		menu = new String[] { "\u65b0\u6e38\u620f", "\u7ee7\u7eed\u6e38\u620f", "\u5e2e\u52a9", "\u5173\u4e8e",
				"\u8bbe\u7f6e", "\u9000\u51fa" };
		menu1 = new String[] { "\u7ee7\u7eed\u6e38\u620f", "\u5e2e\u52a9", "\u8bbe\u7f6e",
				"\u8fd4\u56de\u4e3b\u83dc\u5355" };
		menu_bz = "\u6ca1 \u6709 \u5b58 \u6863\u3002";
		menu_add = "\u65b0\u6e38\u620f\u5c06\u5220\u9664\u5b58\u6863!";
		// 5 pixels per frame in 8.8 fixed point.
		cameraZoom = 1280;
		pendingMode = 0;
		pages = 0;
		menu_confirm = false;
		url = "http://portal.example/go/jpgd";
		isSure = false;
		resPath = "";
		imgY = -1;
		imgY1 = 213;
		int[] colors = { 255, 255, 65280, 16711680, 16777215 };
		Font[] fonts = { FontSet.a, FontSet.b, FontSet.c };
		int[] colorTags = { 0, 1, 2 };
		int[] fontTags = { 0, 1, 2 };
		int[] styleTags = { 0, 1, 2 };
		RunGame = true;
		previousScene = -1;
		currentScene = 0;
		// 80 slots; loadScene builds its free list on the same fixed count and ends it at index
		// 79.
		actors = new Actor[80];
		nextIndex = new int[80];
		previousIndex = new int[80];
		drawOrder = new int[80];
		World.b();
		pendingActorType = -1;
		shakeInterval = 2;
		shakeColor = 16777215;
		first = true;
		savedActorStates = new Hashtable();
		pausedByHide = false;
		soundWasOn = false;
		hitBoxes = new short[][] { { 0, 295, 40, 320, 0 }, { 200, 295, 240, 320, 0 }, { 5, 256, 76, 324, 0 },
				{ 85, 260, 153, 317, 0 }, { 157, 262, 221, 317, 0 }, { 100, 106, 139, 123, 0 },
				{ 98, 130, 142, 143, 1 }, { 85, 296, 120, 311, 0 }, { 123, 297, 150, 314, 1 },
				{ 11, 94, 42, 210, 0 }, { 196, 94, 230, 210, 0 } };
		menuHitBoxes = new short[][] { { 80, 105, 150, 125, 0 }, { 80, 125, 150, 145, 1 },
				{ 80, 145, 150, 165, 2 }, { 80, 165, 150, 185, 3 }, { 80, 185, 150, 205, 4 } };
		int[] keyOrder = { 0, 6, 3, 5, 2, 1, 7, 4 };
	}

	/**
	 * The state is set to 0 before the thread starts, so the first paint already has the logo
	 * image loaded; instance lets static pointer code send synthetic key presses.
	 */
	public EvilHunterCanvas() {
		gameData.b();
		changeState(0);
		SceneManager.a();
		GameData.c();
		GameData.d();
		new HudRenderer();
		Tables.a();
		ResourceManager.a = false;
		ResourceManager.a("/bin/s.bin", (byte) 4);
		instance = this;
		new Thread(this).start();
	}

	/**
	 * Calling this with the current state still runs both teardown and setup. previousState is
	 * what the Back handlers in several states return to.
	 */
	public static void changeState(int newState) {
		previousState = state;
		frameCounter = 0;
		// Teardown of the state being left: it drops its images and animations, clears input, and
		// closes the menu frames it opened.
		switch (previousState) {
		case 0:
			woLogo = null;
			break;
		case 1:
			Loader.a(new int[] { 0 }, GameData.l, GameData.m);
			logoAni = null;
			break;
		case 2:
			dhj = null;
			show_dhj = false;
			Loader.a(new int[] { 0 }, GameData.l, GameData.m);
			logoAni = null;
			woLogo = null;
			break;
		case 3:
			Loader.a(new int[] { 0 }, GameData.l, GameData.m);
			logoAni = null;
			MenuUi.d();
			break;
		case 10:
			story = null;
			break;
		case 15:
			if (dialogOwner != null) {
				dialogOwner = null;
			}
			dialogText = null;
			dialogSigns = null;
			dialogBox = null;
			if (bubbleAnim != null) {
				bubbleAnim.a();
				bubbleAnim = null;
			}
			break;
		case 16:
			SceneManager.a_2 = false;
			InputState.a();
			break;
		case 18:
			InputState.a();
			MenuUi.c(MenuUi.g);
			MenuUi.c(MenuUi.h);
			break;
		case 20:
			System.gc();
			break;
		default:
			break;
		}
		// Setup of the new state. Paint draws a state only if `state` still holds it after that
		// frame's update, so a switch shows from the next frame.
		state = newState;
		switch (newState) {
		case 0:
			woLogo = DrawUtil.a("logo");
			break;
		case 1:
			Loader.a(resPath, new int[] { selectedIndex }, GameData.l, GameData.m);
			logoAni = new Animation(GameData.l[selectedIndex], 120, 160, 0);
			logoAni.a(8);
			ResourceManager.a(StringTable.a(-2), -1);
			break;
		case 2:
			if (flashImage == null) {
				flashImage = DrawUtil.a("flash");
			}
			// Running 40 updates up front spreads the particles over the screen before the first
			// title frame.
			particles = new int[60][7];
			for (int i = 0; i < particles.length; i++) {
				resetParticle(i);
			}
			for (int i = 0; i < 40; i++) {
				updateParticles();
			}
			dhj = DrawUtil.a("fengm");
			nowmenu = 0;
			if (borderImages == null) {
				borderImages = new Image[4];
			}
			if (borderImages[0] == null) {
				borderImages[0] = DrawUtil.a("border");
				int width = borderImages[0].getWidth();
				int height = borderImages[0].getHeight();

				// MIDP transform codes on the border image: 6 rotates 270 degrees, 5 rotates 90
				// degrees, and 7 mirrors and then rotates 90 degrees, giving the four edge pieces.
				borderImages[1] = Image.createImage(borderImages[0], 0, 0, width, height, 6);

				borderImages[2] = Image.createImage(borderImages[0], 0, 0, width, height, 5);

				borderImages[3] = Image.createImage(borderImages[0], 0, 0, width, height, 7);
			}
			ResourceManager.a(StringTable.a(-1), -1);
			HudRenderer.a(new int[] { 0 });
			break;

		case 3:
			Loader.a("/bin/loading.bin", new int[] { 0 }, GameData.l, GameData.m);
			logoAni = new Animation(GameData.l[0], 120, 160, 0);
			ResourceManager.b();
			if (loadingImages == null) {
				loadingImages = new Image[6];
			}
			if (borderImages == null) {
				borderImages = new Image[4];
			}
			if (borderImages[0] == null) {
				borderImages[0] = DrawUtil.a("border");
				int width = borderImages[0].getWidth();
				int height = borderImages[0].getHeight();

				borderImages[1] = Image.createImage(borderImages[0], 0, 0, width, height, 6);

				borderImages[2] = Image.createImage(borderImages[0], 0, 0, width, height, 5);

				borderImages[3] = Image.createImage(borderImages[0], 0, 0, width, height, 7);
			}
			if (numberImages == null) {
				numberImages = new Image[2];
			}
			if (numberImages[0] == null) {
				numberImages[0] = DrawUtil.a("num1");
			}
			if (numberImages[1] == null) {
				numberImages[1] = DrawUtil.a("num2");
			}

			loadStep = 0;
			progress = 0;
			index = DrawUtil.a(0, TextData.d.length - 1);
			new LoadThread().start();
			break;
		case 4:
			Loader.s = GameData.k;
			break;
		case 7:
			menu_confirm = false;
			ResourceManager.b();
			break;
		case 9:
			if (story == null) {
				story = DrawUtil.a(
						" <<\u6545\u4e8b\u7b80\u4ecb>>|\u5317\u5b8b\u5fae\u5b97\u65f6\uff0c\u6709\u4e00\u767e\u96f6\u516b\u540d\u82f1\u96c4\u597d\u6c49\u805a\u4e49\u4e8e\u6c34\u6cca\u4e4b\u65c1\u3001\u6881\u5c71\u4e4b\u4e0a\u3002|\u4ed6\u4eec\u8c6a\u4fa0\u4ed7\u4e49\u3001\u9664\u66b4\u5b89\u826f\uff0c\u4eba\u4eba\u90fd\u6709\u4e00\u756a\u597d\u672c\u9886\u3002\u8fd9\u4e9b\u597d\u6c49\u672c\u662f\u5929\u4e0a\u7684\u661f\u5bbf\uff0c\u5374\u4e0d\u60dc\u653e\u5f03\u661f\u4f4d\u5230\u8fd9\u4eba\u95f4\u8d70\u4e00\u8d9f\uff0c\u4e3a\u7684\u5c31\u662f\u62ef\u6551\u82cd\u751f\u3002|\u7136\u800c\u5373\u4fbf\u662f\u661f\u5bbf\u4e0b\u51e1\u4e5f\u4f1a\u53d7\u5230\u4e0a\u5929\u7684\u8003\u9a8c\uff0c\u4e0b\u9762\u4fbf\u662f\u5730\u8d3c\u661f\u5728\u51e1\u95f4\u7684\u7b2c\u4e00\u8bd5\u7ec3\u3002|\u53cd\u6297\u6b3a\u884c\u9738\u5e02\u7684\u540d\u95e8\uff1f\u6446\u8131\u6c5f\u6e56\u5996\u59ec\u7684\u8ffd\u6740\uff1f\u6700\u7ec8\u80fd\u5426\u767b\u4e0a\u6881\u5c71\u4e8e\u4e4b\u805a\u4e49\uff0c\u5c31\u8981\u770b\u8fd9\u6b21\u7684\u8bd5\u7ec3\u80fd\u5426\u6210\u529f\u2026\u2026|<\u83dc\u5355\u64cd\u4f5c>|\u65b9\u5411\u952e\uff1a\u79fb\u52a8\u9009\u9879|\u5de6\u8f6f\u952e\uff1a\u786e\u5b9a|\u53f3\u8f6f\u952e\uff1a\u8fd4\u56de|<\u6e38\u620f\u64cd\u4f5c>|5\u952e\u4e3a\u653b\u51fb\u548c\u5bf9\u8bdd|4,6\u952e\u53ca\u5de6\u53f3\u65b9\u5411\u952e\u4e3a\u5de6\u53f3\u79fb\u52a8|2\u53ca\u4e0a\u65b9\u5411\u952e\u4e3a\u5411\u4e0a\u8df3\u8dc3\uff0c\u5728\u8df3\u8dc3\u4e2d\u518d\u6b21\u63092\u6216\u8005\u4e0a\u65b9\u5411\u952e\u8fdb\u884c\u7b2c\u4e8c\u6b21\u8df3\u8dc3\uff08\u4e8c\u6bb5\u8df3\uff09|1\uff0c3\uff0c\u952e\u659c\u5411\u8df3\u8dc3|8\u53ca\u4e0b\u65b9\u5411\u952e\u4e3a\u8e72\uff0c\u5728\u8e72\u72b6\u6001\u4e0b\u63094\uff0c6\u6216\u8005\u5de6\u53f3\u65b9\u5411\u952e\u53ef\u4ee5\u8fdb\u884c\u6ed1\u94f2\u3002\u5728\u8e72\u72b6\u6001\u4e0b\u63092\u6216\u8005\u4e0a\u65b9\u5411\u952e\u6062\u590d\u7ad9\u7acb\u72b6\u6001\u3002|*\uff0c#\u952e\u4e3a\u65bd\u653e\u6280\u80fd\u5feb\u6377\u952e\u3002|\u5de6\u8f6f\u952e:\u8c03\u51fa\u6e38\u620f\u83dc\u5355|\u53f3\u8f6f\u952e:\u8c03\u51fa\u6e38\u620f\u4efb\u52a1|",
						FontSet.a, 210);
			}
			pages = 0;
			break;
		case 10:
			story = DrawUtil.a(
					"\u53d1\u884c\u5546\uff1a\u793a\u4f8b\u53d1\u884c\u5546&\u5ba2\u670d\u7535\u8bdd\uff1a000-00000000&\u5ba2\u670d\u90ae\u7bb1\uff1aservice@publisher.example",
					FontSet.a, 230);
			break;
		case 15: {
			dialogOwner = SceneManager.b(sceneId);
			dialogText = SceneManager.d[textIndex];
			dialogSigns = SceneManager.e[textIndex];
			short signId;
			// The speech-bubble animation is built only when a sign id is given, GameData.g_2 is
			// non-negative and no bubble exists yet. It is centred in HudRenderer box (8, 6); for
			// a box {10, 20, 40, 30} the centre is (30, 35).
			if ((signId = dialogSignId) != -1 && GameData.g_2 >= 0) {
				short animIndex = GameData.g_2;
				if (bubbleAnim == null) {
					short[] box = HudRenderer.a(8, 6);
					bubbleAnim = new Animation(GameData.j[animIndex], box[0] + box[2] / 2, box[1] + box[3] / 2,
							signId);
				}
			}
			// The whole text is first offered for drawing, and drawDialogText cuts textEnd back to
			// what fits.
			textStart = 0;
			textEnd = dialogText.length();
			dialogColor = 16777215;
			switch (dialogMode) {
			case 0:
			case 2:
			case 3: {
				short[] box;
				if (dialogSignId != -1) {
					box = HudRenderer.a(8, 3);
				} else {
					box = HudRenderer.a(8, 4);
				}
				dialogBox = new int[] { 0, box[0], box[1], box[2], box[3] };
				World.b_2 = true;
				return;
			}
			case 1: {
				short[] box = HudRenderer.a(8, 5);
				dialogBox = new int[] { 0, box[0], box[1], box[2], box[3] };
				World.b_2 = true;
				return;
			}
			default:
				World.b_2 = true;
				return;
			}
		}

		case 17: {
			// The + binds before <<, so this is (Camera.c + 120) << 8, the screen centre in 8.8
			// fixed point.
			cameraX = Camera.c + 120 << 8;
			cameraY = Camera.d + 160 << 8;
			int angle = DrawUtil.b(targetX - cameraX, targetY - cameraY);
			cameraStepX = DrawUtil.c(cameraZoom, angle);
			cameraStepY = DrawUtil.d(cameraZoom, angle);
			// A non-positive speed is replaced by 1280 before it becomes the divisor below; the
			// step vector above still uses the old value.
			if (cameraZoom <= 0) {
				cameraZoom = 1280;
			}
			// The pixel distance from DrawUtil.e divided by whole pixels per frame. A 100-pixel
			// pan at 1280 gives 100 / 5 = 20 frames.
			cameraSteps = DrawUtil.e(Math.abs(cameraX - targetX) >> 8, Math.abs(cameraY - targetY) >> 8)
					/ (cameraZoom >> 8);
			break;
		}

		case 18: {
			optionTitle = GameData.B[optionIndex];
			optionSigns = GameData.C[optionIndex];
			options = GameData.z[optionIndex];
			textStart = 0;
			textEnd = optionTitle.length();
			// The list shows three rows when there are at least three options and two rows
			// otherwise.
			if (options.length >= 3) {
				setVisibleRange((byte) 3, (byte) options.length);
			} else {
				setVisibleRange((byte) 2, (byte) options.length);
			}
			MenuUi.g = MenuUi.a(10, 230, 220, 80, 6, MenuUi.f, 3);
			dialogBox = new int[] { 0, 10, 230, 220, 80 };
			// The option box is at least 64 pixels high, or three text lines plus 8, centred on y
			// 160. With a 20-pixel font it is 68 high and starts at y 126.
			int boxHeight = Math.max(graphics.getFont().getHeight() * 3 + 8, 64);
			int boxY = 160 - boxHeight / 2;
			MenuUi.h = MenuUi.a(50, boxY, 140, boxHeight, 6, MenuUi.f, 3);
			optionBox = new int[] { 0, 50, boxY, 140, boxHeight };
			InputState.a();
			break;
		}

		case 21:
			if (ResourceManager.a) {
				nowmenu = 0;
			} else {
				nowmenu = 1;
			}
			break;

		case 25:
			url = "http://g2.uc.cn/ucgame/wap";
			break;
		default:
			break;
		}
		World.b_2 = true;
	}

	/**
	 * Moves with wraparound, so up from 0 with count 6 lands on 5. The key is consumed, and true
	 * is returned only for the up move.
	 */
	private static boolean moveSelection(int count) {
		if (InputState.d(5)) {
			nowmenu = nowmenu == 0 ? count - 1 : nowmenu - 1;
			InputState.a();
			return true;
		}
		if (InputState.d(10)) {
			nowmenu = nowmenu == count - 1 ? 0 : nowmenu + 1;
			InputState.a();
		}
		return false;
	}

	/**
	 * Soft-key labels sit on the bottom row: anchor 20 is TOP|LEFT at the left edge and 24 is
	 * TOP|RIGHT at the right edge. A null label is not drawn.
	 */
	private static void drawSoftKeys(Graphics g, String left, String right, int stroke, int text) {
		g.setClip(0, 0, 240, 320);
		if (left != null) {
			DrawUtil.a(g, left, 0, 320 - FontSet.e, 20, stroke, text);
		}
		if (right != null) {
			DrawUtil.a(g, right, 240, 320 - FontSet.e, 24, stroke, text);
		}
	}

	/**
	 * Paints the band black and then restores the full-screen clip that the following drawing
	 * expects.
	 */
	private static void fillBar(Graphics g, int x, int y, int h) {
		g.setClip(0, y, 240, h);
		g.setColor(0);
		g.fillRect(0, y, 240, h);
		g.setClip(0, 0, 240, 320);
	}

	/**
	 * Draws black bars over y 0 to 28 and 292 to 320, each edged by three lines in graded colours
	 * next to the play area.
	 */
	private static void drawHeaderFooter(Graphics g, int barH) {
		fillBar(g, 0, 0, 28);
		g.setColor(11387335);
		g.drawLine(0, 30, 240, 30);
		g.setColor(12897486);
		g.drawLine(0, 29, 240, 29);
		g.setColor(14279397);
		g.drawLine(0, 28, 240, 28);
		fillBar(g, 0, 292, 28);
		g.setColor(11387335);
		g.drawLine(0, 292, 240, 292);
		g.setColor(12897486);
		g.drawLine(0, 291, 240, 291);
		g.setColor(14279397);
		g.drawLine(0, 290, 240, 290);
	}

	/**
	 * When no steps remain, control goes to the script state 16 instead of moving. Otherwise the
	 * camera moves one step, snapped to whole pixels, and the world advances one frame.
	 */
	private static void stepCamera() {
		if (cameraSteps == 0) {
			changeState(16);
			return;
		}
		cameraSteps--;
		cameraX += cameraStepX;
		cameraY += cameraStepY;
		Camera.a(cameraX >> 8, cameraY >> 8);
		stepFrame();
	}

	/**
	 * Every slot gets a new Actor, which drops the actors of the previous scene; the hero object
	 * alone is kept across scenes.
	 */
	private static void loadScene() {
		Camera.h = null;
		for (int i = 0; i < actors.length; i++) {
			actors[i] = new Actor();
			if (actors[i].k != null) {
				actors[i].k.a();
				actors[i].k = null;
			}
		}
		// The hero always occupies slot 0, the head of the free list built below.
		if (hero == null) {
			hero = new Hero();
		}
		hero.k = null;
		actors[0] = hero;

		// Chains the free list 0 -> 1 -> ... -> 79 and empties the active list, so slot 0 is the
		// first one handed out.
		for (int i = 0; i < 80; i++) {
			nextIndex[i] = i + 1;
			previousIndex[i] = i - 1;
			actors[i].l = -1;
		}
		previousIndex[0] = -1;
		nextIndex[79] = -1;
		firstActive = -1;
		freeSlot = 0;
		// Marks each record unspawned and caches its spawn-area mask; copyActorParams fills the
		// shared Actor.D scratch buffer first.
		for (int i = 0; i < GameData.q; i++) {
			actorSlots[i] = -1;
			copyActorParams(i, Actor.D);
			actorMasks[i] = buildVisibilityMask(Actor.D);
		}
		Actor.ac_2 = 0;
		Camera.g = false;
		MenuUi.c();
		// Forced creation of record 0 takes slot 0, which holds the hero. Unless record 0's type
		// maps to Monster or Npc, the hero object is kept and bound to that record.
		createActor(0, true);
		hero.a();
		SceneManager.a_2 = false;
		hero.n();
		Camera.a(false);
		SceneManager.m = 0;
		SceneManager.l = 0;
		first = true;
		MenuUi.b_2 = 0;
		MenuUi.a = 0;
		InputState.a();
		world.a(Camera.c, Camera.d, first);
		System.gc();
		Frame.a = hero;
		updateAllActors();
	}

	/**
	 * Draws in order: world, optional flash, actors by layer, HUD bars, scene banner, then MenuUi
	 * overlays.
	 */
	private static void renderScene(Graphics g) {
		fillScreen(g, 0);
		MenuUi.a();
		Loader.s = GameData.k;
		world.a(g, Camera.c, Camera.d);
		// The post-decrement compares the old count but tests the new one. With shakeCount 6 and
		// interval 2, flashes appear when it reaches 4, 2 and 0.
		if (shakeCount-- > 0 && shakeCount % shakeInterval == 0) {
			fillScreen(g, shakeColor);
		}

		// 按图层把可见的角色插入绘制链表
		int head = -1;
		// Insertion sort into drawOrder by layer x_2, taking only actors with a non-negative layer
		// that pass e(-2147483640). A new actor goes in front of any earlier entries with the same
		// layer.
		for (int slot = firstActive; slot >= 0; slot = nextIndex[slot]) {
			int layer;
			if ((layer = actors[slot].x_2) >= 0 && actors[slot].e(-2147483640)) {
				int next = head;
				int prev = -1;
				for (; next >= 0 && actors[next].x_2 < layer; next = drawOrder[next]) {
					prev = next;
				}
				if (prev < 0) {
					head = slot;
				} else {
					drawOrder[prev] = slot;
				}
				drawOrder[slot] = next;
			}
		}

		// Lower layers are painted first, so higher layers end up on top.
		now = head;
		while (now >= 0) {
			actors[now].a(g);
			now = drawOrder[now];
		}

		// The HUD is skipped while GameData.p flag 8 is set.
		if (!hasFlag((byte) 8)) {
			Actor player = hero;
			HudRenderer.a(g, 10, 3, -1);
			HudRenderer.a(g, 10, 1, -1);
			HudRenderer.a(g, 10, 2, -1);
			HudRenderer.a(g, player.R[19] + "", 10, 7, 0, 16316664, -1, 7);

			short[] box = HudRenderer.a(10, 4);
			short barX = box[0];
			short barY = box[1];
			short barW = box[2];
			short barH = box[3];
			// Filled width is current / max of the bar width. With R[0] = 30, R[1] = 120 and barW
			// = 60: 30*60*10/120/10 = 15. The remaining 45 pixels on the right are painted over in
			// the empty-bar colour.
			int filled = player.R[0] * barW * 10 / player.R[1] / 10;
			g.setColor(8276794);
			g.setClip(barX + filled, barY, barW - filled, barH);
			g.fillRect(barX + filled, barY, barW - filled, barH);

			box = HudRenderer.a(10, 5);
			barX = box[0];
			barY = box[1];
			barW = box[2];
			barH = box[3];
			filled = player.R[2] * barW * 10 / player.R[3] / 10;
			g.setColor(8276794);
			g.setClip(barX + filled, barY, barW - filled, barH);
			g.fillRect(barX + filled, barY, barW - filled, barH);

			box = HudRenderer.a(10, 6);
			barX = box[0];
			barY = box[1];
			barW = box[2];
			barH = box[3];
			filled = player.R[35] * barW * 10 / player.R[11] / 10;
			g.setColor(8276794);
			g.setClip(barX + filled, barY, barW - filled, barH);
			g.fillRect(barX + filled, barY, barW - filled, barH);
		}

		int scene = currentScene;
		// The clip confines text to a band at y 106 one line plus 3 pixels high. The text starts
		// just below the band, rises one pixel per frame, holds, then climbs 3 pixels per frame
		// and out.
		if (showingBanner) {
			g.setColor(16777215);
			Font font = g.getFont();
			g.setFont(FontSet.d);
			g.setClip(0, 106, 240, font.getHeight() + 3);
			if (bannerState == 0) {
				if (++bannerOffset >= font.getHeight() + 3) {
					bannerState = 1;
				}
			} else if (bannerState == 1) {
				// The post-increment compares the old value, so the hold ends on the 17th frame.
				if (bannerTimer++ > 15) {
					bannerState = 2;
					bannerTimer = 0;
				}
			} else if (bannerState == 2 && (bannerOffset += 3) > 2 * (font.getHeight() + 3)) {
				showingBanner = false;
			}
			DrawUtil.a(g, TextData.c[scene], 120, 106 + font.getHeight() + 3 - bannerOffset, 17, 16764672,
					9262607);
			g.setFont(font);
		}

		MenuUi.a(g);
		MenuUi.b(g);
	}

	private static void stepCutscene() {
		updateAllActors();
		updateCutscene();
		world.a(Camera.c, Camera.d, first);
		first = false;
	}

	private static void paintGame(Graphics graphics) {
		renderScene(graphics);
	}

	/**
	 * Any reset of the option list also puts the selection and scroll back on the first option.
	 */
	private static void setVisibleRange(byte start, byte count) {
		visibleCount = start;
		endIndex = count;
		selectedOption = 0;
		startIndex = 0;
	}

	/**
	 * Rows are FontSet.e apart, starting 3 pixels below the box top. The selected option is drawn
	 * in cyan (0x00FFFF) and the rest in white.
	 */
	private static void drawOptions(Graphics g, int[] box, int color, int stroke) {
		int x = box[1];
		int y = box[2] + 3;
		int width = box[3];
		int lineHeight = FontSet.e;
		for (int i = startIndex; i < visibleCount + startIndex; i++) {
			if (selectedOption == i) {
				DrawUtil.a(g, options[i], x, y + lineHeight * (i - startIndex), width, FontSet.e, 65535, 0);
			} else {
				DrawUtil.a(g, options[i], x, y + lineHeight * (i - startIndex), width, FontSet.e, 16777215, 0);
			}
		}
	}

	/**
	 * The next link is read before k() runs, so an actor that releases itself does not end the
	 * walk early.
	 */
	public static void updateActorList() {
		for (int slot = firstActive; slot >= 0; slot = now) {
			now = nextIndex[slot];
			actors[slot].k();
		}
	}

	/**
	 * Actors keep updating, but the dialog accepts no input until MenuUi.i reports the frame
	 * ready.
	 */
	private static void updateDialog() {
		updateActorList();
		if (!MenuUi.i) {
			return;
		}
		switch (dialogMode) {
		// Mode 2 advances by itself: after 19 frames without the confirm bit, the bit is injected
		// into InputState.a.
		case 2:
			if (InputState.d(16384)) {
				idleFrames = 0;
			} else if (++idleFrames > 18) {
				idleFrames = 0;
				InputState.a |= 0x4000;
			}
			break;
		default:
			break;
		}

		// Confirm closes the dialog frame and returns to script state 16 once the last page is
		// shown. Otherwise the next page starts where the last one was cut, in the colour its last
		// character used.
		if (InputState.d(16384)) {
			if (textEnd == dialogText.length()) {
				MenuUi.b(MenuUi.g);
				changeState(16);
			} else {
				textStart = textEnd;
				textEnd = dialogText.length();
				dialogColor = savedColor;
			}
			InputState.a();
		}
	}

	/**
	 * Modes 0 and 3 draw HUD piece (8, 2), the bubble and the text once MenuUi.i is set. Mode 1
	 * always draws frame (8, 1) and adds text when ready. Mode 2 draws only the scene.
	 */
	private static void drawDialog(Graphics g) {
		renderScene(g);
		HudRenderer.a();
		switch (dialogMode) {
		case 0:
		case 3:
			if (dialogFlag == 0) {
				if (MenuUi.i) {
					HudRenderer.a(g, 8, 2, -1);
					if (bubbleAnim != null) {
						bubbleAnim.e(1);
						drawAnimation(g, bubbleAnim);
					}
					drawDialogText(g, 2, -1, dialogBox, 0);
					return;
				}
				break;
			}
			if (MenuUi.i) {
				HudRenderer.a(g, 8, 2, -1);
				if (bubbleAnim != null) {
					bubbleAnim.e(1);
					drawAnimation(g, bubbleAnim);
				}
				drawDialogText(g, 2, -1, dialogBox, 0);
				return;
			}
			break;
		case 1:
			HudRenderer.a(g, 8, 1, -1);
			if (MenuUi.i) {
				drawDialogText(g, 2, -1, dialogBox, 0);
			}
			break;
		case 2:
			return;
		default:
			break;
		}
	}

	/**
	 * The colorIndex, stroke and align arguments are not read; layout comes from box entries 1 to
	 * 4 with a 4-pixel inset.
	 */
	private static void drawDialogText(Graphics g, int colorIndex, int stroke, int[] box, int align) {
		int x = box[1] + 4;
		int y = box[2] + 4;
		int lines = 0;
		g.setColor(dialogColor);
		g.setFont(FontSet.a);

		for (int pos = textStart; pos < textEnd; pos++) {
			boolean newLine = false;
			int sign = 0;
			int count = 0;
			// 查找当前字符上的控制标记（每个标记占3个short：位置、类型、参数）
			while (count < dialogSigns.length / 3) {
				// dialogSigns is a flat list of {position, type, parameter} triples, and only the
				// first triple whose position matches is applied.
				if (pos != dialogSigns[sign]) {
					sign += 3;
					count++;
					continue;
				}
				// Type 0 forces a line break, 1 calls the owner's o() with parameter - 1, 2
				// switches colour and font to GameData.E[parameter], and 3 returns to entry 0.
				switch (dialogSigns[sign + 1]) {
				case 0:
					newLine = true;
					break;
				case 1:
					if (dialogOwner != null) {
						dialogOwner.o(dialogSigns[sign + 2] - 1);
					}
					break;
				case 2: {
					short tag = dialogSigns[sign + 2];
					g.setColor(dialogTextColor(tag));
					g.setFont(dialogFont(tag));
					break;
				}
				case 3:
					g.setColor(dialogTextColor(0));
					g.setFont(dialogFont(0));
					break;
				default:
					System.out.println("matchDialogSign():no match the dialog text sign = " + dialogSigns[sign + 1]);
					break;
				}
				break;
			}

			char c = dialogText.charAt(pos);
			// Wraps on a forced break or when the character would pass the box's right edge; lines
			// are FontSet.e + 8 apart.
			if (newLine || x + g.getFont().charWidth(c) > box[1] + box[3]) {
				lines++;
				x = box[1] + 4;
				y += FontSet.e + 8;

				// The second wrap would start a third line, so textEnd is cut here and the page
				// holds two lines. The continue then ends the loop, because pos has reached
				// textEnd.
				if (lines >= 2) {
					textEnd = pos;
					continue;
				}
			}
			// Each glyph gets a black one-pixel outline from four offset draws before the glyph
			// itself is drawn in the current colour.
			savedColor = g.getColor();
			// shadow
			g.setColor(0);
			g.drawChar(c, x + 1, y, 20);
			g.drawChar(c, x - 1, y, 20);
			g.drawChar(c, x, y + 1, 20);
			g.drawChar(c, x, y - 1, 20);
			g.setColor(savedColor);

			g.drawChar(c, x, y, 20);
			x += g.getFont().charWidth(c);
			// Reaching the last character marks the text as fully shown, which updateDialog checks
			// before it closes the dialog.
			if (pos == dialogText.length() - 1) {
				textEnd = dialogText.length();
			}
		}
		// The colour in effect at the cut is kept so the next page starts in it.
		savedColor = g.getColor();
	}

	private static Font dialogFont(int i) {
		// Column 1 of a GameData.E entry picks one of three fonts; any other value falls back to
		// FontSet.a.
		switch (GameData.E[i][1]) {
		case 0:
			return FontSet.a;
		case 1:
			return FontSet.b;
		case 2:
			return FontSet.c;
		default:
			return FontSet.a;
		}
	}

	private static int dialogTextColor(int i) {
		// Colour id 0 is white; any other id indexes FontSet.f.
		short colorId = GameData.E[i][0];
		switch (colorId) {
		case 0:
			return 16777215;
		default:
			return FontSet.f[colorId];
		}
	}

	/**
	 * Advances the animation before drawing it, and returns what b(4) reports afterwards; a null
	 * animation returns false.
	 */
	public static boolean stepAndDrawAnimation(Graphics graphics, Animation animation) {
		if (animation == null) {
			return false;
		}
		animation.e();
		animation.a(graphics, null);
		if (animation.b(4)) {
			return true;
		}
		return false;
	}

	/**
	 * Selects the GameData.k set in Loader.s and draws before advancing, the reverse order of
	 * stepAndDrawAnimation.
	 */
	public static void drawAnimation(Graphics g, Animation animation) {
		Loader.s = GameData.k;
		if (animation == null) {
			return;
		}
		animation.a(g);
		animation.e();
	}

	private static void paintScriptScene(Graphics graphics) {
		renderScene(graphics);
	}

	/**
	 * Every case follows one pattern: handle input and update, then draw and return only if the
	 * state is unchanged. After a switch, the frame leaves the canvas as it was.
	 */
	protected final void paint(Graphics g) {
		if (!RunGame) {
			return;
		}
		graphics = g;
		// While paused by hideNotify, only the confirm bit (16384) resumes. Music restarts if it
		// was playing and the pause menu is not the current state.
		if (pausedByHide) {
			if (InputState.d(16384)) {
				pausedByHide = false;
				if (state != 7 && soundWasOn) {
					ResourceManager.a(ResourceManager.a(), -1);
				}
				InputState.a();
				return;
			}
			fillScreen(g, 0);
			g.setFont(FontSet.a);
			DrawUtil.a(g, "\u63095\u952e\u6216\u4e2d\u95f4\u952e\u7ee7\u7eed  ", 120, 160, 17, 16777215, 9262607);
			return;
		}
		directGraphics = DirectUtils.getDirectGraphics(g);
		MenuUi.c_2 = MenuUi.b();
		g.setFont(FontSet.a);

		switch (state) {
		case 0:
			// 20 frames at 80 ms, about 1.6 s, before the sound prompt (state 22).
			if (++frameCounter >= 20) {
				changeState(22);
			}
			if (state == 0) {
				fillScreen(g, 16777215);
				g.drawImage(woLogo, 120, 160, 3);
				return;
			}
			break;
		case 1: // 动画
			// Two uses of this state, told apart by resPath. One scrolls text until imgY1 drops
			// below -106 and returns to previousState; the other plays until the animation reports
			// b(4) and goes to the title. Key bit 8192 skips either.
			if (resPath == "/bin/res.bin") {
				if (imgY1 < -106) {
					changeState(previousState);
				}
				if (InputState.d(8192)) {
					changeState(previousState);
				}
			} else if (resPath == "/bin/beging.bin") {
				if (logoAni.b(4)) {
					changeState(2);
				}
				if (InputState.d(8192)) {
					changeState(2);
				}
			}
			if (state == 1) {
				fillScreen(g, 0);
				Loader.s = GameData.m;
				logoAni.a(g);
				logoAni.e();
				if (resPath == "/bin/res.bin") {
					dialogText = SceneManager.d[textIndex];
					String[] lines = DrawUtil.a(dialogText, FontSet.a, 210);
					// Ten lines per page: 23 lines give (22 / 10) + 1 = 3 pages. An out-of-range
					// page is wrapped, so -1 becomes 2.
					nums = (lines.length - 1) / 10 + 1;
					if (pages >= nums || pages < 0) {
						pages = (pages + nums) % nums;
					}
					int start = pages * 10;
					if (++imgY > 0) {
						imgY = -1;
						imgY1 -= 5;
					}
					g.setClip(0, 0, 240, 300);
					g.fillRect(0, 0, 240, 300);
					for (int i = 0; i < 10 && start + i < lines.length; i++) {
						DrawUtil.a(g, lines[start + i], 120, 60 + (FontSet.e + 3) * i + imgY1 + 10, 33, 0, 16777215);
					}
				}
				drawSoftKeys(g, "", "\u8df3\u8fc7", 16711680, 16777215);
				return;
			}
			break;
		case 2:
			updateParticles();
			// The first key press only ends the cover prompt and is consumed, so it does not also
			// pick a menu item.
			if (mcdn && InputState.c()) {
				mcdn = false;
				InputState.a();
			} else if (!mcdn) {
				if (!menu_confirm2 && !menu_select) {
					moveSelection(menu.length);
				}
				int selected = nowmenu;
				if (menu_select) {
					if (InputState.d(8192)) {
						menu_select = false;
					}
				} else if (menu_confirm2) {
					// 20480 is the two bits 16384 and 4096 together, so either key confirms.
					// SaveData.a is called with the record name before progress is reset and a new
					// game starts in scene 0.
					if (InputState.d(20480)) {
						SaveData.a("EVIL_HUNTER2_GAME");
						resetGameState();
						saveMode = 0;
						switchScene(0);
						menu_confirm2 = false;
						InputState.a();
					} else if (InputState.d(8192)) {
						menu_confirm2 = false;
						InputState.a();
					}
				} else if (InputState.d(20480)) {
					// Item 0 asks for confirmation first when SaveData.a() reports a save. Item 1
					// loads from SaveData.b and resumes the saved scene, or shows a notice when
					// loading fails.
					switch (selected) {
					case 0:
						if (SaveData.a()) {
							menu_confirm2 = true;
						} else {
							resetGameState();
							saveMode = 0;
							switchScene(0);
						}
						InputState.a();
						break;
					case 1:
						if (SaveData.b("EVIL_HUNTER2_GAME", 1)) {
							saveMode = 1;
							switchScene(currentScene);
							break;
						}
						menu_select = true;
						break;
					case 2:
						changeState(9);
						InputState.a();
						break;
					case 3:
						changeState(10);
						InputState.a();
						break;
					case 4:
						changeState(21);
						InputState.a();
						break;
					case 5:
						changeState(8);
						InputState.a();
						break;
					case 6:
						isSure = true;
						changeState(25);
						InputState.a();
						break;
					default:
						break;
					}
				}
			}
			if (state == 2) {
				fillScreen(g, 0);
				if (logoAni != null) {
					logoAni.a(0, 0, 1);
					logoAni.a(g, 26);
					logoAni.a(1, nowmenu, 1);
					logoAni.a(g);
				} else {
					if (mcdn) {
						g.drawImage(dhj, 120, 160, 3);
						DrawUtil.a(g, "\u6309\u4efb\u610f\u7ee7\u7eed", 120, y + 35, 17, 255, 16777215);
						// While the cover prompt is up, only the cover and the prompt are drawn;
						// break skips the overlays and particles.
						break;
					}
					if (dhj != null) {
						g.drawImage(dhj, 120, 160, 3);
					}
					Font font = g.getFont();
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
					DrawUtil.a(g, menu[nowmenu], 120, y + 35, 17, 16764672, 9262607);
					DrawUtil.a(g, " <<                         >> ", 120, y + 35, 17, 16764672, 9262607);
					g.setFont(font);
				}

				if (menu_select) {
					DrawUtil.a(g, menu_bz, null, "\u8fd4\u56de", 16764672, 9262607);
				}

				if (menu_confirm2) {
					DrawUtil.a(g, menu_add, "\u786e\u5b9a", "\u53d6\u6d88", 16764672, 9262607);
				}
				for (int i = 0; i < particles.length; i++) {
					// Each particle is skipped with a 1-in-20 chance per frame, which makes the
					// field twinkle. Variant 0 uses the 9x12 cell at source x 0, and variants 1
					// and 2 use the 15x15 cell at source x 9.
					if (Math.abs(DrawUtil.a.nextInt() % 20) > 0) {
						switch (particles[i][6]) {
						case 0:
							drawClippedImage(g, flashImage, 0, 0, 9, 12, particles[i][0], particles[i][1], 0, 0);
							break;
						case 1:
							drawClippedImage(g, flashImage, 9, 0, 15, 15, particles[i][0], particles[i][1], 0, 0);
							break;
						case 2:
							drawClippedImage(g, flashImage, 9, 0, 15, 15, particles[i][0], particles[i][1], 0, 0);
							break;
						default:
							break;
						}
					}
				}
				return;
			}
			break;
		case 3: {
			advanceLoading();
			progress++;
			progress = Math.min(100, progress);
			logoAni.h(270);
			logoAni.g(progress << 1);
			// Finishes only when progress and loadStep both reach 100 and the loading animation
			// reports b(4); the scene is then built according to saveMode.
			if (progress >= 100 && loadStep >= 100 && progress == 100 && logoAni.b(4)) {
				Loader.s = GameData.k;
				progress = 0;
				showingBanner = true;
				bannerOffset = 0;
				bannerState = 0;
				bannerTimer = 0;

				// The state check keeps a dialog, script or option state that started during the
				// scene build instead of forcing gameplay.
				switch (saveMode) {
				case 0:
					loadScene();
					hero.f();
					hero.c();
					if (state != 15 && state != 16 && state != 18) {
						changeState(4);
					}
					break;

				// Restores the hero from the save, repositions the camera, and then applies this
				// scene's saved actor data.
				case 1:
					loadScene();
					hero.a(SaveData.a);
					hero.p_2 = SaveData.a.p_2;
					hero.q = SaveData.a.q;
					hero.n();
					Camera.a(false);
					restoreActorStates(currentScene);
					if (state != 15 && state != 16 && state != 18) {
						changeState(4);
					}
					if (hasFlag((byte) 8)) {
						hero.f();
						break;
					}
					hero.a_(SaveData.b_2, false);
					break;

				// Places the hero where saveActorState said, and runs the script state if
				// savedFlag is set.
				case 2:
					loadScene();
					hero.c(savedX, savedY);
					hero.f(Actor.g(savedDir));
					updateAllActors();
					restoreActorStates(currentScene);
					hero.n();
					Camera.a(false);
					if (savedFlag) {
						changeState(16);
					} else {
						changeState(4);
					}
					if (hasFlag((byte) 8)) {
						hero.f();
						break;
					}
					hero.a_(hero.R[37], false);
					hero.a(0, -1, true);
					break;
				default:
					break;
				}

				// Resets each SceneManager.f_2 entry whose matching SceneManager.i entry is 2.
				for (int i = 0; i < SceneManager.f_2.length; i++) {
					if (SceneManager.i[i] == 2) {
						SceneManager.f_2[i] = 0;
					}
				}

				InputState.a();
				Camera.a(false);
				ResourceManager.a(StringTable.a(currentScene), -1);
			}
			if (state == 3) {
				fillScreen(g, 0);
				if (logoAni != null) {
					Loader.s = GameData.m;
					logoAni.a(g);
					logoAni.e();
					g.setClip(0, 0, 240, 320);
					// The tip is shown as two lines: the first 10 characters at y 160 and the rest
					// at y 180.
					String s1 = TextData.d[index].substring(0, 10);
					String s2 = TextData.d[index].substring(10, TextData.d[index].length());
					DrawUtil.a(g, s1, 120, 160, 33, 16764672, 9262607); // 显示提示语
					DrawUtil.a(g, s2, 120, 180, 33, 16764672, 9262607); // 显示提示语
				}
				return;
			}
			break;
		}
		case 4: {
			// Key bit 8192 opens Frame menu 11 and 4096 opens menu 0, both only while hero stat
			// R[0] is above 0; 4096 also needs flag 8 to be clear.
			if (InputState.d(8192) && hero.R[0] > 0) {
				changeState(20);
				Frame.a(11);
				InputState.a();
			} else if (InputState.d(4096) && hero.R[0] > 0 && !hasFlag((byte) 8)) {
				changeState(20);
				Frame.a(0);
				Frame.c_2 = 0;
				InputState.a();
			}
			boolean inCutscene = cutsceneIndex >= 0;
			stepFrame();
			if (Hero.c_3) {
				NoticeDialog.a = 2;
				NoticeDialog.b_2 = "\u539f\u5730\u590d\u6d3b:\u5b9e\u73b0\u4e3b\u89d2\u539f\u5730\u590d\u6d3b\u529f\u80fd!";
				NoticeDialog.a((byte) 1, false);
				Hero.c_3 = false;
			}
			// Skip: with a type-0 cutscene running since frame start and key 4096 held, frames run
			// without drawing until the cutscene ends.
			if (cutsceneActor != null && cutsceneActor.k(16399) == 0 && inCutscene && InputState.d(4096)) {
				while (cutsceneIndex >= 0 && cutsceneFrame >= 0) {
					stepFrame();
				}
			}
			// On any scene past the first, NoticeDialog mode 4 is raised with its fixed text on
			// every frame the state stays 4.
			if (currentScene > 0 && state == 4) {
				NoticeDialog.a = 4;
				NoticeDialog.b_2 = "\u8d2d\u4e70\u5173\u5361|\u8d2d\u4e70\u66f4\u591a\u7cbe\u5f69\u5267\u60c5\uff0c\u4eab\u53d7\u672c\u6e38\u620f!";
				NoticeDialog.a((byte) 0, true);
			}
			if (state == 4) {
				renderScene(g);
				return;
			}
			break;
		}
		case 7:
			// "Return to title" goes through a confirmation; confirming frees every loaded
			// resource before returning to the title.
			if (menu_confirm) {
				if (InputState.d(20480)) {
					unloadScene(true);
					changeState(2);
					menu_confirm = false;
				} else if (InputState.d(8192)) {
					menu_confirm = false;
				}
			} else {
				moveSelection(menu1.length);
				if (InputState.d(20480)) {
					switch (nowmenu) {
					case 0:
						changeState(4);
						ResourceManager.a(ResourceManager.a(), -1);
						InputState.a();
						break;
					case 1:
						changeState(9);
						InputState.a();
						break;
					case 2:
						changeState(21);
						InputState.a();
						break;
					case 3:
						menu_confirm = true;
						Hero.f_3 = 0;
						InputState.a();
						break;
					default:
						break;
					}
				}
			}

			if (state == 7) {
				g.setClip(0, 0, 240, 320);
				fillScreen(g, 0);
				DrawUtil.a(g, new int[] { 60, 80, 120, 160 }, "\u786e\u5b9a", null, 16764672, 9262607);
				for (int i = 0; i < menu1.length; i++) {
					DrawUtil.a(g, menu1[i], 120, 106 + (FontSet.e + 5) * i, 17, 16764672, 9262607);
				}
				DrawUtil.a(g, menu1[nowmenu], 120, 106 + (FontSet.e + 5) * nowmenu, 17, 16777215, 0);

				if (menu_confirm) {
					DrawUtil.a(g, "\u662f\u5426\u8fd4\u56de\u4e3b\u83dc\u5355?", TextData.b[0], TextData.b[1],
							16764672, 9262607);
				}
				return;
			}
			break;
		case 8:
			// Confirm clears RunGame, so run() leaves its loop and destroys the application.
			if (InputState.d(20480)) {
				RunGame = false;
			} else if (InputState.d(8192)) {
				changeState(previousState);
			}
			if (state == 8) {
				fillScreen(g, 0);
				DrawUtil.a(g, "\u662f\u5426\u9000\u51fa\u6e38\u620f?", 120, 160, 33, 16764672, 9262607);
				drawHeaderFooter(g, 28);
				drawSoftKeys(g, "\u786e\u5b9a", "\u8fd4\u56de", 16764672, 9262607);
				return;
			}
			break;
		case 9:
			if (InputState.d(8192)) {
				changeState(previousState);
			}
			// Key bits 8 and 4 turn pages forward and back, stopping at the first and last page.
			if (InputState.d(8)) {
				if (pages < nums - 1) {
					pages++;
				}
				InputState.a();
			} else if (InputState.d(4)) {
				if (pages > 0) {
					pages--;
				}
				InputState.a();
			}
			if (state == 9) {
				fillScreen(g, 0);
				drawHeaderFooter(g, 28);
				nums = (story.length - 1) / 10 + 1;
				if (pages >= nums || pages < 0) {
					pages = (pages + nums) % nums;
				}
				int start = pages * 10;
				for (int i = 0; i < 10 && start + i < story.length; i++) {
					DrawUtil.a(g, story[start + i], 120, 60 + (FontSet.e + 3) * i, 33, 0, 16777215);
				}
				if (pages != 0) {
					DrawUtil.a(g, "<<", 105, 295, 17, 16764672, -1);
				}
				if (pages != nums - 1) {
					DrawUtil.a(g, ">>", 135, 295, 17, 16764672, -1);
				}

				g.setFont(FontSet.b);
				DrawUtil.a(g, "\u5e2e\u52a9", 120, 26, 33, 16777215, 11163418);
				g.setFont(FontSet.a);
				drawSoftKeys(g, "", FontSet.j[1], 16764672, 9262607);
				return;
			}
			break;
		case 10:
			// The text scrolls up 4 pixels a frame and restarts after passing story.length * 28
			// pixels. With 5 lines that happens once frameCounter reaches 230.
			frameCounter += 2;
			if (InputState.d(8192)) {
				changeState(previousState);
			}
			if (state == 10) {
				fillScreen(g, 0);
				if (story != null) {
					DrawUtil.a(story, 120, 320 - (frameCounter << 1), 16764672, -1, 33);
				}
				if ((frameCounter << 1) - 320 >= story.length * 28) {
					frameCounter = 0;
				}
				g.setClip(0, 0, 240, 320);
				drawHeaderFooter(g, 28);
				g.setFont(FontSet.b);
				DrawUtil.a(g, "\u5173\u4e8e", 120, 26, 33, 16777215, 11163418);
				g.setFont(FontSet.a);
				drawSoftKeys(g, "", FontSet.j[1], 16764672, 9262607);
				return;
			}
			break;
		case 15:
			updateDialog();
			if (state == 15) {
				drawDialog(g);
				return;
			}
			break;
		case 16:
			SceneManager.d();
			if (state == 16) {
				paintScriptScene(g);
				return;
			}
			break;
		case 17:
			stepCamera();
			if (state == 17) {
				renderScene(g);
				return;
			}
			break;
		case 18:
			updateActorList();
			if (MenuUi.i) {
				// Up scrolls the window when the selection goes above it, and wraps from the top
				// to the last option. With 5 options and 3 visible, that shows options 2 to 4.
				if (InputState.d(1)) {
					if (--selectedOption < startIndex) {
						startIndex--;
					}
					if (selectedOption == -1) {
						selectedOption = options.length - 1;
						startIndex = (byte) (endIndex - visibleCount);
					}
					InputState.a();
				} else if (InputState.d(2)) {
					// Down scrolls only while more options lie below the window. With 5 options,
					// moving 2 -> 3 shifts the window to start at 1, and moving from 4 wraps to 0.
					if (++selectedOption >= visibleCount && selectedOption <= endIndex
							&& startIndex + visibleCount < endIndex) {
						startIndex++;
					}
					if (selectedOption == options.length) {
						selectedOption = 0;
						startIndex = 0;
					}
					InputState.a();
				}

				// Key bit 8 moves to the next part of the title text, or back to the whole title
				// once its end was shown.
				if (InputState.d(8)) {
					if (textEnd == optionTitle.length()) {
						textStart = 0;
						textEnd = optionTitle.length();
					} else {
						textStart = textEnd;
						textEnd = optionTitle.length();
					}
					InputState.a();
				}
				// Confirm stores the chosen index in GameData.D for the script, then resumes
				// script state 16.
				if (InputState.d(16384)) {
					GameData.D[optionIndex] = selectedOption;
					changeState(16);
					InputState.a();
				}
			}
			if (state == 18) {
				renderScene(g);
				if (MenuUi.i) {
					int textX = dialogBox[1];
					int textY = dialogBox[2] + 3;
					int lines = 0;
					g.setColor(dialogColor);
					g.setFont(FontSet.a);
					for (int pos = textStart; pos < textEnd; pos++) {
						boolean newLine = false;
						int sign = 0;
						int count = 0;
						while (count < optionSigns.length / 3) {
							if (pos != optionSigns[sign]) {
								sign += 3;
								count++;
								continue;
							}
							switch (optionSigns[sign + 1]) {
							case 0:
								newLine = true;
								break;
							case 1:
								break;
							case 2: {
								short tag = optionSigns[sign + 2];
								g.setColor(dialogTextColor(tag));
								g.setFont(dialogFont(tag));
								break;
							}
							case 3:
								g.setColor(dialogTextColor(0));
								g.setFont(dialogFont(0));
								break;
							default:
								System.out.println("matchDialogSign():no match the dialog text sign = "
										+ optionSigns[sign + 1]);
								break;
							}
							break;
						}
						char c = optionTitle.charAt(pos);
						// Same sign handling as drawDialogText, but the title may use four lines,
						// lines are FontSet.e apart, and the outline is cyan (0x00FFFF).
						if (newLine || textX + g.getFont().charWidth(c) > dialogBox[1] + dialogBox[3]) {
							lines++;
							textX = dialogBox[1];
							textY += FontSet.e;
							if (lines >= 4) {
								textEnd = pos;
								continue;
							}
						}
						savedColor = g.getColor();
						g.setColor(65535);
						g.drawChar(c, textX + 1, textY, 20);
						g.drawChar(c, textX - 1, textY, 20);
						g.drawChar(c, textX, textY + 1, 20);
						g.drawChar(c, textX, textY - 1, 20);
						g.setColor(savedColor);
						g.drawChar(c, textX, textY, 20);
						textX += g.getFont().charWidth(c);
						if (pos == optionTitle.length() - 1) {
							textEnd = optionTitle.length();
						}
					}
					drawOptions(g, optionBox, 16777215, 0);
				}
				return;
			}
			break;
		case 19:
			stepCutscene();
			if (state == 19) {
				paintGame(g);
			}
			break;
		case 20:
			Frame.a();
			if (state == 20) {
				Frame.a(g);
				return;
			}
			break;
		case 21:
			// Item 0 turns ResourceManager.a on. Any other item turns it off and calls
			// ResourceManager.b() before returning to previousState.
			moveSelection(TextData.a.length);
			if (InputState.d(20480)) {
				if (nowmenu == 0) {
					ResourceManager.a = true;
				} else {
					ResourceManager.a = false;
					ResourceManager.b();
				}
				changeState(previousState);
				InputState.a();
			}
			if (state == 21) {
				fillScreen(g, 0);
				drawHeaderFooter(g, 28);
				g.setFont(FontSet.b);
				DrawUtil.a(g, "\u97f3\u4e50\u8bbe\u7f6e", 120, 26, 33, 16777215, 11163418);
				g.setFont(FontSet.a);
				for (int i = 0; i < TextData.a.length; i++) {
					DrawUtil.a(g, TextData.a[i], 120, 106 + (FontSet.e + 5) * i, 17, 16777215, -1);
				}
				DrawUtil.a(g, TextData.a[nowmenu], 120, 106 + (FontSet.e + 5) * nowmenu, 17, 16777215, 9262607);
				drawSoftKeys(g, "\u786e\u5b9a", null, 16764672, 9262607);
				return;
			}
			break;
		case 22:
			// Either answer goes to the title, but only the confirm answer turns sound on and
			// starts the title music. With no save present, the title menu starts on item 0.
			if (InputState.d(20480)) {
				needSound = null;
				ResourceManager.a = true;
				if (!SaveData.a()) {
					nowmenu = 0;
				}
				ResourceManager.a(StringTable.a(-1), -1);
				changeState(2);
				InputState.a();
			} else if (InputState.d(8192)) {
				needSound = null;
				ResourceManager.a = false;
				if (!SaveData.a()) {
					nowmenu = 0;
				}
				changeState(2);
				InputState.a();
			}

			if (state == 22) {
				fillScreen(g, 0);
				if (needSound == null) {
					needSound = DrawUtil.a("needSound");
				}
				g.drawImage(needSound, 120, 140, 3);
				if (shi == null) {
					shi = DrawUtil.a("shi");
				}
				g.drawImage(shi, 20, 300, 3);
				if (fou == null) {
					fou = DrawUtil.a("fou");
				}
				g.drawImage(fou, 220, 300, 3);
				return;
			}
			break;
		case 23:
			// InputState.c() is taken as any key here.
			if (InputState.c()) {
				changeState(2);
			}
			if (state == 23) {
				fillScreen(g, 0);
				DrawUtil.a(g, "\u4f60\u5df2\u7ecf\u6b7b\u4ea1\u3002", 120, 160, 33, 16764672, 9262607);
				DrawUtil.a(g, "\u6309\u4efb\u610f\u952e\u8fd4\u56de\u83dc\u5355", 120, 190, 33, 16764672, 9262607);
				return;
			}
			break;
		case 25:
			// Confirm frees everything, asks the platform to open url (any exception is ignored),
			// and stops the game; Back returns to the title.
			if (isSure && InputState.d(8192)) {
				isSure = false;
				changeState(2);
			} else if (isSure && InputState.d(20480)) {
				unloadScene(true);
				isSure = false;
				try {
					CMIDlet.b_2.platformRequest(url);
				} catch (Exception e) {
				}
				RunGame = false;
			}
			if (25 == state) {
				fillScreen(g, 0);
				if (isSure) {
					DrawUtil.a(g, "\u4f60\u786e\u5b9a\u8981\u8bbf\u95ee\u5417\uff1f", TextData.b[0], TextData.b[1],
							16764672, 9262607);
				}
				return;
			}
			break;
		// States 26 and 100 draw nothing here; in state 100 handleKeyCode forwards keys to
		// NoticeDialog and repaints.
		case 26:
			return;
		case 100:
			return;
		default:
			break;
		}
	}

	public final void keyPressed(int keyCode) {
		handleKeyCode(keyCode);
	}

	/**
	 * Keys are kept as a bitmask: InputState.e maps a key code to its bit, which is set here and
	 * cleared in keyReleased.
	 */
	public final void handleKeyCode(int keyCode) {
		InputState.a(InputState.a |= InputState.e(keyCode));
		if (100 == state) {
			InputState.b();
			NoticeDialog.a(keyCode);
			repaint();
		}
	}

	public final void keyReleased(int keyCode) {
		InputState.a(InputState.a &= ~InputState.e(keyCode));
	}

	/**
	 * Each frame samples input, then paints synchronously through serviceRepaints, then yields
	 * until 80 ms have passed since the frame began (about 12.5 frames per second). A slow frame
	 * is followed at once by the next.
	 */
	public final void run() {
		while (RunGame) {
			long target = System.currentTimeMillis() + 80L;
			System.currentTimeMillis();
			InputState.b();
			repaint();
			serviceRepaints();
			while (target > System.currentTimeMillis()) {
				Thread.yield();
			}
		}
		if (!RunGame) {
			CMIDlet.b_2.destroyApp(true);
		}
	}

	public static void fillScreen(Graphics g, int color) {
		g.setColor(color);
		g.setClip(0, 0, 240, 320);
		g.fillRect(0, 0, 240, 320);
	}

	/**
	 * Each call runs at most one step's work and returns the incremented step; most step values do
	 * nothing.
	 */
	public static int advanceLoading() {
		// Step 1 unloads the old scene but keeps shared animation data. It then builds a sorted,
		// duplicate-free id list for the previous scene and passes it to Loader.a.
		if (loadStep == 1) {
			unloadScene(false);
			if (previousScene != -1) {
				int scene = previousScene;
				// One bit per id removes duplicates and yields ascending order: ids {70, 5, 5} set
				// bit 5 of word 0 and bit 6 of word 1, and read back as {5, 70}.
				long[] bits = new long[GameData.a / 64 + 1];
				for (int j = GameData.n[scene].length - 1; j >= 0; j--) {
					short id = GameData.n[scene][j];
					bits[id / 64] |= 1L << id % 64;
				}

				int[] all = new int[GameData.a];
				int count = 0;
				for (int j = 0; j < GameData.a; j++) {
					if ((bits[j / 64] & 1L << j % 64) != 0L) {
						all[count] = j;
						count++;
					}
				}

				int[] ids = new int[count];
				System.arraycopy(all, 0, ids, 0, count);
				tileIds = ids;
				Loader.a(ids, GameData.j, GameData.k);
			}
			System.gc();
		} else if (loadStep == 15) {
			Runtime.getRuntime().freeMemory();
			MapLoader maploader;
			(maploader = MapLoader.a()).a(currentScene, "/bin/map.bin");
			world = new World(maploader);
			SceneManager.a(currentScene);
		} else if (loadStep == 25) {
			int scene = currentScene;
			long[] bits = new long[GameData.a / 64 + 1];
			for (int i = 0; i < bits.length; i++) {
				bits[i] = 0L;
			}

			for (int j = GameData.n[scene].length - 1; j >= 0; j--) {
				short id = GameData.n[scene][j];
				bits[id / 64] |= 1L << id % 64;
			}

			int count = 0;
			for (int j = 0; j < GameData.a; j++) {
				if ((bits[j / 64] & 1L << j % 64) != 0L) {
					count++;
				}
			}

			int[] ids = new int[count];
			int n = 0;
			for (int j = 0; j < GameData.a; j++) {
				if ((bits[j / 64] & 1L << j % 64) != 0L) {
					ids[n] = j;
					n++;
				}
			}
			animIds = ids;
		} else if (loadStep == 59) {
			Loader.a("/bin/animation.bin", animIds, GameData.j, GameData.k);
			loadStep = 59;
		} else if (loadStep == 80) {
			long freeMemory = Runtime.getRuntime().freeMemory();
			gameData.a(currentScene);
			World.a(currentScene);
			System.out.println("Scenes+Script Mem  :" + (freeMemory - Runtime.getRuntime().freeMemory()) / 1023L + "k");
		}
		return ++loadStep;
	}

	/**
	 * Tests one bit of the scene flag word GameData.p.
	 */
	public static boolean hasFlag(byte flag) {
		if ((GameData.p & flag) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * With freeAll false, animations stay loaded for the next scene. With true, every animation in
	 * GameData.j and GameData.k and the MapLoader.j cache are released as well. Both paths clear
	 * cutscene state and the scene's script tables.
	 */
	public static void unloadScene(boolean freeAll) {
		GameData.r = null;
		GameData.s = null;
		actorSlots = null;
		actorMasks = null;
		if (world != null) {
			world.a.a(freeAll);
		}
		if (freeAll) {
			for (int i = 0; i < GameData.a; i++) {
				if (GameData.j[i] != null) {
					GameData.j[i].a();
					GameData.j[i] = null;
				}
			}
			for (int i = 0; i < GameData.k.length; i++) {
				if (GameData.k[i] != null) {
					GameData.k[i].a();
					GameData.k[i] = null;
				}
			}

			MapLoader.j = null;
		}
		System.gc();

		GameData.u = null;
		GameData.v = null;
		GameData.w = null;
		GameData.x = null;

		cutsceneIndex = -1;
		cutsceneFrame = -1;
		focusSlot = -1;
		SceneManager.b_2 = null;
		SceneManager.c_2 = null;
		SceneManager.d = null;
		if (Frame.b_2 != null) {
			Frame.b_2.a();
			Frame.b_2 = null;
		}
		World.a();
		System.gc();
	}

	/**
	 * Looks up the type code of record i through its first field; a negative i clears the pending
	 * type.
	 */
	public static void setPendingActorType(int i) {
		pendingActorType = i < 0 ? -1 : GameData.e[GameData.r[0 + GameData.s[i]]];
	}

	/**
	 * Takes the head of the free list and returns null when it is empty. A record with flag 2 is
	 * only created when forced is true. Type codes pick Monster or Npc. Any other type keeps the
	 * Hero object if the slot holds it. If actor.b rejects the slot it stays free and null is
	 * returned. Otherwise the slot moves from the free list to the front of the active list and is
	 * mapped in actorSlots.
	 */
	public static Actor createActor(int i, boolean forced) {
		short slot = (short) freeSlot;
		create: {
			// Records live in GameData.r at offset GameData.s[i]: field 0 indexes the type table
			// GameData.e and field 2 holds flags. With no free slot, or neither a record nor
			// forcing, no new object is made.
			if (slot >= 0 && (i >= 0 || forced)) {
				int type;
				if (i >= 0) {
					if ((GameData.r[2 + GameData.s[i]] & 2) != 0 && !forced) {
						break create;
					}
					type = GameData.e[GameData.r[0 + GameData.s[i]]];
				} else {
					type = pendingActorType;
				}
				if (type >= 0) {
					switch (type) {
					case 4:
					case 301:
					case 302:
					case 303:
					case 304:
					case 305:
					case 306:
					case 307:
					case 308:
					case 402:
					case 404:
					case 405:
					case 406:
					case 408:
					case 501:
					case 601:
						actors[slot] = new Monster();
						break;

					case 100:
					case 102:
					case 105:
					case 106:
					case 300:
					case 410:
					case 500:
						actors[slot] = new Npc();
						break;

					default:
						if (actors[slot] != hero) {
							actors[slot] = new Actor();
						}
						break;
					}

					// A new object starts with field l at -1, as loadScene sets for every slot.
					actors[slot].l = -1;

					if (pendingActorType >= 0) {
						pendingActorType = -1;
					}
				}
			}
		}

		if (slot < 0) {
			return null;
		}

		// actor.b() has the final say. On refusal the slot stays on the free list, though the new
		// object stays in the array.
		if (actors[slot].b(slot, i, forced)) {
			if (i >= 0) {
				actorSlots[i] = slot;
			}
			// Pops the free-list head and pushes it on the front of the active list, keeping both
			// lists' back links consistent.
			if ((freeSlot = nextIndex[slot]) >= 0) {
				previousIndex[freeSlot] = -1;
			}
			nextIndex[slot] = firstActive;
			if (firstActive >= 0) {
				previousIndex[firstActive] = slot;
			}
			firstActive = slot;
			ActorCounter.a();
			return actors[slot];
		}
		return null;
	}

	/**
	 * i is a slot, not a record index. h() decides whether the actor may go; if so the record is
	 * unmapped, the slot is unlinked from the active list and pushed on the free list, and the
	 * count is lowered to match ActorCounter.a() in createActor.
	 */
	public static Actor releaseActor(int i) {
		int actorId = actors[i].m_2;
		if (actors[i].h()) {
			if (actorId >= 0) {
				actorSlots[actorId] = -1;
			}
			// With no predecessor the slot was the head, so the head moves to its successor.
			if (previousIndex[i] >= 0) {
				nextIndex[previousIndex[i]] = nextIndex[i];
			} else {
				firstActive = nextIndex[i];
			}
			if (nextIndex[i] >= 0) {
				previousIndex[nextIndex[i]] = previousIndex[i];
			}
			previousIndex[i] = -1;
			nextIndex[i] = freeSlot;
			if (freeSlot >= 0) {
				previousIndex[freeSlot] = i;
			}
			freeSlot = i;
			ActorCounter.f--;
			return actors[i];
		}
		return null;
	}

	/**
	 * Forces a spawn when the record is not active, and calls a() on the new actor as
	 * updateAllActors does for normal spawns.
	 */
	public static Actor getActor(int i) {
		if (actorSlots[i] < 0) {
			Actor actor;
			(actor = createActor(i, true)).a();
		}
		return actors[actorSlots[i]];
	}

	/**
	 * Camera follow is allowed only outside a pan (state 17) and while no SceneManager.l movement
	 * runs; a running cutscene steers the camera instead.
	 */
	private static void stepFrame() {
		updateAllActors();
		if (cutsceneIndex >= 0) {
			updateCutscene();
		} else {
			Camera.a(state != 17 && SceneManager.l <= 0);
		}
		world.a(Camera.c, Camera.d, first);
		first = false;
	}

	/**
	 * The first pass scans every record from last to first and spawns or despawns it. The second
	 * pass updates active actors, with the phase chosen by cutscene, script movement and state.
	 */
	private static void updateAllActors() {
		long viewMask = buildVisibilityMask(Camera.e);
		for (int i = GameData.q - 1; i >= 0; i--) {
			short flags = GameData.r[2 + GameData.s[i]];
			boolean persistent = (flags & 4) == 4;
			boolean seenBefore = (actorMasks[i] & viewMask) != 0L;
			boolean nearNow = DrawUtil.a(Camera.e, copyActorParams(i, Actor.D));
			short windowW = GameData.r[8 + GameData.s[i]];
			short windowH = GameData.r[9 + GameData.s[i]];
			// Visible when the window test with the record's width and height passes, when
			// persistent flag 4 is set, or when its spawn blocks overlap the camera's and
			// DrawUtil.a reports its area near the camera.
			boolean visible = DrawUtil.b(Camera.e, windowW, windowH) || persistent || (seenBefore && nearNow);
			boolean despawnNow = !visible;
			short slot = actorSlots[i];
			if (visible) {
				Actor actor;
				if (slot < 0 && (actor = createActor(i, false)) != null) {
					actor.a();
				}
			} else if (despawnNow) {
				Actor actor;
				if (slot >= 0 && (actor = releaseActor(slot)) != null) {
					actor.i();
				}
				// For records with both flag 0x40 and flag 2 set, despawning clears flag 2 in the
				// stored record, so an unforced spawn is allowed again.
				if ((flags & 0x42) == 66) {
					Actor.a(i, (short) 2, flags & ~2);
				}
			}
		}
		boolean cutsceneRunning = cutsceneFrame >= 0 && cutsceneIndex >= 0;
		for (int slot = firstActive; slot >= 0; slot = now) {
			now = nextIndex[slot];
			Actor actor = actors[slot];
			// Cutscene participants (U >= 0) get k() and m() instead of normal behaviour.
			if (cutsceneRunning && actor.U >= 0) {
				actor.k();
				actor.m();
			} else if (SceneManager.l > 0 && actor.H && state != 19) {
				actor.k();
				actor.C();
				if (!SceneManager.b() && SceneManager.k != null && SceneManager.k.ab) {
					changeState(16);
					return;
				}
			} else if (SceneManager.m > 0 && actor.K && state != 19) {
				actor.D();
				if (!SceneManager.c() && SceneManager.k != null && SceneManager.k.ab) {
					changeState(16);
					return;
				}
			} else {
				// While Npc.a is set, Npc actors skip k(). The hero's h field is decremented each
				// frame it runs.
				if (!Npc.a || !(actor instanceof Npc)) {
					if (actor == hero) {
						hero.h--;
					}
					actor.k();
				}
				if (state == 17) {
					if (actor != hero) {
						actor.o();
						actor.b();
					}
				} else {
					// During a scripted move, the loop stops when it reaches the hero, so actors
					// after the hero in the list are not updated.
					if ((SceneManager.m > 0 || SceneManager.l > 0) && actor == hero) {
						return;
					}
					actor.o();
					actor.b();
					// In script state 16 the pass ends after the first actor updated here.
					if (state == 16) {
						return;
					}
					if (Camera.h != null) {
						Camera.h.n();
					} else if (hero == actor) {
						hero.n();
					}
				}
			}
		}
	}

	// 把区域（8.8定点坐标）换算成地图分块的位掩码
	public static long buildVisibilityMask(short[] area) {
		// area is {x1, y1, x2, y2}, clamped to the map; bit y * columns + x is set per block. For
		// a 1024x512 map (4 columns) and x 300..700, y 0..100, blocks 1 and 2 give mask 6. Java
		// masks long shift counts to 6 bits, so block 64 shares a bit with block 0.
		long mask = 0L;
		int x1 = world.a.a_2 - 1 >> 8;
		int y1 = world.a.b - 1 >> 8;
		int x2;
		if ((x2 = area[2] >> 8) > x1) {
			x2 = x1;
		}
		int y2;
		if ((y2 = area[3] >> 8) > y1) {
			y2 = y1;
		}
		int y;
		if ((y = area[1] >> 8) < 0) {
			y = 0;
		}
		int x;
		if ((x = area[0] >> 8) < 0) {
			x = 0;
		}
		int xc = x1 + 1;
		long part = 1L << y * xc;
		for (; y <= y2; y++) {
			for (int x0 = x; x0 <= x2; x0++) {
				mask |= part << x0;
			}
			part <<= xc;
		}
		return mask;
	}

	private static short[] copyActorParams(int i, short[] buffer) {
		// Copies record fields 10 to 13, the spawn area, into the caller's buffer. Callers pass
		// the shared Actor.D, so each call overwrites the last result.
		System.arraycopy(GameData.r, GameData.s[i] + 10, buffer, 0, 4);
		return buffer;
	}

	/**
	 * Returns the first cutscene whose participant list GameData.w holds the record index, or -1.
	 */
	public static int findCutsceneForActor(int actorIndex) {
		for (int i = 0; i < GameData.t; i++) {
			for (int k = 0; k < GameData.v[i]; k++) {
				if (GameData.w[i][k] == actorIndex) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Releases the focus record's actor through b(false). If the hero took part, it is reset and
	 * its F field keeps only bits 0 to 7 and 28 to 29 (mask 0x300000ff).
	 */
	public static void endCutscene() {
		cutsceneIndex = -1;
		cutsceneFrame = -1;
		cutsceneCounter = -1;
		short slot;
		if ((slot = actorSlots[focusSlot]) >= 0) {
			actors[slot].b(false);
		}
		focusSlot = -1;
		cutsceneActor = null;
		MenuUi.a(3);
		if (hero.U >= 0) {
			hero.s();
			hero.a(0, -1, true);
			hero.F &= 0x300000ff;
			hero.h(1077936128);
		}
	}

	/**
	 * The first call after a start only marks participants: it clears U on all active actors,
	 * spawns each listed record, and gives it its position in the list as U with V at 0.
	 */
	private static void updateCutscene() {
		if (cutsceneFrame < 0) {
			for (int slot = firstActive; slot >= 0; slot = nextIndex[slot]) {
				actors[slot].U = -1;
			}
			cutsceneFrame = 0;
			cutsceneCounter = 0;
			for (int j = 0; j < GameData.v[cutsceneIndex]; j++) {
				Actor actor;
				(actor = getActor(GameData.w[cutsceneIndex][j])).U = j;
				actor.V = 0;
				actor.m();
			}
			if (cutsceneActor.k(16399) == 0 || cutsceneActor.k(16399) == 1) {
				MenuUi.a(0);
			}
			return;
		}
		// With MenuUi.d set, the frame advances every third call; otherwise it advances every call
		// and the counter moves by 3.
		if (MenuUi.d) {
			if (++cutsceneCounter % 3 == 0) {
				cutsceneFrame++;
			}
		} else {
			cutsceneCounter += 3;
			cutsceneFrame++;
		}
		// The cutscene ends at GameData.u[cutsceneIndex] frames. In state 19, play returns to
		// previousState.
		if (cutsceneFrame >= GameData.u[cutsceneIndex]) {
			endCutscene();
			if (state == 19) {
				changeState(previousState);
				return;
			}
		} else if (cutsceneActor.k(16399) != 2 && cutsceneActor.k(16399) != 1) {
			Camera.a = cutsceneActor.p_2 >> 8;
			Camera.b_2 = cutsceneActor.q >> 8;
			if (cutsceneActor.V == 0) {
				Camera.a(true);
				return;
			}
			Camera.a(false);
		} else {
			Camera.a(true);
			if (cutsceneActor.k(16399) == 1) {
				hero.n();
				return;
			}
		}
	}

	/**
	 * The flag parameter is not read; savedFlag is always set, so this load ends in script state
	 * 16.
	 */
	public static void saveActorState(int scene, int x, int y, int direction, boolean flag) {
		savedX = x;
		savedY = y;
		savedDir = direction;
		savedFlag = true;
		// Writes the live flags, pixel position and fields A and y of each actor passing
		// e(-2147483628) back into its record, before the scene's states are saved.
		for (int slot = firstActive; slot >= 0; slot = nextIndex[slot]) {
			Actor actor;
			if ((actor = actors[slot]) != null && actor.e(-2147483628)) {
				Actor.a(actor.m_2, (short) 2, actor.F);
				Actor.a(actor.m_2, (short) 8, actor.p_2 >> 8);
				Actor.a(actor.m_2, (short) 9, actor.q >> 8);
				Actor.a(actor.m_2, (short) 7, actor.A);
				Actor.a(actor.m_2, (short) 3, actor.y);
			}
		}
		saveActorStates(currentScene);
		saveMode = 2;
		switchScene(scene);
	}

	/**
	 * The old scene index is kept so load step 1 can compute its animation ids.
	 */
	private static void switchScene(int scene) {
		previousScene = currentScene;
		currentScene = scene;
		changeState(3);
	}

	/**
	 * Only records with both flag 4 and flag 0x10 are saved. Values are taken from the record
	 * offsets named in the first field list of Actor.A(), then from the active actor's stats named
	 * in the second, and stored as type 0 for this scene.
	 */
	public static final void saveActorStates(int scene) {
		for (int j = GameData.q - 1; j >= 0; j--) {
			short flags = GameData.r[2 + GameData.s[j]];
			byte[][] fields;
			if ((flags & 4) == 4 && (flags & 0x10) == 0x10 && (fields = Actor.A()) != null) {
				int k = fields[0] == null ? 0 : fields[0].length;
				short[] data = new short[k + (fields[1] == null ? 0 : fields[1].length)];
				int pos = 0;
				if (fields[0] != null) {
					for (int n = 0; n < k; n++) {
						data[pos++] = GameData.r[(fields[0][n] & 0xff) + GameData.s[j]];
					}
				}
				Actor actor;
				if (fields[1] != null && actorSlots[j] >= 0 && (actor = actors[actorSlots[j]]) != null) {
					for (int n = 0; n < fields[1].length; n++) {
						data[pos++] = actor.R[fields[1][n]];
					}
				}
				putSavedState(0, scene, j, data);
			}
		}
	}

	// 键：类型占2位，场景占6位，角色序号占24位
	public static final void putSavedState(int type, int scene, int actorIndex, short[] data) {
		// A type-0 entry for scene 3, actor 5 is stored under "50331653" (3 << 24 | 5); a later
		// put with the same key replaces it.
		savedActorStates.put(String.valueOf((type & 3) << 30 | (scene & 0x3f) << 24 | actorIndex & 0xffffff), data);
	}

	/**
	 * Keys are unpacked the same way they were packed, and entries for other scenes are skipped.
	 */
	private static final void restoreActorStates(int scene) {
		Enumeration enumeration = savedActorStates.keys();
		while (enumeration.hasMoreElements()) {
			String key = (String) enumeration.nextElement();
			int packed = Integer.parseInt(key);
			if (scene != (packed >> 24 & 0x3f)) {
				continue;
			}
			int type = packed >> 30 & 3;
			int actorIndex = packed & 0xffffff;
			short[] data = (short[]) savedActorStates.get(key);
			switch (type) {
			case 0: {
				// An unspawned record prints a message and ends the whole restore, leaving later
				// keys unprocessed.
				if (actorSlots[actorIndex] < 0) {
					System.out.println("\u6c38\u4e45\u6027\u5bf9\u8c61\u6ca1\u6709\u5168\u5c40\u6fc0\u6d3b\uff0cactorId = "
							+ actorIndex);
					return;
				}
				Actor actor;
				byte[][] fields;
				if ((actor = actors[actorSlots[actorIndex]]) != null && actor.e(-2147483628)
						&& (fields = Actor.A()) != null) {
					int pos = 0;
					if (fields[0] != null) {
						int length = fields[0].length;
						for (int k = 0; k < length; k++) {
							short value = data[pos++];
							Actor.a(actor.m_2, fields[0][k], value);
							// Values come in the order saveActorStates wrote them: record fields
							// from the first list of Actor.A(), then stats from the second. Fields
							// 2, 8, 9, 7 and 3 are also copied into the live actor, with positions
							// shifted back to 8.8.
							if (fields[0][k] == 2) {
								actor.F = value;
							} else if (fields[0][k] == 8) {
								actor.p_2 = value << 8;
							} else if (fields[0][k] == 9) {
								actor.q = value << 8;
							} else if (fields[0][k] == 7) {
								actor.A = value;
								actor.l(actor.A);
							} else if (fields[0][k] == 3) {
								actor.y = value;
								actor.a(actor.y);
							}
						}
					}
					// Actors passing e(-2147483520) are released through b(false), and their stats
					// are not restored.
					if (actor.e(-2147483520)) {
						actor.b(false);
						continue;
					}
					if (fields[1] != null) {
						int length = fields[1].length;
						for (int k = 0; k < length; k++) {
							actor.R[fields[1][k]] = data[pos++];
						}
					}
					System.out.println("\u66f4\u6539\u5bf9\u8c61\uff0cactorID = " + actor.m_2);
				}
				continue;
			}
			default:
				continue;
			}
		}
	}

	/**
	 * Used for a new game: it clears both SceneManager progress arrays and every saved actor
	 * state, then seeds SaveData.c_2 from Tables.k.
	 */
	private static void resetGameState() {
		for (int i = 0; i < SceneManager.f_2.length; i++) {
			SceneManager.f_2[i] = 0;
		}

		for (int j = 0; j < SceneManager.g.length; j++) {
			SceneManager.g[j] = 0;
		}

		savedActorStates.clear();
		SaveData.c_2[0] = BitUtil.a((short) 2, Tables.k[0][3]);
		SaveData.c_2[1] = BitUtil.a((short) 2, Tables.k[0][5]);
	}

	protected final void showNotify() {
	}

	/**
	 * During gameplay without flag 8, hiding opens Frame menu 0; otherwise paint shows the resume
	 * prompt. Sound state is recorded only when sound is enabled.
	 */
	public final void hideNotify() {
		InputState.a();
		if (ResourceManager.a) {
			soundWasOn = ResourceManager.b();
		}
		if (state == 4 && !hasFlag((byte) 8)) {
			changeState(20);
			Frame.a(0);
			Frame.c_2 = 0;
			InputState.a();
			return;
		}
		pausedByHide = true;
	}

	/**
	 * Touch input becomes synthetic key codes through handleKeyCode. In gameplay, script, dialog
	 * and option states, the hero receives the point directly.
	 */
	public final void pointerPressed(int x, int y) {
		if (pausedByHide && inRect(x, y, new short[] { 0, 0, 240, 320 })) {
			instance.handleKeyCode(5);
			return;
		}
		if (state == 20) {
			Frame.a(x, y);
			return;
		}
		// A pending notice or confirmation takes the touch first, so touches that reach the
		// underlying menu are ignored.
		if (state != 4 && state != 16 && state != 15 && state != 18) {
			if (menu_select) {
				instance.handleKeyCode(5);
				return;
			}
			if (menu_confirm2) {
				if (inRect(x, y, hitBoxes[9])) {
					instance.handleKeyCode(6);
				} else if (inRect(x, y, hitBoxes[10])) {
					instance.handleKeyCode(7);
				}
				return;
			}
			if (state == 22 || state == 10 || state == 9 || state == 21 || state == 8) {
				if (inRect(x, y, hitBoxes[0])) {
					instance.handleKeyCode(6);
				} else if (inRect(x, y, hitBoxes[1])) {
					instance.handleKeyCode(7);
				}
			}
			if (state == 2) {
				if (inRect(x, y, hitBoxes[2])) {
					instance.handleKeyCode(1);
				} else if (inRect(x, y, hitBoxes[3])) {
					instance.handleKeyCode(5);
				} else if (inRect(x, y, hitBoxes[4])) {
					instance.handleKeyCode(2);
				}
			}

			if (state == 21) {
				if (inRect(x, y, hitBoxes[5])) {
					if (nowmenu == hitBoxes[5][4]) {
						instance.handleKeyCode(5);
					} else {
						nowmenu = hitBoxes[5][4];
					}
				} else if (inRect(x, y, hitBoxes[6])) {
					if (nowmenu == hitBoxes[6][4]) {
						instance.handleKeyCode(5);
					} else {
						nowmenu = hitBoxes[6][4];
					}
				}
			}

			if (state == 9) {
				if (inRect(x, y, hitBoxes[7])) {
					instance.handleKeyCode(3);
				} else if (inRect(x, y, hitBoxes[8])) {
					instance.handleKeyCode(4);
				}
			}
			// Touching a pause-menu row first selects it, and a second touch on the same row
			// confirms it.
			if (state == 7) {
				int item;
				if ((item = Frame.a(x, y, menuHitBoxes)) >= 0) {
					if (nowmenu != item) {
						nowmenu = item;
						return;
					}
					instance.handleKeyCode(5);
				} else {
					if (inRect(x, y, new short[] { 59, 218, 92, 240 })) {
						instance.handleKeyCode(6);
						return;
					}
					if (inRect(x, y, new short[] { 8, 192, 35, 216 })) {
						instance.handleKeyCode(6);
						return;
					}
					if (inRect(x, y, new short[] { 206, 191, 237, 215 })) {
						instance.handleKeyCode(7);
					}
				}
			}
			return;
		}
		hero.b(x, y);
	}

	public final void pointerReleased(int x, int y) {
		InputState.a();
	}

	/**
	 * Passes only the first four entries, so a hit-box row's fifth value does not reach
	 * DrawUtil.a.
	 */
	public static boolean inRect(int x, int y, short rect[]) {
		return DrawUtil.a(x, y, new short[] { rect[0], rect[1], rect[2], rect[3] });
	}

	private static void resetParticle(int i) {
		// nextInt() % 240 lies in -239..239, so abs gives x in 0..239. y starts up to 39 pixels
		// above the screen.
		particles[i][0] = Math.abs(DrawUtil.a.nextInt() % 240);
		particles[i][1] = -Math.abs(DrawUtil.a.nextInt() % 40);
		// dx is -5..5 with 0 turned into 1, so no particle falls straight down; dy is 1..6.
		particles[i][2] = DrawUtil.a.nextInt() % 6;
		if (particles[i][2] == 0) {
			particles[i][2]++;
		}
		particles[i][3] = Math.abs(DrawUtil.a.nextInt() % 6) + 1;
		particles[i][4] = Math.abs(DrawUtil.a.nextInt() % 2) + 1;
		particles[i][5] = 0;
		particles[i][6] = particles[i][4];
	}

	private static void updateParticles() {
		if (particles != null) {
			for (int i = 0; i < particles.length; i++) {
				particles[i][0] += particles[i][2];
				particles[i][1] += particles[i][3];
				particles[i][5]++;

				// Every 10 ticks the velocity is re-rolled, and with a 1-in-3 chance the variant
				// steps down toward 0.
				if (particles[i][5] >= 10) {
					if (Math.abs(DrawUtil.a.nextInt() % 3) == 0 && particles[i][6] > 0) {
						particles[i][6]--;
					}
					particles[i][5] = 0;
					particles[i][2] = DrawUtil.a.nextInt() % 6;
					if (particles[i][2] == 0) {
						particles[i][2]++;
					}
					particles[i][3] = Math.abs(DrawUtil.a.nextInt() % 6) + 1;
				}
				// A particle respawns once it leaves the screen sideways by more than about 20
				// pixels or falls below y 340.
				if (particles[i][0] < -10 || particles[i][0] > 260 || particles[i][1] > 340) {
					resetParticle(i);
				}
			}
		}
	}

	/**
	 * Cuts a cell out of a horizontal strip by clipping to width x height at the target and
	 * shifting the image left by sx. Cells must therefore start at row 0, and sy, anchor and
	 * transform do not affect the result.
	 */
	private static void drawClippedImage(Graphics g, Image img, int sx, int sy, int width, int height, int clipX,
			int clipY, int anchor, int transform) {
		DirectUtils.getDirectGraphics(g);
		g.setClip(clipX, clipY, width, height);
		g.drawImage(img, clipX - sx, clipY, 0);
		g.setClip(0, 0, 240, 320);
	}

	static int getLoadStep() {
		return loadStep;
	}
}
