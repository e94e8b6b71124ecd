/*
 * Lets a task give when it should next run; null means now.
 */
package com.taobao.config.common.task;

import java.util.Date;

interface Delayable {
	Date nextTime();
}
