package unnamed;

/** Key bits: held keys in a, presses latched between frames. */
public class InputState {

	public static int a;
	private static int last; // last key state seen by a(int)
	private static int latched; // presses latched since the last frame
	private static int pressed; // presses visible this frame

	public static void a(int keys) {
		latched |= keys & ~last;
		last = keys;
	}

	public static void b() {
		pressed = latched;
		latched = 0;
	}

	public static boolean d(int mask) {
		return ((a | pressed) & mask) != 0;
	}

	public static boolean c() {
		return (a | pressed) != 0;
	}

	public static void a() {
		a = last = latched = pressed = 0;
	}

	public static int e(int keyCode) {
		switch (keyCode) {
		case -1:
		case 1:
		case 50:
			return 1;
		case -2:
		case 2:
		case 56:
			return 2;
		case -3:
		case 3:
		case 52:
			return 4;
		case -4:
		case 4:
		case 54:
			return 8;
		case 49:
			return 16;
		case 51:
			return 32;
		case 42:
			return 64;
		case 35:
			return 128;
		case -6:
		case 6:
			return 0x1000;
		case -7:
		case 7:
			return 0x2000;
		case -5:
		case 5:
		case 53:
			return 0x4000;
		default:
			return 0;
		}
	}
}
