package com.taobao.config.client;

/**
 * Config modules are tightly coupled. 
 * For the sake of unit testing, we must mock a part of modules.
 * 
 */
class ConfigClientMockManager {

	/**
	 * package level accessing only
	 */
	static void mockSubscriberRegistrar(AbstractSubscriberRegistrar impl) {
		// Registering at the highest priority makes this registrar take precedence over the ones
		// already registered, so tests get the mock.
		ConfigClientPluginManager.registerSubscriberRegistrar(impl, Priorities.Priority.HIGHEST);
	}

	/**
	 * package level accessing only
	 */
	static void unmockSubscriberRegistrar(AbstractSubscriberRegistrar impl) {
		// Pair every mock call with this one, or the mock stays registered for later tests.
		ConfigClientPluginManager.unregisterSubscriberRegistrar(impl);
	}

	/**
	 * package level accessing only
	 */
	static void mockPublisherRegistrar(AbstractPublisherRegistrar impl) {
		// Highest priority so the mock publisher registrar is picked over the ones already
		// registered.
		ConfigClientPluginManager.registerPublisherRegistrar(impl, Priorities.Priority.HIGHEST);
	}

	/**
	 * package level accessing only
	 */
	static void unmockPublisherRegistrar(AbstractPublisherRegistrar impl) {
		ConfigClientPluginManager.unregisterPublisherRegistrar(impl);
	}

}
