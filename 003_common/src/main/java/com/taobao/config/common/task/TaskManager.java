/*
 * Builds a quiver and a bow from feature bits, and start feeds each picked arrow to the bow
 * forever. add queues a plain task; schedule queues one for a date, which only a delay-aware
 * quiver holds back.
 */
package com.taobao.config.common.task;

import java.util.Date;

/*!
 * encapsulate quiver and bow
 * 
 */

public class TaskManager{
	
	public final int FEATURE_PRIORITIZED = 1 ;
	public final int FEATURE_DELAYABLE  = 2 ;
	public final int FEATURE_CLASSIFIED = 4 ;
	public final int FEATURE_MULTITHREADED = 8 ;
	
	public TaskManager(){
		// 255 << 8 | 255 is 65535, which sets every feature bit, giving the delayed priority
		// quiver and the threaded bow.
		this(255 << 8 | 255 );
	}
	public TaskManager(int features){
		if ((features & FEATURE_DELAYABLE) > 0 && (features & FEATURE_PRIORITIZED) > 0 ){
			this.quiver = new SmugglersAmmoPouch(new AncientSinewWrappedLamina());
		}else if ((features & FEATURE_PRIORITIZED) > 0){
			this.quiver = new AncientSinewWrappedLamina();
		}else{
			this.quiver = new LightQuiver();
		}
		
		if ((features & FEATURE_MULTITHREADED) > 1){
			this.bow = new WindForce();
		}else{
			this.bow = new Eaglehorn();
		}
	}
	
	public void add( Runnable task ){
		this.quiver.load(new NormalArrow(task));
	}
	public void schedule(Runnable task,Date timeToRun){
		this.quiver.load(new MagicArrow(task,timeToRun));
	}
	public void start() throws InterruptedException{
		for( ; ; )
			bow.nock(this.quiver.pick());
	}

	final Quiver quiver ;
	final Bow bow;
}
