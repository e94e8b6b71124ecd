package com.taobao.config.common.task;

/*!
 * shoot arrows at their targets in sequence.
 * arrow: task  
 * target: run directly 
 */

class Eaglehorn implements Bow {

	/**
	 * Runs on the calling thread; nock returns when the task ends.
	 */
	@Override
	public void nock(Arrow arrow) {
		arrow.run();
	}
}
