/*
 * Tests BaseObject's status flag word through ExtendedObject: the per-flag setters and their
 * hooks, the setters that write the whole word, the version ID states, the ownership bits encoded
 * by MDFOwnershipEnum, and the copying of keys and flags by cloneGMDAttributes. RecordingObject
 * overrides the log and notify hooks to record each call as text, so each test can assert which
 * writes reach the hooks and in what order.
 */
package almeRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elredor.generalStore.model.MDFOwnershipEnum;
import com.elredor.generalStore.model.ObjectStatusFlag;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import org.junit.Test;

public class BaseObjectTest {

	/** Records the log hook as "log flag old new word-after-write" and the notify hook as "notify flag old new". */
	static class RecordingObject extends ExtendedObject {
		/**
		 * Appended in call order; tests clear it or compare it whole.
		 */
		final List<String> calls = new ArrayList<>();

		@Override
		protected void logFlagSet(final int flag, final boolean oldValue, final boolean newValue) {
			// The word is read inside the hook, so the last field shows whether the hook runs
			// before or after the bit is written.
			calls.add("log " + Integer.toHexString(flag) + " " + oldValue + " " + newValue + " " + Integer.toHexString(getObjectStatusFlags()));
		}

		@Override
		protected void notifyFlagSet(final int flag, final boolean oldValue, final boolean newValue) {
			calls.add("notify " + Integer.toHexString(flag) + " " + oldValue + " " + newValue);
		}
	}

	/**
	 * Drives one setter through the sequence true, true again, false from a zero word and checks
	 * both the word and the recorded hooks.
	 */
	private static void pair(final int flag, final BiConsumer<BaseObject, Boolean> setter, final Predicate<BaseObject> getter, final boolean notifies) {
		final RecordingObject object = new RecordingObject();
		// Zeroing first makes the expected words just the flag or 0, and adds no entries, since
		// writing the whole word calls no hook.
		object.setObjectStatusFlags(0);
		setter.accept(object, true);
		assertEquals(flag, object.getObjectStatusFlags());
		assertTrue(getter.test(object));
		// The repeated true changes nothing, so it shows which hook fires without a change.
		setter.accept(object, true);
		setter.accept(object, false);
		assertEquals(0, object.getObjectStatusFlags());
		assertFalse(getter.test(object));
		final String f = Integer.toHexString(flag);
		final List<String> expected = new ArrayList<>();
		// Log fires only on a change, with the word already holding the new bit: for LOCKED both
		// the flag field and the word field read the same hex value.
		expected.add("log " + f + " false true " + f);
		if (notifies) {
			expected.add("notify " + f + " false true");
			// Notify fires on each call, the no-change call included, and always after the log of
			// the same call.
			expected.add("notify " + f + " true true");
		}
		expected.add("log " + f + " true false 0");
		if (notifies) {
			expected.add("notify " + f + " true false");
		}
		assertEquals(expected, object.calls);
	}

	@Test
	public void everyFlagSetterLogsOnChangeAndNotifiesEveryCall() {
		pair(ObjectStatusFlag.LOCKED, BaseObject::setLockStatus, BaseObject::isLocked, true);
		pair(ObjectStatusFlag.SHARED_LOCKED, BaseObject::setSharedLockStatus, BaseObject::isSharedLocked, true);
		pair(ObjectStatusFlag.SHARED_OBJECT, BaseObject::setSharedObject, BaseObject::isSharedObject, true);
		pair(ObjectStatusFlag.CHECKED_OUT, BaseObject::setCheckoutStatus, BaseObject::isCheckedout, true);
		pair(ObjectStatusFlag.CHECKED_OUT_IN_DB, BaseObject::setDBCheckoutStatus, BaseObject::isCheckedoutInDatabase, true);
		pair(ObjectStatusFlag.NEWESTREVISION, BaseObject::setNewestRevisionStatus, BaseObject::isNewestRevision, true);
		pair(ObjectStatusFlag.RECREATED_LOCALLY, BaseObject::setRecreatedLocallyStatus, BaseObject::isRecreatedLocally, true);
		pair(ObjectStatusFlag.UNLOAD_IS_POSSIBLE, BaseObject::setUnLoadIfPossible, BaseObject::isUnloadIfPossible, true);
		pair(ObjectStatusFlag.CHANGED, BaseObject::setChanged, BaseObject::isChanged, true);
		pair(ObjectStatusFlag.READ_ACCESS, BaseObject::setReadAccessCache, BaseObject::hasReadAccessCached, true);
		pair(ObjectStatusFlag.WRITE_ACCESS, BaseObject::setWriteAccessCached, BaseObject::hasWriteAccessCached, true);
		pair(ObjectStatusFlag.SCHEDULED_FOR_REMOVE, BaseObject::setScheduledForRemove, BaseObject::isScheduledForRemove, true);
		pair(ObjectStatusFlag.IN_SCOPE, BaseObject::setInScope, BaseObject::isInScope, true);
		pair(ObjectStatusFlag.SCOPE_BOUNDARY, BaseObject::setInScopeBoundary, BaseObject::isInScopeBoundary, true);
		pair(ObjectStatusFlag.OUT_OF_SCOPE_NAVIGABLE, BaseObject::setOutOfScopeNavigable, BaseObject::isOutOfScopeNavigable, true);
		// The two invisible reuse flags log their changes but never notify.
		pair(ObjectStatusFlag.INVISIBLE_CONTEXT_REUSE, BaseObject::setInvisibleContextReuse, BaseObject::hasInvisibleContextReuse, false);
		pair(ObjectStatusFlag.INVISIBLE_REUSE, BaseObject::setInvisibleReuse, BaseObject::hasInvisibleReuse, false);
	}

