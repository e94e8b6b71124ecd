/*
 * Runnable wrapper carrying both a priority and an optional start time, so delay-aware and
 * priority-aware quivers can route it.
 */
package com.taobao.config.common.task;

import java.util.Date;

class MagicArrow extends AbstractArrow implements Delayable,Prioritized{

	public MagicArrow(Runnable task,Priority priority){
		// A null next time means the arrow is not held back.
		this(task,priority,null);
	}
	
	public MagicArrow(Runnable task,long timeToShot){
		// timeToShot is milliseconds from construction: 3000 gives a time three seconds later.
		this(task,new Date(System.currentTimeMillis() + timeToShot));
	}
	
	public MagicArrow(Runnable task,Date nextTime){
		this(task,Priority.NORMAL,nextTime);
	}
	
	public MagicArrow(Runnable task,Priority priority,Date nextTime){
		this.task = task;
		this.priority = priority;
		this.nextTime = nextTime;
	}

	
	@Override
	public Date nextTime() {
		return nextTime;
	}
	
	@Override
	public Priority priority() {
		return priority;
	}


	@Override
	public void run() {
		task.run();
	}

	private final Runnable task;
	private final Priority priority;
	private final Date nextTime;
	
}
