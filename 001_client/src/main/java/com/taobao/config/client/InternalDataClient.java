/*
 * Combines the public DataClient with async task, registration-result and server-status callbacks,
 * and adds unregister.
 */
package com.taobao.config.client;

interface InternalDataClient extends DataClient, AsyncTask,
		RegisterResultObserver, ServerStatusObserver {

	void unregister();

}
