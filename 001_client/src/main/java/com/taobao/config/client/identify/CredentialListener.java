/*
 * Declares a single no-argument, no-result callback for credential update notices.
 */
package com.taobao.config.client.identify;

public interface CredentialListener {
	void onUpdateCredential();
}
