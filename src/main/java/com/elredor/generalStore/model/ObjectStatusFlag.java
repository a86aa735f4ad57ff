package com.elredor.generalStore.model;

/**
 * A set of flags used to indicate object states.
 * 
 * 
 */
public interface ObjectStatusFlag {

	/**
	 * Equals CHECKED_OUT | NEWESTREVISION (0x20 + 0x40). Every new BaseObject starts with these
	 * two bits set.
	 */
	public static final int DEFAULTFLAGS = 0x60;

	/**
	 * Each constant here is a single bit, so states combine with OR and are tested with AND.
	 * Giving two states the same bit would make them indistinguishable.
	 */
	public static final int LOCKED = 0x00000001;

	public static final int CHANGED = 0x00000002;

	/** The given object is newly connected to the database */
	public static final int NEW = 0x00000004;

	/** The given object has read access in the database */
	public static final int READ_ACCESS = 0x00000008;

	/** The given object has write access in the database */
	public static final int WRITE_ACCESS = 0x00000010;

	public static final int CHECKED_OUT = 0x00000020;

	public static final int NEWESTREVISION = 0x00000040;

	// ---------------------------------------------------------------------------
	// always used simultaniously, so if you ask for VersionID:
	// if ((flags & (IMPORT_WIZARD_FLAG_1 + IMPORT_WIZARD_FLAG_2)) ==
	// IMPORT_WIZARD_FLAG_1) then VersionIDToWorking, else if ((flags &
	// (IMPORT_WIZARD_FLAG_1 + IMPORT_WIZARD_FLAG_2)) == IMPORT_WIZARD_FLAG_2)
	// then VersionIDToRemoved, else VersionIDToDefault.
	public static final int IMPORT_WIZARD_FLAG_1 = 0x00000080;

	public static final int IMPORT_WIZARD_FLAG_2 = 0x00000100;

	/**
	 * This objects is scheduled to be removed.
	 */
	public static final int SCHEDULED_FOR_REMOVE = 0x00000200;

	public static final int CHECKED_OUT_IN_DB = 0x00000400;

	/**
	 * The same instance of this objects is referenced by two or more BOs in
	 * MDF.
	 */
	public static final int SHARED_OBJECT = 0x00000800;

	public static final int UNLOAD_IS_POSSIBLE = 0x00001000;

	public static final int RECREATED_LOCALLY = 0x00002000;

	public static final int IN_SCOPE = 0x00004000;

	/**
	 * This indicates that this object is the boundary of a scope.
	 */
	public static final int SCOPE_BOUNDARY = 0x00008000;

	public static final int OUT_OF_SCOPE_NAVIGABLE = 0x00010000;

	// ---------------------------------------------------------------------------
	public static final int SHARED_LOCKED = 0x00020000;

	// ---------------------------------------------------------------------------
	// The two ownership bits together encode the states of MDFOwnershipEnum.
	/** Ownership value1, used in combination with IS_APPLICATION_SYNCED_ARTIFACT_FLAG_2 */
	public static final int IS_APPLICATION_SYNCED_ARTIFACT_FLAG_1 = 0x00040000;

	/** Ownership value2, used in combination with IS_APPLICATION_SYNCED_ARTIFACT_FLAG_1 */
	public static final int IS_APPLICATION_SYNCED_ARTIFACT_FLAG_2 = 0x00080000;

	public static final int INVISIBLE_CONTEXT_REUSE = 0x00100000;

	public static final int INVISIBLE_REUSE = 0x00200000;

	/**
	 * Bits 22 to 30 carry no state. A new state should take one of these.
	 */
	public static final int FREE_BIT_22 = 0x00400000;

	public static final int FREE_BIT_23 = 0x00800000;

	public static final int FREE_BIT_24 = 0x01000000;

	public static final int FREE_BIT_25 = 0x02000000;

	public static final int FREE_BIT_26 = 0x04000000;

	public static final int FREE_BIT_27 = 0x08000000;

	public static final int FREE_BIT_28 = 0x10000000;

	public static final int FREE_BIT_29 = 0x20000000;

	public static final int FREE_BIT_30 = 0x40000000;

	/**
	 * This is the sign bit. The constant equals Integer.MIN_VALUE and any flags word with it set
	 * is negative, so test it with a mask, never with a sign comparison.
	 */
	public static final int REMOVED = 0x80000000;

}
