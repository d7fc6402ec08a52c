/*
 * Fixed display strings in static arrays read by index: two-entry option and confirm labels, one
 * name for each of scenes 0 and 1, and a list of loading hints.
 */
package unnamed;

/** Sound options, confirm labels, scene names and loading hints. */
public class TextData {

	public static String[] a = { "\u5f00", "\u5173" };
	public static String[] b = { "\u786e\u5b9a", "\u53d6\u6d88" };
	public static String[] c = { "\u9752\u77f3\u9547", "\u9ed1\u98ce\u5cad" };
	public static String[] d = { "\u63095\u952e\u653b\u51fb\u654c\u4eba\u6216\u4e0e\u4eba\u7269\u5bf9\u8bdd",
			"\u5728\u7a7a\u4e2d\u518d\u63092\u952e\u53ef\u4ee5\u4e8c\u6bb5\u8df3\u8dc3",
			"\u8e72\u4e0b\u65f6\u63094\u62166\u952e\u53ef\u4ee5\u6ed1\u94f2",
			"\u6309*\u6216#\u952e\u6d88\u8017\u9b54\u6cd5\u65bd\u653e\u6280\u80fd" };
}
