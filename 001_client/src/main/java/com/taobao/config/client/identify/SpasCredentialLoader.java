/*
 * Declares one no-argument method that supplies a SpasCredential instance.
 */
package com.taobao.config.client.identify;

public interface SpasCredentialLoader {
	SpasCredential getCredential();
}
