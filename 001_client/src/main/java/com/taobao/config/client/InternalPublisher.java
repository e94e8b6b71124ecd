/*
 * Internal publisher that also tracks a Revision, can republish, and observes data results.
 */
package com.taobao.config.client;

import com.taobao.config.common.Revision;

import java.io.Serializable;

interface InternalPublisher<T extends Serializable> extends Publisher<T>,
		PublisherDataResultObserver, InternalDataClient {

	Revision revision();

	void setRevision(Revision revision);

	void republish();

}
