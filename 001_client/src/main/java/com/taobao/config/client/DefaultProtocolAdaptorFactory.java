/*
 * Supplies adaptors that accept every version pair and make incoming packages compatible by
 * removing elements the remote version does not support. adapt walks the package with its
 * iterator. Elements without @SinceVersion are kept, and those whose SinceVersion the remote
 * version rejects are removed when their @Adaption policy is DROP. The package is modified in
 * place and returned.
 */
package com.taobao.config.client;

import com.taobao.config.common.protocol.Adaption;
import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.config.common.protocol.SinceVersion;
import com.taobao.config.common.protocol.VersionElement;

import java.util.Iterator;

/**
 * A default implementation of ProtocolAdaptorFactory interface to support
 * standard protocol compatibility.
 */
class DefaultProtocolAdaptorFactory extends AbstractProtocolAdaptorFactory {

	static class DefaultProtocolAdaptor implements ProtocolAdaptor {

		public DefaultProtocolAdaptor(VersionElement inVersion,
				VersionElement outVersion) {
			// Only the outgoing version is kept; it is the one checked against each element's
			// SinceVersion.
			this.remoteVersion = outVersion;
		}

		@Override
		public ProtocolPackage adapt(ProtocolPackage pack) {
			for (Iterator<ProtocolElement> iterator = pack.iterator(); iterator
					.hasNext();) {
				ProtocolElement element = iterator.next();
				Class<?> clazz = element.getClass();
				SinceVersion since = clazz.getAnnotation(SinceVersion.class);
				if (since == null)
					continue;
				if (!this.remoteVersion.isSupported(since)) {
					Adaption adaption = clazz.getAnnotation(Adaption.class);
					if (adaption.value() == Adaption.Policy.DROP) {
						log.debug("[Adaptor] Element is dropped for compatibility: " + clazz); //$NON-NLS-1$
						// Removal goes through the iterator so the ongoing walk over the same
						// package stays valid.
						iterator.remove();
					}
				}
			}

			return pack;
		}

		private final VersionElement remoteVersion;

	}

	/**
	 * Returns true for every pair, so createAdaptor is used for any versions.
	 */
	@Override
	boolean isSupported(VersionElement inVersion, VersionElement outVersion) {
		return true;
	}

	@Override
	ProtocolAdaptor createAdaptor(VersionElement inVersion, VersionElement outVersion) {
		return new DefaultProtocolAdaptor(inVersion, outVersion);
	}

}
