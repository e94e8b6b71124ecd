/*
 * Holds the time an event was created and, optionally, the throwable that caused it.
 */
package com.taobao.config.client;

import java.util.Date;

class TrackEvent {

	TrackEvent() {
		this(null);
	}

	TrackEvent(Throwable cause) {
		this.cause = cause;
	}

	// unmodifiable data
	final Date time = new Date();
	final Throwable cause;

}
