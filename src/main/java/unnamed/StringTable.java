package unnamed;

/** Music number for a key: -2 intro, -1 menu, n scene n. */
public class StringTable {
	public static int a(int k) {
		return k + 2;
	}
}
