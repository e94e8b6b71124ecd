package com.taobao.config.common.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Single FIFO queue with no priorities; an arrow is nocked on load, as the arrows' run needs.
 */
class LightQuiver implements Quiver {

	@Override
	public boolean load(Arrow arrow) {
		return arrow.nock() && queue.offer(arrow);
	}

	@Override
	public Arrow pick() throws InterruptedException {
		Arrow arrow;
		// Each wait lasts about 2.1 s (Integer.MAX_VALUE ns); the loop keeps pick blocking until
		// an arrow arrives.
		while ((arrow = queue.poll(Integer.MAX_VALUE, TimeUnit.NANOSECONDS)) == null) 
			;
		return arrow;
	}

	private final BlockingQueue<Arrow> queue = new LinkedBlockingQueue<Arrow>();
}
