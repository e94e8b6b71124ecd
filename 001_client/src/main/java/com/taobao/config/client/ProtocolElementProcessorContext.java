package com.taobao.config.client;

/**
 * The class encloses the context environment of a protocol session, and may used
 * by various processors to retrieve/control the environment/session.
 */
class ProtocolElementProcessorContext implements ConfigClientProcessorContext {

	/**
	 * Scheduling and connection access both go through the given worker.
	 */
	ProtocolElementProcessorContext(ConfigClientWorker worker) {
		this.worker = worker;
	}

	void schedule(AsyncTask task) {
		this.worker.schedule(task);
	}

	ConfigClientConnection getConnection() {
		return this.worker.getConnection();
	}

	// The worker context this session is running upon
	private final ConfigClientWorker worker;

}
