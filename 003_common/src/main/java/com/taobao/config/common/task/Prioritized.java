/*
 * Lets a task report the priority a prioritizing quiver sorts it by.
 */
package com.taobao.config.common.task;

public interface Prioritized {
	Priority priority() ;
}
