package com.taobao.config.client;

/**
 * Sometimes we need write one delegator to handle the notification from many
 * observed data. To address this issue we design this interface and make
 * handles of data separately towards the provided data from the caller.
 * 
 */
interface InternalSubscriberDataObserver {

	/**
	 * The data id is passed in so one observer can tell apart updates from several observed data.
	 */
	void update(String inDataId, RevisedData inRevisedData);

	void signal();

	/**
	 * Reports the class of the observer behind this object, which may differ from this object's
	 * own class.
	 */
	Class<?> getObserverClass();

}
