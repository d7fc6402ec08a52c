package game;

/** Counts the live actors. */
public final class ActorCounter {

	public static int f;

	public static void a() {
		f++;
	}
}
