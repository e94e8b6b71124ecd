/*
 * Callback through which a publisher receives the UserDataResultElement answering its published
 * data.
 */
package com.taobao.config.client;

import com.taobao.config.common.protocol.UserDataResultElement;

interface PublisherDataResultObserver {

	void handleDataResult(final UserDataResultElement result);

}