	@Test
	public void wordSettersAndRemovedBitWriteWithoutHooks() {
		final RecordingObject object = new RecordingObject();
		// A new object starts with the default word, in which checked out and newest revision are
		// set.
		assertEquals(ObjectStatusFlag.DEFAULTFLAGS, object.getObjectStatusFlags());
		assertTrue(object.isCheckedout() && object.isNewestRevision());

		object.setRemoved(true);
		assertTrue(object.isRemoved());
		// REMOVED is the sign bit, so setting it makes the word negative.
		assertTrue(object.getObjectStatusFlags() < 0);
		assertEquals(ObjectStatusFlag.REMOVED | ObjectStatusFlag.DEFAULTFLAGS, object.getObjectStatusFlags());
		object.setRemoved(false);
		assertEquals(ObjectStatusFlag.DEFAULTFLAGS, object.getObjectStatusFlags());

		object.setFlag(ObjectStatusFlag.LOCKED, true);
		object.setFlag(ObjectStatusFlag.CHECKED_OUT, false);
		// setFlag sets or clears one bit and leaves the rest: LOCKED added and CHECKED_OUT removed
		// leaves LOCKED and NEWESTREVISION.
		assertEquals(ObjectStatusFlag.LOCKED | ObjectStatusFlag.NEWESTREVISION, object.getObjectStatusFlags());
		object.setFlags(ObjectStatusFlag.CHANGED);
		// setFlags replaces the whole word, so the earlier LOCKED is gone.
		assertTrue(object.isChanged() && !object.isLocked());
		object.setObjectStatusFlags(ObjectStatusFlag.REMOVED);
		assertTrue(object.isRemoved() && !object.isChanged());
		// None of setRemoved, setFlag, setFlags or setObjectStatusFlags reached a hook.
		assertTrue(object.calls.isEmpty());
	}

	@Test
	public void versionIdStates() {
		final RecordingObject object = new RecordingObject();
		// A new object is in the default version state and in neither of the others.
		assertTrue(object.isDefault());
		assertFalse(object.isVersionIDWorking() || object.isVersionIDDefault());

		object.setVersionIDToWorking();
		assertTrue(object.isVersionIDWorking());
		assertFalse(object.isDefault() || object.isVersionIDDefault());

		object.setVersionIDToDefault();
		assertTrue(object.isDefault());
		// Going back to default restores the default word exactly.
		assertEquals(ObjectStatusFlag.DEFAULTFLAGS, object.getObjectStatusFlags());

		object.setVersionIDToRemoved();
		// setVersionIDToRemoved is reported by isVersionIDDefault, as the names stand.
		assertTrue(object.isVersionIDDefault());
		assertFalse(object.isDefault() || object.isVersionIDWorking());

		// Working on top of removed leaves both bits set: no state answers true.
		object.setVersionIDToWorking();
		assertFalse(object.isDefault() || object.isVersionIDWorking() || object.isVersionIDDefault());
		assertTrue(object.calls.isEmpty());
	}

