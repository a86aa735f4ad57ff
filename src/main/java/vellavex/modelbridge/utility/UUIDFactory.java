package vellavex.modelbridge.utility;

import vellavex.log.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Creates UUID strings from the address of the local host, a time stamp and a
 * counter.
 */
public final class UUIDFactory {
	protected static InetAddress mAddress = null;

	/**
	 * Stays empty when the local host lookup fails. IDs then hold only the time and the counter.
	 */
	private static String macAddressId = "";

	private static long lastTime = System.currentTimeMillis();

	private static int counter = 0;

	static {
		try {
			mAddress = InetAddress.getLocalHost();

			if (mAddress != null) {
				final byte[] address = mAddress.getAddress();
				int value = 0;
				for (int i = 0; i < address.length; i++) {
					value = (value << 8) + address[i];
				}
				macAddressId = Integer.toHexString(value);
			}
		} catch (final UnknownHostException e) {
			Log.logException("unable to get localhost information.  UUIDs will not be unique", e);
		}
	}

	public static String createUUID() {
		final StringBuffer sb = new StringBuffer(macAddressId);

		// we need something to distinguish this uuid from others
		appendTimeAndCounter(sb);

		return sb.toString();
	}

	private static synchronized void appendTimeAndCounter(final StringBuffer sb) {
		// lastTime changes only here. Until the counter reaches Integer.MAX_VALUE, every ID shares
		// the class-load time and differs only in the counter.
		if (counter == Integer.MAX_VALUE) {
			// if we have reached the end, spin to get a new time stamp
			while (true) {
				long currentTime = System.currentTimeMillis();

				if (currentTime < lastTime + 10) {
					try {
						Thread.sleep(10);
					} catch (final InterruptedException e) {
						// nothing
					}
				} else {
					lastTime = currentTime;
					counter = 0;
					break;
				}
			}
		}

		// The parts are joined as unpadded hex with no separator.
		sb.append(Long.toHexString(lastTime));
		sb.append(Integer.toHexString(counter++));
	}

	public static String getMACAddressID() {
		return macAddressId;
	}
}
