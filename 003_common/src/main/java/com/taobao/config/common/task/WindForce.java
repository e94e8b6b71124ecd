package com.taobao.config.common.task;

class WindForce implements Bow {

	@Override
	public void nock(Arrow arrow) {
		// arrows are not run by this bow
	}

}