	@Test
	public void ownershipBothWays() {
		// THIS_APPLICATION is the bit 0x40000, added to whatever else the word holds.
		assertEquals(0x40060, MDFOwnershipEnum.THIS_APPLICATION.setObjectStatusFlags(0x60));
		assertEquals(MDFOwnershipEnum.OTHER_APPLICATION, MDFOwnershipEnum.getOwnershipByFlags(0xC0060));
		// Each ownership written over each previous one must read back as itself and leave every
		// bit outside the mask 0xC0000 as it was, the sign bit included; so setting an ownership
		// also clears the bits of the previous one.
		for (final MDFOwnershipEnum ownership : MDFOwnershipEnum.values()) {
			for (final MDFOwnershipEnum previous : MDFOwnershipEnum.values()) {
				final int flags = ownership.setObjectStatusFlags(previous.setObjectStatusFlags(ObjectStatusFlag.REMOVED | 0x60));
				assertEquals(ownership, MDFOwnershipEnum.getOwnershipByFlags(flags));
				assertEquals(ObjectStatusFlag.REMOVED | 0x60, flags & ~0xC0000);
			}
		}

		final RecordingObject object = new RecordingObject();
		// A new object has no ownership bits set.
		assertEquals(MDFOwnershipEnum.ARTIFACT_HAS_NO_OWNERSHIP, object.getOwnership());
		object.setOwnership(MDFOwnershipEnum.THIS_APPLICATION);
		assertEquals(MDFOwnershipEnum.THIS_APPLICATION, object.getOwnership());
		// Dropping the entries of the first change leaves only those of the change from
		// THIS_APPLICATION to UNDEFINED.
		object.calls.clear();
		object.setOwnership(MDFOwnershipEnum.UNDEFINED);
		assertEquals(MDFOwnershipEnum.UNDEFINED, object.getOwnership());
		// setOwnership goes through the logging flag path one bit at a time: it clears 0x40000
		// first, leaving 60, then sets 0x80000, giving 80060; neither write notifies.
		assertEquals(List.of("log 40000 true false 60", "log 80000 false true 80060"), object.calls);
	}

	@Test
	public void keysAndCloneGMDAttributes() {
		final ExtendedObject source = new ExtendedObject();
		// The primary key starts at -1.
		assertEquals(-1, source.getPrimaryKey());
		source.setPrimaryKey(7);
		source.setKey1(1);
		source.setKey2(2);
		source.setKey3(3);
		source.setKey4(4);
		source.setObjectStatusFlags(ObjectStatusFlag.LOCKED | ObjectStatusFlag.SHARED_LOCKED | ObjectStatusFlag.CHECKED_OUT_IN_DB | ObjectStatusFlag.CHANGED | ObjectStatusFlag.IN_SCOPE);

		final RecordingObject copy = new RecordingObject();
		copy.cloneGMDAttributes(source);
		// Only LOCKED, SHARED_LOCKED and CHECKED_OUT_IN_DB are carried over; CHANGED and IN_SCOPE
		// are dropped and the copy's own defaults are cleared.
		assertEquals(ObjectStatusFlag.LOCKED | ObjectStatusFlag.SHARED_LOCKED | ObjectStatusFlag.CHECKED_OUT_IN_DB, copy.getObjectStatusFlags());
		// The primary key and key1 are copied; key2 to key4 keep -1 on the copy.
		assertEquals(List.of(7, 1, -1, -1, -1), List.of(copy.getPrimaryKey(), copy.getKey1(), copy.getKey2(), copy.getKey3(), copy.getKey4()));
		// Ten hook entries show that the clone writes its flags through the hooked setters, unlike
		// setObjectStatusFlags.
		assertEquals(10, copy.calls.size());
		// The source keeps its keys.
		assertEquals(List.of(2, 3, 4), List.of(source.getKey2(), source.getKey3(), source.getKey4()));

		// From a plain BaseObject the primary key becomes -1 and key1 stays.
		copy.cloneGMDAttributes(new BaseObject() {
		});
		// The primary key is copied from any BaseObject, key1 only from an ExtendedObject.
		assertEquals(List.of(-1, 1), List.of(copy.getPrimaryKey(), copy.getKey1()));
		assertEquals(ObjectStatusFlag.DEFAULTFLAGS, copy.getObjectStatusFlags());
	}
}
