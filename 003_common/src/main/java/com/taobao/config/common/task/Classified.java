/*
 * Lets a task report a category string.
 */
package com.taobao.config.common.task;

public interface Classified {
	String category() ;
}
