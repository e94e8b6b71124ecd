package com.taobao.config.common.task;

class WindForce implements Bow {

	@Override
	public void nock(Arrow arrow) {
		// each arrow runs on a thread of its own
		new Thread(arrow).start();
	}

}
