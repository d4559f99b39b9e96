// Stand-in (stubs/): android.util.FloatMath, gone from the SDK since API 23.
package android.util;

/**
 * Stand-in for android.util.FloatMath, which left the SDK at API 23 (GLCamera calls it): float
 * sine and cosine through java.lang.Math.
 */
public final class FloatMath {
	private FloatMath() {
	}

	public static float sin(float angle) {
		return (float) Math.sin(angle);
	}

	public static float cos(float angle) {
		return (float) Math.cos(angle);
	}
}
