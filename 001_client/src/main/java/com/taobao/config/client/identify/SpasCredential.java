/*
 * Declares read access to an access key and secret key pair.
 */
package com.taobao.config.client.identify;

/**
 * 服务端spas安全校验
 *
 */
public interface SpasCredential {
	String getAccessKey();
	String getSecretKey();
}
