package almeRel;

import com.elredor.generalStore.model.MDFOwnershipEnum;
import com.elredor.generalStore.model.ObjectStatusFlag;

/**
 * Abstract base class holding the object status flags.
 * 
 * 
 */
public abstract class BaseObject {
	/**
	 * Starts as DEFAULTFLAGS, with checked out and newest revision set and everything else clear.
	 */
	private int _objectStatusFlags = ObjectStatusFlag.DEFAULTFLAGS;

	public BaseObject() {

	}

	/**
	 * The base class has no key. It always returns -1, and setPrimaryKey ignores its argument;
	 * subclasses override both.
	 */
	public int getPrimaryKey() {
		return -1;
	}

	public void setPrimaryKey(final int key) {

	}

	// ---------------------------------------------------------------------------
	// data interface
	//

	public boolean isLocked() {
		return FlagUtils.isFlagSet(_objectStatusFlags, ObjectStatusFlag.LOCKED);
	}

	public boolean isSharedLocked() {
		return FlagUtils.isFlagSet(_objectStatusFlags, ObjectStatusFlag.SHARED_LOCKED);
	}

	public void setLockStatus(final boolean bLock) {
		// Setters that go through handleFlagSetAndNotifyListener log only on a real change but
		// notify on every call.
		handleFlagSetAndNotifyListener(ObjectStatusFlag.LOCKED, bLock);
	}

	public void setSharedLockStatus(final boolean bLock) {
		handleFlagSetAndNotifyListener(ObjectStatusFlag.SHARED_LOCKED, bLock);
	}

	public void setSharedObject(final boolean bShared) {
		handleFlagSetAndNotifyListener(ObjectStatusFlag.SHARED_OBJECT, bShared);
	}

	public void setCheckoutStatus(final boolean isCheckout) {
		handleFlagSetAndNotifyListener(ObjectStatusFlag.CHECKED_OUT, isCheckout);
	}

	public void setDBCheckoutStatus(final boolean isCheckout) {
		handleFlagSetAndNotifyListener(ObjectStatusFlag.CHECKED_OUT_IN_DB, isCheckout);
	}

	public void setNewestRevisionStatus(final boolean isNewestRevision) {
		handleFlagSetAndNotifyListener(ObjectStatusFlag.NEWESTREVISION, isNewestRevision);
	}

	public void setRecreatedLocallyStatus(final boolean isRecreatedLocally) {
		handleFlagSetAndNotifyListener(ObjectStatusFlag.RECREATED_LOCALLY, isRecreatedLocally);
	}

	public boolean isChanged() {
		return FlagUtils.isFlagSet(_objectStatusFlags, ObjectStatusFlag.CHANGED);
	}

	public boolean isUnloadIfPossible() {
		return FlagUtils.isFlagSet(_objectStatusFlags, ObjectStatusFlag.UNLOAD_IS_POSSIBLE);
	}

	/**
	 * Returns the flag CheckedOut.
	 * 
	 * @return returns the flag CheckedOut
	 */
	public boolean isCheckedout() {
		return FlagUtils.isFlagSet(_objectStatusFlags, ObjectStatusFlag.CHECKED_OUT);
	}

	public boolean isSharedObject() {
		return FlagUtils.isFlagSet(_objectStatusFlags, ObjectStatusFlag.SHARED_OBJECT);
	}

	/**
	 * Returns the flag CheckedOut in the database.
	 * 
	 * @return returns the flag CheckedOut in the database
	 */
	public boolean isCheckedoutInDatabase() {
		return FlagUtils.isFlagSet(_objectStatusFlags, ObjectStatusFlag.CHECKED_OUT_IN_DB);
	}

	public boolean isNewestRevision() {
		return FlagUtils.isFlagSet(_objectStatusFlags, ObjectStatusFlag.NEWESTREVISION);
	}

	public boolean isRecreatedLocally() {
		return FlagUtils.isFlagSet(_objectStatusFlags, ObjectStatusFlag.RECREATED_LOCALLY);
	}

