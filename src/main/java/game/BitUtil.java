package game;

/** Big-endian byte forms of numbers. */
public final class BitUtil {

	/** v as n big-endian bytes. */
	public static byte[] a(short n, int v) {
		byte[] b = new byte[n];
		for (int i = n - 1; i >= 0; i--) {
			b[i] = (byte) v;
			v >>= 8;
		}
		return b;
	}

	/** The reverse of a(short, int), signed. */
	public static int a(byte[] b) {
		int v = b[0];
		for (int i = 1; i < b.length; i++) {
			v = v << 8 | b[i] & 0xff;
		}
		return v;
	}
}
