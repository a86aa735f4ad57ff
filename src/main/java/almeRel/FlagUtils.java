package almeRel;

/**
 * Bit operations on an object status flags word. Each flag is a single bit of
 * ObjectStatusFlag, the sign bit REMOVED included.
 */
public final class FlagUtils {

	private FlagUtils() {

	}

	public static boolean isFlagSet(final int flags, final int flag) {
		return (flags & flag) != 0;
	}

	/**
	 * @return the flags word with the flag set
	 */
	public static int setFlag(final int flags, final int flag) {
		return flags | flag;
	}

	/**
	 * @return the flags word with the flag cleared
	 */
	public static int clearFlag(final int flags, final int flag) {
		return flags & ~flag;
	}
}
