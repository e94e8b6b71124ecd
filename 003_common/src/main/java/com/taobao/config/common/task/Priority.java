/*
 * Task priority levels; quivers compare them by declaration order, so ROOT ranks lowest and
 * HIGHEST highest.
 */
package com.taobao.config.common.task;

public enum Priority implements Comparable<Priority>{
	ROOT(Integer.MIN_VALUE) ,

	LOWEST(-1000) ,
	LOWER(-50) ,
	LOW(-10) ,
	NORMAL(0) ,
	HIGH(10) ,
	HIGHER(50) ,
	HIGHEST(1000) ;
	
	Priority(int val){
		this.value = val;
	}
	
	int value(){
		return this.value;
	}
	
	private final int value;
}
