package almeRel;

/**
 * Base object with a primary key and additional integer keys.
 */

public class ExtendedObject extends BaseObject {
	/**
	 * -1 marks a key that has not been assigned, the same value BaseObject.getPrimaryKey returns.
	 */
	private int primaryKey = -1;

	private int key1 = -1;

	private int key2 = -1;

	private int key3 = -1;

	private int key4 = -1;

	@Override
	public int getPrimaryKey() {
		return primaryKey;
	}

	@Override
	public void setPrimaryKey(final int key) {
		primaryKey = key;
	}

	public int getKey1() {
		return key1;
	}

	public void setKey1(final int key) {
		key1 = key;
	}

	@Override
	public void cloneGMDAttributes(final BaseObject baseObject) {
		super.cloneGMDAttributes(baseObject);

		// The superclass copies the primary key through the override of setPrimaryKey. Of the
		// extra keys only key1 is copied; key2 to key4 keep their values.
		if (baseObject instanceof ExtendedObject) {
			setKey1(((ExtendedObject) baseObject).getKey1());
		}
	}

	/**
	 * @return Returns the key2.
	 */
	public int getKey2() {
		return key2;
	}

	/**
	 * @param key2
	 *            The key2 to set.
	 */
	public void setKey2(final int key2) {
		this.key2 = key2;
	}

	/**
	 * @return Returns the key3.
	 */
	public int getKey3() {
		return key3;
	}

	/**
	 * @param key3
	 *            The key3 to set.
	 */
	public void setKey3(final int key3) {
		this.key3 = key3;
	}

	/**
	 * @return Returns the key4.
	 */
	public int getKey4() {
		return key4;
	}

	/**
	 * @param key4
	 *            The key4 to set.
	 */
	public void setKey4(final int key4) {
		this.key4 = key4;
	}

}
