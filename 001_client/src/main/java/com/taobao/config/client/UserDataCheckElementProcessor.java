/*
 * Answers a server check request that lists data id, client id and revision entries. Each entry is
 * compared with the local subscriber or publisher registered under that client id, and every
 * mismatch is collected with the local revision. One async task then adds a single check element
 * holding all collected statuses to the outgoing package. Publishers whose revision differs are
 * also republished during the check.
 */
package com.taobao.config.client;

import com.taobao.config.client.Stats.DataKey;
import com.taobao.config.common.Revision;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.config.common.protocol.UserDataCheckElement;
import com.taobao.config.common.protocol.UserDataCheckElement.UserDataStatus;

import java.util.LinkedList;
import java.util.List;

class UserDataCheckElementProcessor
		extends
		AbstractElementProcessor<UserDataCheckElement> {

	/**
	 * Collects the mismatched statuses during doProcess, then delivers them all in one element
	 * when run is called with a context holding the outgoing package.
	 */
	static class UserDataCheckResultTask extends AbstractAsyncTask {

		void addResult(String dataId, String clientId, Revision revision) {
			results.add(new UserDataStatus(dataId, clientId, revision));
		}

		@Override
		public boolean isDone() {
			return isDelivered;
		}

		@Override
		public boolean run(AsyncTask.Context context) {
			ProtocolPackage protocolPackage = context
					.get(ProtocolPackage.class);
			UserDataCheckElement element = new UserDataCheckElement();
			// The array is pre-sized to the result count, so toArray fills it in place; with no
			// results it is an empty array.
			element.bulk = new UserDataStatus[results.size()];
			element.bulk = results.toArray(element.bulk);
			protocolPackage.addElement(element);
			// After the first run, isDone reports true.
			isDelivered = true;
			return true;
		}
		
		@Override
		public String toString() {
			return "UserDataCheckResultTask";
		}

		private final List<UserDataStatus> results = new LinkedList<UserDataStatus>();
		private boolean isDelivered = false;
	}

	@Override
	void doProcess(UserDataCheckElement element,
			ProtocolElementProcessorContext context) {

		UserDataCheckResultTask result = new UserDataCheckResultTask();

		int count = 0;

		for (UserDataStatus info : element.bulk) {
			Revision revision = check(info.dataId, info.clientId, info.revision);
			if (revision != null) {
				result.addResult(info.dataId, info.clientId, revision);
				count++;
			}
		}

		// When every entry matches or no client is found, no task is scheduled, so an in-sync
		// check sends no reply.
		if (count > 0) {
			context.schedule(result);
		}
	}

	private static Revision check(String dataId, String clientId,
			Revision revision) {

		// Subscribers are looked up first, so a client id found among subscribers is never checked
		// as a publisher.
		InternalSubscriber subscriber = SubscriberRegistrar.find(clientId);
		if (subscriber != null) {
			return checkSubscriberData(subscriber, revision);
		}

		InternalPublisher<?> publisher = PublisherRegistrar.find(clientId);
		if (publisher != null) {
			return checkPublisherData(publisher, revision);
		}

		log
				.debug("[Internal] Client in check request is not found. (DataID: "
						+ dataId
						+ ", ClientID: "
						+ clientId
						+ ", Revision: "
						+ revision + ")");
		return null;
	}

	private static Revision checkSubscriberData(InternalSubscriber subscriber,
			Revision remote) {

		Revision local = subscriber.revision();

		// Either mismatch direction returns the local revision for the reply. Equal revisions
		// return null, and the entry is left out.
		if (remote.isNewerThan(local)) {
			log.warn("[Patrol] " + subscriber + " of data ("
					+ subscriber.getDataId()
					+ ") is out of sync, re-sync requested.");
			Stats.add(DataKey.SUBSCRIBER_OUT_OF_SYNC, subscriber.getDataId());
			return local;
		} else if (remote.isOlderThan(local)) {
			log
					.warn("[Patrol] " + subscriber + " of data ("
							+ subscriber.getDataId()
							+ ") is out of order, re-sync requested.");
			Stats.add(DataKey.SUBSCRIBER_OUT_OF_ORDER, subscriber.getDataId());
			return local;
		}

		return null;
	}

	private static Revision checkPublisherData(InternalPublisher<?> publisher,
			Revision remote) {

		Revision local = publisher.revision();

		if (remote.isNewerThan(local)) {
			log
					.warn("[Patrol] Publisher (" + publisher + ") of data ("
							+ publisher.getDataId()
							+ ") is out of order, trying to re-publish them forcibly.");
			// Only when the remote is newer is the local revision overwritten, with a value
			// derived from the remote one, before republishing. The returned value is still the
			// revision read before the change.
			publisher.setRevision(remote.getUpdatedRevision());
			publisher.republish();
			Stats.add(DataKey.PUBLISHER_OUT_OF_ORDER, publisher.getDataId());
			return local;
		} else if (remote.isOlderThan(local)) {
			log.warn("[Patrol] Publisher (" + publisher + ") of data ("
					+ publisher.getDataId()
					+ ") is out of sync, re-publishing them.");
			publisher.republish();
			Stats.add(DataKey.PUBLISHER_OUT_OF_SYNC, publisher.getDataId());
			return local;
		}

		return null;
	}

}
