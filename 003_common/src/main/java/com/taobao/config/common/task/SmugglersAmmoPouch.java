/*
 * Quiver wrapper that holds back delayable arrows whose next time is still ahead on a daemon timer
 * and hands them to the wrapped quiver when due. Everything else, and every pick, goes straight
 * through.
 */
package com.taobao.config.common.task;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

class SmugglersAmmoPouch implements Quiver{
  
  public SmugglersAmmoPouch(Quiver delegatee){
  	this.delegatee = delegatee;
  }
  
  @Override
  public boolean load(Arrow arrow) {
  	if (arrow instanceof Delayable){
  		Date now = new Date();
  		Date nextTime = ((Delayable)arrow).nextTime();
  		if (nextTime != null && nextTime.after(now)){
  			timer.schedule(new Smuggler(arrow),nextTime);
  			// Success is reported before the delegate sees the arrow, and the delegate's later
  			// load result is discarded.
  			return true;
  		}
  	}
  	return delegatee.load(arrow);
  }
  
  @Override
  public Arrow pick() throws InterruptedException {
  	return delegatee.pick() ;
  }
  
  private class Smuggler extends TimerTask{
  	@Override
  	public void run() {
  		delegatee.load(arrow);
  	}
  	public Smuggler(Arrow arrow){
  		this.arrow = arrow;
  	}
  	private final Arrow arrow;
  }
  
  private final Quiver delegatee;
  /**
   * new Timer(true) starts a daemon background thread, which does not keep the JVM alive.
   */
  Timer timer = new Timer(true);
}
