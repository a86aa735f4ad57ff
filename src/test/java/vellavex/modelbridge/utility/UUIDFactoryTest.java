/*
 * Checks the layout of UUIDFactory ids, the hex MAC address id followed by eleven hex digits of
 * the time in milliseconds and a hex counter, and that two threads creating ids at once get no
 * duplicates.
 */
package vellavex.modelbridge.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;

public class UUIDFactoryTest {

	@Test
	public void idsHoldTheAddressTheTimeAndACounter() {
		final String mac = UUIDFactory.getMACAddressID();
		assertTrue(mac.matches("[0-9a-f]+"));

		final String first = UUIDFactory.createUUID();
		final String second = UUIDFactory.createUUID();
		assertTrue(first.startsWith(mac) && second.startsWith(mac));
		final long time = Long.parseLong(first.substring(mac.length(), mac.length() + 11), 16);
		// The eleven hex digits after the address read as milliseconds within a minute of now.
		assertTrue(Math.abs(System.currentTimeMillis() - time) < 60_000);
		final int counter = Integer.parseInt(first.substring(mac.length() + 11), 16);
		// The next id keeps the same address and time part, with the counter one higher.
		assertEquals(first.substring(0, mac.length() + 11) + Integer.toHexString(counter + 1), second);
	}

	@Test
	public void threadsCreatingIdsAtOnceGetNoDuplicates() throws Exception {
		final Set<String> ids = ConcurrentHashMap.newKeySet();
		final Runnable create = () -> {
			for (int i = 0; i < 200_000; i++) {
				ids.add(UUIDFactory.createUUID());
			}
		};
		final Thread other = new Thread(create);
		other.start();
		create.run();
		other.join();
		// Two threads of 200,000 calls each must give 400,000 distinct ids.
		assertEquals(400_000, ids.size());
	}
}
