package com.elredor.generalStore.model;

import almeRel.FlagUtils;

/**
 * Ownership of an artifact with respect to synchronizing applications. The
 * ownership is stored in two bits of the object status flags: <br>
 * <ul>
 * <li>BIT 18: {@link ObjectStatusFlag#IS_APPLICATION_SYNCED_ARTIFACT_FLAG_1}
 * <li>BIT 19: {@link ObjectStatusFlag#IS_APPLICATION_SYNCED_ARTIFACT_FLAG_2}
 * </ul>
 * The combination of both bits selects one of the four states below.
 */
public enum MDFOwnershipEnum {
	/** This application is the owner */
	THIS_APPLICATION(true, false),
	/** Another application is the owner, artifact is read only */
	OTHER_APPLICATION(true, true),
	/**
	 * No application is the owner, artifact was part of a standard sync, but
	 * similar artifacts with this id also exist in other systems. Thus it is
	 * not considered to be owned by this one.
	 */
	UNDEFINED(false, true),
	/**
	 * The artifact does not belong to any application.
	 */
	ARTIFACT_HAS_NO_OWNERSHIP(false, false);

	/**
	 * Value of IS_APPLICATION_SYNCED_ARTIFACT_FLAG_1 for this state. _flag2 holds the value of
	 * FLAG_2.
	 */
	private final boolean _flag1;

	private final boolean _flag2;

	private MDFOwnershipEnum(final boolean flag1, final boolean flag2) {
		_flag1 = flag1;
		_flag2 = flag2;
	}

	/**
	 * Sets the ownership status in a flag integer
	 * 
	 * @param objectStatusInt
	 *            the object status flags which need to be updated
	 * @return the updated and returned object status flag
	 */
	public int setObjectStatusFlags(final int objectStatusInt) {
		int flags = objectStatusInt;
		// Both bits are always written, so the previous ownership is fully replaced and all other
		// bits are kept. Example: THIS_APPLICATION applied to 0x60 gives 0x40060.
		flags = _flag1 ? FlagUtils.setFlag(flags, ObjectStatusFlag.IS_APPLICATION_SYNCED_ARTIFACT_FLAG_1) : FlagUtils.clearFlag(flags, ObjectStatusFlag.IS_APPLICATION_SYNCED_ARTIFACT_FLAG_1);
		flags = _flag2 ? FlagUtils.setFlag(flags, ObjectStatusFlag.IS_APPLICATION_SYNCED_ARTIFACT_FLAG_2) : FlagUtils.clearFlag(flags, ObjectStatusFlag.IS_APPLICATION_SYNCED_ARTIFACT_FLAG_2);
		return flags;
	}

	/**
	 * Creates the matching ownership for the given flags
	 * 
	 * @param objectStatusInt
	 *            Objects flags
	 * @return the matching ownership enumeration
	 */
	public static MDFOwnershipEnum getOwnershipByFlags(final int objectStatusInt) {
		final boolean flag1 = FlagUtils.isFlagSet(objectStatusInt, ObjectStatusFlag.IS_APPLICATION_SYNCED_ARTIFACT_FLAG_1);
		final boolean flag2 = FlagUtils.isFlagSet(objectStatusInt, ObjectStatusFlag.IS_APPLICATION_SYNCED_ARTIFACT_FLAG_2);

		// Each of the four bit combinations maps to exactly one constant, so this is the inverse
		// of setObjectStatusFlags. Example: 0xC0060 gives OTHER_APPLICATION.
		if (flag1 == false) {
			if (flag2 == false) {
				return ARTIFACT_HAS_NO_OWNERSHIP;
			} else {
				return UNDEFINED;
			}
		} else if (flag2 == false) {
			return THIS_APPLICATION;
		}

		return OTHER_APPLICATION;

	}

	public boolean isFlag1() {
		return this._flag1;
	}

	public boolean isFlag2() {
		return this._flag2;
	}

}
