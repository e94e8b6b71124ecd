/*
 * Plain arrow whose run executes the wrapped task only after winning the nocked-to-shot move.
 */
package com.taobao.config.common.task;

class NormalArrow extends AbstractArrow{

	NormalArrow(Runnable task){
		this.task = task;
	}
	
	@Override
	public void run() {
		if (shoot()){
			task.run();
			assert trash();
		}
	}

	private final Runnable task;
	
}
