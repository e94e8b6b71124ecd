/*
 * Task queue: load stores an arrow and reports success, and pick blocks for the next one.
 */
package com.taobao.config.common.task;

public interface Quiver {
	boolean load(Arrow arrow);
	Arrow pick() throws InterruptedException ;
}
