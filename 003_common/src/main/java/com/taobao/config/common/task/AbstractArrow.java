/*
 * Keeps an arrow's life in one atomic state moved only by compare-and-set, so when several threads
 * try the same move just one succeeds. Free goes to nocked, nocked to shot, shot back to nocked,
 * and nocked or shot to obsolete, which has no way out.
 */
package com.taobao.config.common.task;

import java.util.concurrent.atomic.AtomicInteger;

abstract class AbstractArrow implements Arrow{

	@Override
	public boolean nock() {
		return state.compareAndSet(STATE_FREE, STATE_NOCKED);
	}
	
	protected boolean shoot() {
		return state.compareAndSet(STATE_NOCKED, STATE_SHOT);
	}
	
	@Override
	public boolean renock() {
		return state.compareAndSet(STATE_SHOT, STATE_NOCKED);
	}

	@Override
	public boolean trash() {
		return state.compareAndSet(STATE_SHOT, STATE_OBSOLETE)
		|| state.compareAndSet(STATE_NOCKED, STATE_OBSOLETE);
	}

	private static final int STATE_FREE = 0;
	private static final int STATE_NOCKED = 1;
	private static final int STATE_SHOT = 2;
	private static final int STATE_OBSOLETE = 3;
	private AtomicInteger state = new AtomicInteger(STATE_FREE);
}