	/**
	 * Returns true, if none of the VersionID-bits are set.
	 */
	public boolean isDefault() {
		return (!FlagUtils.isFlagSet(_objectStatusFlags, ObjectStatusFlag.IMPORT_WIZARD_FLAG_1) && !FlagUtils.isFlagSet(_objectStatusFlags, ObjectStatusFlag.IMPORT_WIZARD_FLAG_2));
	}

	/**
	 * Returns true, if ImportWizard1 is set and ImportWizard2 is not set.
	 */
	public boolean isVersionIDWorking() {
		if ((FlagUtils.isFlagSet(_objectStatusFlags, ObjectStatusFlag.IMPORT_WIZARD_FLAG_1)) && !FlagUtils.isFlagSet(_objectStatusFlags, ObjectStatusFlag.IMPORT_WIZARD_FLAG_2)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true, if ImportWizard1 is not set and ImportWizard2 is set.
	 */
	public boolean isVersionIDDefault() {
		// True only for FLAG_2 alone, the state setVersionIDToRemoved produces from a cleared
		// word. After setVersionIDToDefault this returns false and isDefault returns true.
		if (!(FlagUtils.isFlagSet(_objectStatusFlags, ObjectStatusFlag.IMPORT_WIZARD_FLAG_1)) && FlagUtils.isFlagSet(_objectStatusFlags, ObjectStatusFlag.IMPORT_WIZARD_FLAG_2)) {
			return true;
		}
		return false;
	}

	/** Clears the VersionID-bits (i.e. sets it to default) */
	public void setVersionIDToDefault() {
		// Writes the word directly, without logFlagSet or notifyFlagSet, like the other VersionID
		// setters.
		_objectStatusFlags = FlagUtils.clearFlag(_objectStatusFlags, ObjectStatusFlag.IMPORT_WIZARD_FLAG_1);
		_objectStatusFlags = FlagUtils.clearFlag(_objectStatusFlags, ObjectStatusFlag.IMPORT_WIZARD_FLAG_2);
	}

	/** Sets IWizFlag1 */
	public void setVersionIDToWorking() {
		// Sets FLAG_1 and leaves FLAG_2. If FLAG_2 was already set, both bits end up set, and then
		// isDefault, isVersionIDWorking and isVersionIDDefault all return false. Call
		// setVersionIDToDefault first to get a pure working state.
		_objectStatusFlags = FlagUtils.setFlag(_objectStatusFlags, ObjectStatusFlag.IMPORT_WIZARD_FLAG_1);
	}

	/** Sets IWizFlag2 */
	public void setVersionIDToRemoved() {
		// Sets FLAG_2 and leaves FLAG_1, so from a working state both bits end up set.
		_objectStatusFlags = FlagUtils.setFlag(_objectStatusFlags, ObjectStatusFlag.IMPORT_WIZARD_FLAG_2);
	}

	public void setUnLoadIfPossible(final boolean bUnloadIfPossible) {
		handleFlagSetAndNotifyListener(ObjectStatusFlag.UNLOAD_IS_POSSIBLE, bUnloadIfPossible);
	}

	public void setChanged(final boolean bChanged) {
		handleFlagSetAndNotifyListener(ObjectStatusFlag.CHANGED, bChanged);
	}

	protected boolean isRemoved() {
		return FlagUtils.isFlagSet(_objectStatusFlags, ObjectStatusFlag.REMOVED);
	}

	protected void setRemoved(final boolean bRemove) {
		// Writes directly, without logging or notification, unlike the public setters.
		if (bRemove) {
			_objectStatusFlags = FlagUtils.setFlag(_objectStatusFlags, ObjectStatusFlag.REMOVED);
		} else {
			_objectStatusFlags = FlagUtils.clearFlag(_objectStatusFlags, ObjectStatusFlag.REMOVED);
		}
	}

	// ---------------------------------------------------------------------------
	// data persistence interface
	//

	public void cloneGMDAttributes(final BaseObject baseObject) {
		// Copies six states through the notifying setters, so listeners see each changed bit
		// separately. The changed, scope, ownership, access and import wizard bits are not copied.
		// The primary key goes through the overridable setPrimaryKey, which does nothing unless a
		// subclass stores it.
		setLockStatus(baseObject.isLocked());
		setSharedLockStatus(baseObject.isSharedLocked());
		setPrimaryKey(baseObject.getPrimaryKey());
		setCheckoutStatus(baseObject.isCheckedout());
		setDBCheckoutStatus(baseObject.isCheckedoutInDatabase());
		setNewestRevisionStatus(baseObject.isNewestRevision());

	}

	public int getObjectStatusFlags() {
		return _objectStatusFlags;
	}

	/**
	 * Replaces the whole word without logging or notification. setFlags does the same.
	 */
	public void setObjectStatusFlags(final int objectStatusFlags) {
		this._objectStatusFlags = objectStatusFlags;
	}

	public boolean hasReadAccessCached() {
		return FlagUtils.isFlagSet(_objectStatusFlags, ObjectStatusFlag.READ_ACCESS);
	}

	public void setReadAccessCache(final boolean bReadAccess) {
		handleFlagSetAndNotifyListener(ObjectStatusFlag.READ_ACCESS, bReadAccess);
	}

	public boolean hasWriteAccessCached() {
		return FlagUtils.isFlagSet(_objectStatusFlags, ObjectStatusFlag.WRITE_ACCESS);
	}

	public void setWriteAccessCached(final boolean bWriteAccess) {
		handleFlagSetAndNotifyListener(ObjectStatusFlag.WRITE_ACCESS, bWriteAccess);
	}

	public void setScheduledForRemove(final boolean scheduled) {
		handleFlagSetAndNotifyListener(ObjectStatusFlag.SCHEDULED_FOR_REMOVE, scheduled);
	}

	public boolean isScheduledForRemove() {
		return FlagUtils.isFlagSet(_objectStatusFlags, ObjectStatusFlag.SCHEDULED_FOR_REMOVE);
	}

	// ---------------------------------------------------------------------------
	// internal
	//
	/**
	 * Sets all object status flags at once, without logging or notification.
	 * 
	 * @param flags
	 */
	public void setFlags(final int flags) {
		_objectStatusFlags = flags;
	}

	@SuppressWarnings("boxing")
	public void setFlag(final int flag, final boolean value) {
		if (value) {
			_objectStatusFlags = FlagUtils.setFlag(_objectStatusFlags, flag);
		} else {
			_objectStatusFlags = FlagUtils.clearFlag(_objectStatusFlags, flag);
		}
	}

	/** must be overwritten if driver should log changes of some bits */
	protected void logFlagSet(final int obBit, final boolean oldValue, final boolean newValue) {
		// nop implementation
	}

	/**
	 * Called after every notifying setter, even when the bit already had the requested value;
	 * oldValue then equals newValue.
	 */
	protected void notifyFlagSet(final int flag, final boolean oldValue, final boolean newValue) {
		// nop implementation
	}

	public boolean isInScope() {
		return FlagUtils.isFlagSet(_objectStatusFlags, ObjectStatusFlag.IN_SCOPE);
	}

	public boolean isInScopeBoundary() {
		return FlagUtils.isFlagSet(_objectStatusFlags, ObjectStatusFlag.SCOPE_BOUNDARY);
	}

	public void setInScope(final boolean inScope) {
		handleFlagSetAndNotifyListener(ObjectStatusFlag.IN_SCOPE, inScope);
	}

	public void setInScopeBoundary(final boolean inScopeBoundary) {
		handleFlagSetAndNotifyListener(ObjectStatusFlag.SCOPE_BOUNDARY, inScopeBoundary);
	}

	/**
	 * Returns whether the OutOfScopeNavigable flag is set.
	 * 
	 * @return the OutOfScopeNavigable flag
	 */
	public boolean isOutOfScopeNavigable() {
		return FlagUtils.isFlagSet(_objectStatusFlags, ObjectStatusFlag.OUT_OF_SCOPE_NAVIGABLE);
	}

	public void setOutOfScopeNavigable(final boolean outOfScopeNavigable) {
		handleFlagSetAndNotifyListener(ObjectStatusFlag.OUT_OF_SCOPE_NAVIGABLE, outOfScopeNavigable);
	}

	/**
	 * Returns the MDFOwnershipEnum of this object, saved in the Status Flags.
	 * See {@link MDFOwnershipEnum#getOwnershipByFlags(int)}
	 * 
	 * @return The ownership of this object
	 */
	public MDFOwnershipEnum getOwnership() {
		return MDFOwnershipEnum.getOwnershipByFlags(_objectStatusFlags);
	}

	/**
	 * Sets the ownership bits in the status flags, See
	 * {@link MDFOwnershipEnum#setObjectStatusFlags(int)}
	 * 
	 * @param ownership
	 *            The Ownership to set in Status flags
	 */
	public void setOwnership(final MDFOwnershipEnum ownership) {
		// Ownership bits are logged but never notified, and they change one call at a time, so
		// logFlagSet can see an in-between state. Going from THIS_APPLICATION to UNDEFINED passes
		// through ARTIFACT_HAS_NO_OWNERSHIP after the first call.
		handleFlagSet(ObjectStatusFlag.IS_APPLICATION_SYNCED_ARTIFACT_FLAG_1, ownership.isFlag1());
		handleFlagSet(ObjectStatusFlag.IS_APPLICATION_SYNCED_ARTIFACT_FLAG_2, ownership.isFlag2());
	}

	public void setInvisibleContextReuse(final boolean invisibleContextReuse) {
		// Logged but not notified, like setOwnership.
		handleFlagSet(ObjectStatusFlag.INVISIBLE_CONTEXT_REUSE, invisibleContextReuse);
	}

	public boolean hasInvisibleContextReuse() {
		return FlagUtils.isFlagSet(_objectStatusFlags, ObjectStatusFlag.INVISIBLE_CONTEXT_REUSE);
	}

	public void setInvisibleReuse(final boolean invisibleReuse) {
		handleFlagSet(ObjectStatusFlag.INVISIBLE_REUSE, invisibleReuse);
	}

	public boolean hasInvisibleReuse() {
		return FlagUtils.isFlagSet(_objectStatusFlags, ObjectStatusFlag.INVISIBLE_REUSE);
	}

	/**
	 * Sets a single flag, returning its old value.
	 * 
	 * @param flag
	 *            the bit mask of the flag
	 * @param newValue
	 *            The new value, to be set
	 * @return The old value before the set operation.
	 */
	private boolean handleFlagSet(final int flag, final boolean newValue) {
		final boolean oldValue = FlagUtils.isFlagSet(_objectStatusFlags, flag);
		// Nothing is written or logged when the bit already has the requested value.
		if (oldValue == newValue) {
			return oldValue;
		}

		if (newValue) {
			_objectStatusFlags = FlagUtils.setFlag(_objectStatusFlags, flag);
		} else {
			_objectStatusFlags = FlagUtils.clearFlag(_objectStatusFlags, flag);
		}

		// Logged after the write, so an override that reads the flags already sees the new value.
		logFlagSet(flag, oldValue, newValue);

		return oldValue;
	}

	/**
	 * Sets the flag via handleFlagSet and then calls notifyFlagSet.
	 * 
	 * @param flag
	 *            The flag that is to be set
	 * @param newValue
	 *            The new value of the flag
	 */
	@SuppressWarnings("boxing")
	private void handleFlagSetAndNotifyListener(final int flag, final boolean newValue) {
		// Notification always follows, after any logging, whether or not handleFlagSet changed
		// anything.
		final boolean oldValue = handleFlagSet(flag, newValue);
		notifyFlagSet(flag, oldValue, newValue);
	}

}
