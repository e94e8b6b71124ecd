/*
 * Singleton revision marking data restored from a rollback snapshot. compareTo compares by
 * identity only: it is equal to itself, greater than UNINITIALIZED_REVISION, and less than any
 * other revision.
 */
package com.taobao.config.client;

import com.taobao.config.common.Revision;

/**
 * The revision reading back the snapshot earlier than 'NormalRevision'.
 */
class OlderThanNormalRevision extends Revision {

	private static final long serialVersionUID = 1L;

	static OlderThanNormalRevision get() {
		return singleton;
	}

	@Override
	public int compareTo(Revision another) {
		if (another == this)
			return 0;
		if (another == UNINITIALIZED_REVISION)
			return 1;
		return -1;
	}

	private OlderThanNormalRevision() {
		super(UNINITIALIZED_REVISION);
	}

	private static final OlderThanNormalRevision singleton = new OlderThanNormalRevision();

}
