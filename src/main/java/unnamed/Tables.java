package unnamed;

/** The hero's level table. */
public final class Tables {

	/** Row = level - 1: level, attack, experience to the next level, max HP, skill damage, max MP. */
	public static short[][] k;

	public static void a() {
		k = new short[][] { { 1, 10, 20, 100, 20, 30 }, { 2, 14, 50, 130, 28, 40 }, { 3, 18, 90, 160, 36, 50 },
				{ 4, 22, 140, 200, 44, 60 }, { 5, 26, 200, 250, 52, 70 } };
	}
}
