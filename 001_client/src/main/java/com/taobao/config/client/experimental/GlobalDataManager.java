package com.taobao.config.client.experimental;

import java.io.Serializable;

/**
 * Entry-points for interacting with globally-relevant data.
 * 
 * <p>The register method provides a builder-style interface for obtaining
 * {@link GlobalData} handles.</p>
 */
public class GlobalDataManager {
	
	/**
	 * An option-fluent registration scheme for global data.
	 */
	public static interface GlobalDataRegistrar {
		
		/**
		 * Register this client as a publisher of the global data.
		 * 
		 * @param id the unique identifier of the exported client.
		 * @return this registrar
		 */
		GlobalDataRegistrar asClient(String id);
		
		/**
		 * Register the datum in the given group.
		 * 
		 * @param group the groupId to register to.
		 * @return this registrar
		 */
		GlobalDataRegistrar inGroup(String group);
		
		/**
		 * Specify whether the data is cached.
		 * 
		 * @param cache whether to cache the data
		 * @return this registrar
		 */
		GlobalDataRegistrar withCache(boolean cache);
		
		/**
		 * Specify that the data is not cached.
		 * 
		 * @return this registrar
		 */
		GlobalDataRegistrar withoutCache();
		
		/**
		 * Specify that the data is persisted.
		 * 
		 * @return this registrar
		 */
		GlobalDataRegistrar withPersistence();
		
		/**
		 * Specify the datum has a locally-unique name.
		 * 
		 * @param name the name to use for the datum
		 * @return this registrar
		 */
		GlobalDataRegistrar withLocallyNamedDatum(String name);
		
		/**
		 * Specify the datum has a locally-unique name.
		 * 
		 * @return this registrar
		 */
		GlobalDataRegistrar withLocallyUniqueDatum();
		
		/**
		 * Specify the datum has a globally-unique name.
		 * 
		 * @return this registrar
		 */
		GlobalDataRegistrar withGloballyUniqueDatum();
		
		/**
		 * Have the datum include the given attribute.
		 * 
		 * @param name the attribute name
		 * @param value the attribute value
		 * @return this registrar
		 */
		GlobalDataRegistrar withAttribute(String name, String value);
		
		/**
		 * Have the datum include the given local attribute.
		 * 
		 * @param name the attribute name
		 * @param value the attribute value
		 * @return this registrar
		 */
		GlobalDataRegistrar withLocalAttribute(String name, String value);
		
		/**
		 * Return a handle to the registered global data.
		 * 
		 * @param <T> the type of the target element ({@link GlobalData#values})
		 * @param dataId the identifier of the global data
		 * @return a handle to the globally-scoped data.
		 */
		public <T extends Serializable> GlobalData<T> forData(String dataId);
		
		/**
		 * Return a handle to the registered global data.
		 * 
		 * @param <T> the type of the target element ({@link GlobalData#values})
		 * @param dataId the identifier of the global data
		 * @param conformanceClass the fixed class of the global data
		 * @return a handle to the globally-scoped data.
		 */
		public <T extends Serializable> GlobalData<T> forData(String dataId, Class<T> conformanceClass);
	}
	
	/**
	 * Handle to the globally-scoped datum; always returns {@code null}.
	 * 
	 * @param <T> the type of the target element ({@link GlobalData#values})
	 * @param datumId the identifier of the global datum
	 * @return {@code null}
	 */
	public static <T extends Serializable> GlobalData<T> forData(String datumId) {
		// The identifier is never read, so every value gives the same null handle, including null,
		// an empty string or a repeated one. Any call made on the result, such as values() or
		// addObserver, throws NullPointerException.
		return null;
	}
	
	/**
	 * Handle to the globally-scoped datum; always returns {@code null}.
	 * 
	 * @param <T> the type of the target element ({@link GlobalData#values})
	 * @param datumId the identifier of the global datum
	 * @param conformanceClass the fixed class of the global data
	 * @return {@code null}
	 */
	public static <T extends Serializable> GlobalData<T> forData(String datumId, Class<T> conformanceClass) {
		// Neither argument is read, so conformanceClass is not checked against T and no exception
		// comes from a mismatch. The result is null exactly as in the one-argument overload.
		return null;
	}
	
	/**
	 * Registrar for global data; always returns {@code null}.
	 * 
	 * @return {@code null}
	 */
	public static <T extends Serializable> GlobalDataRegistrar register() {
		// Nothing is built here, so chaining a builder call directly onto this result, as in
		// register().inGroup(group), throws NullPointerException before any option is applied.
		// Callers must check for null before using the registrar.
		return null;
	}
}
