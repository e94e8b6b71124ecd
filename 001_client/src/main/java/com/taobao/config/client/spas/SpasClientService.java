/*
 * Static wrapper over the SPAS SDK facade that exposes its access key, secret key and version.
 * checkInit is a startup check: it logs an error and then throws a RuntimeException when the
 * facade has no access key.
 */
package com.taobao.config.client.spas;

import com.taobao.config.client.ConfigClientLogger;
import com.taobao.spas.sdk.client.SpasSdkClientFacade;

import com.taobao.middleware.logger.Logger;

/**
 * 包装spas接口实现
 *
 */
public final class SpasClientService {
	private static final Logger logger = ConfigClientLogger.getLogger(SpasClientService.class);
	public static String getSpasAccessKey() {
		return SpasSdkClientFacade.getAccessKey();
	}

	public static String getSpasSecretKey() {
		return SpasSdkClientFacade.getSecretKey();
	}

	public static String getSpasClientVersion() {
		return SpasSdkClientFacade.getVersion();
	}

	/**
	 * Reads the key from the facade on each call rather than caching it, so it reflects the
	 * facade's current state.
	 */
	public static void checkInit() {
		String accessKey = SpasSdkClientFacade.getAccessKey();
		if (null == accessKey) {
			logger.error("%s", "You must set the accessKey!");
			throw new RuntimeException("You must set the accessKey!");
		}
		logger.info("spas init success ,the accessKey value is :" + accessKey);
	}

}
