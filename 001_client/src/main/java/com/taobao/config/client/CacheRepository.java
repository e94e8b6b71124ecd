/*
 * Keeps subscriber data in memory, keyed by data id plus the data-impacting attributes. It
 * persists the data to a file, either in Java-serialized binary form or in an editable text form.
 * The constructor loads the file at once, drops expired entries and rewrites the file if any were
 * dropped. Each put replaces an entry, gives it a fresh 90-day expiry and signals a flush task.
 * That task later writes the whole map on the config worker. Map access, loading and saving all
 * synchronize on the repository.
 */
package com.taobao.config.client;

import com.taobao.config.common.protocol.AttributeElement;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.channels.FileLock;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

class CacheRepository {
	/**
	 * RawBinary is what the one-argument constructor uses; Editable is a line-based text form.
	 */
	static enum CacheFileFormat {
		RawBinary, Editable
	};
	
	CacheRepository(String file) {
		this(file, CacheFileFormat.RawBinary);
	}
	
	CacheRepository(String file, CacheFileFormat format) {
		this.file = file;
		this.format = format;
		// Loading runs inside the constructor, so the map is filled and purged before any get or
		// put.
		load();
	}

	/**
	 * Returns the stored list itself, or null when no key matches. Keys ignore client name and
	 * non-impacting attributes, so such registrations share one entry. Expiry is not checked here.
	 */
	synchronized List<Object> get(SubscriberRegistration reg) {
		CacheData data =  entries.get(new CacheKey(reg));
		return (data == null) ? null : data.data;
	}

	/**
	 * Replacing the entry restarts its 90-day expiry. The signal makes the worker rewrite the file
	 * later instead of in this call. Returns the previous list or null.
	 */
	synchronized List<Object> put(SubscriberRegistration reg, List<Object> data) {
		CacheKey key = new CacheKey(reg);
		CacheData cacheData = new CacheData(data);
		CacheData old = entries.put(key, cacheData);
		task.signal();
		
		if (old != null) {
			return old.data;
		}
		
		return null;
	}
	
	/**
	 * Only redirects later saves; nothing is reloaded or moved, and the current entries reach the
	 * new file on the next flush.
	 */
	synchronized void roll(String newFile) {
		this.file = newFile;
	}
	
	/**
	 * tryLock does not wait: if another holder locks the file, this save is skipped, not retried.
	 * The file is opened for appending and truncated only once the lock is held.
	 */
	private final synchronized void save() {
		FileLock lock = null;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file, true);
			lock = fos.getChannel().tryLock();
			if (lock == null) {
				log.error("[Cache] Failed to save cache due to file locking (" + file + ")");
				return;
			}
			fos.getChannel().truncate(0);

			if (format == CacheFileFormat.Editable) {
				WriteInEditableFormat(fos);
			} else {
				WriteInBinaryFormat(fos);
			}

			fos.flush();
		} catch (Exception e) {
			log.error("[Cache] Failed to save data to persistent cache due to: ", e);
		} finally {
			// The lock is released before the stream is closed; close failures are ignored.
			if (lock != null) {
				try {
					lock.release();
				} catch (IOException e) {
					log.fatal("[Cache] Failed unlock the cache file due to ", e);
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Layout: magic int, version int, then for each entry the expiry as a long, the key, then the
	 * data. The time is written separately because CacheData.time is transient, and load reads it
	 * back in this order.
	 */
	private void WriteInBinaryFormat(FileOutputStream fos) throws IOException {
		ObjectOutputStream output = new ObjectOutputStream(fos);
		output.writeInt(CACHE_BINARY_FILE_HEADER_MAGIC);
		output.writeInt(CACHE_BINARY_FILE_CURRENT_VERSION);
		
		int countEntries = 0;
		for (Map.Entry<CacheKey, CacheData> entry : entries.entrySet()) {
			output.writeLong(entry.getValue().time.getTime());
			output.writeObject(entry.getKey());
			output.writeObject(entry.getValue());
			countEntries++;
		}
		output.flush();
		
		log.debug("[Cache] Cahce file is flushed. (" + countEntries + " entries)");
	}
	
	/**
	 * Writes the header line, then for each entry a line like [dataId] { name="value" } listing
	 * only data-impacting attributes, with braces omitted when there are none. One line per data
	 * item follows. Non-String items become empty lines, which load skips, so only String data
	 * survives a round trip. Expiry times are not written.
	 */
	private void WriteInEditableFormat(FileOutputStream fos) throws IOException {
		OutputStreamWriter output = new OutputStreamWriter(fos);
		int countEntries = 0;
		
		output.write(CACHE_EDITABLE_FILE_HEADER);
		output.write("\r\n");
		
		for (Map.Entry<CacheKey, CacheData> entry : entries.entrySet()) {
			SubscriberRegistration reg = ((CacheKey)entry.getKey()).registration;
			
			output.write("[" + reg.getDataId() + "]");
			Set<Map.Entry<String, Serializable>> attributes = reg.getAllAttributes();
			int attributes_count = 0;
			for (Map.Entry<String, Serializable> attribute : attributes) {
				if (CacheKey.isAttributeImpactingData(attribute.getKey())) {
					if (attributes_count == 0) {
						output.write(" { ");
					}
					output.write(attribute.getKey() + "=\"" + attribute.getValue() + "\" ");
					++attributes_count;
				}
			}
			if (attributes_count > 0) {
				output.write("}");
			}
			output.write("\r\n");
			
			for (Object object : entry.getValue().data) {
				if (object instanceof String) {
					output.write((String)object);
				}
				output.write("\r\n");
			}
			
			countEntries++;
		}	
		output.flush();
		
		log.debug("[Cache] Cahce file is flushed. (" + countEntries + " entries)");
	}
	
	@SuppressWarnings("unchecked")
	private final synchronized void load() {
		FileInputStream fis = null;
		try {
			switch (format) {
				case RawBinary:
					// A wrong magic or version returns with an empty map, skipping both the
					// success log and the purge.
					ObjectInputStream input = new ObjectInputStream(fis = new FileInputStream(file));
					int magic = input.readInt();
					if (magic != CACHE_BINARY_FILE_HEADER_MAGIC) {
						log.error("[Cache] Cache file is unrecognizable. (magic: " + Integer.toHexString(magic) + ")");
						return;
					}
					int version = input.readInt();
					// Version sensitive.
					if (version != CACHE_BINARY_FILE_CURRENT_VERSION) {
						log.warn("[Cache] Uncompatible file version: "
								+ Integer.toHexString(version));
						return;
					}
					
					// An entry whose class cannot be found or cast is skipped and reading
					// continues. Any other exception ends loading through the outer catch, which
					// keeps the entries already read but skips the purge.
					while (input.available() > 0) {
						try {
							long time = input.readLong();
							CacheKey key = (CacheKey) input.readObject();
							CacheData data = (CacheData) input.readObject();
							// The deserialized CacheData has a null time because the field is
							// transient, so the expiry read before it is restored here.
							data.time = new Date(time);
							entries.put(key, data);
					    } catch (ClassCastException e) {
					    	log.warn("[Global] Corrupted entry in cache is ignored.");
					    } catch (ClassNotFoundException e) {
					    	log.warn("[Global] Unknown entry in cache is ignored.");
					    }
					}			    
					break;
					
				case Editable:
					BufferedReader reader = new BufferedReader(new InputStreamReader(fis = new FileInputStream(file)));
					String line = reader.readLine();
					if (!CACHE_EDITABLE_FILE_HEADER.equals(line)) {
						log.error("[Cache] Cache file is unrecognizable. (header: " + line + ")");
						return;
					}
					
					// key and data hold the section being read. Each new [dataId] line stores the
					// previous section first, and data lines before the first section are dropped.
					CacheKey key = null;
					List<Object> data = new LinkedList<Object>();			
					
					while ((line = reader.readLine()) != null) {
						if (line.length() == 0) {
							continue;
						}
						
						if (line.charAt(0) == '[') {
							int dataid_end = line.lastIndexOf(']');
							// A '[' line without ']' is skipped without resetting key, so the data
							// lines after it join the previous section.
							if (dataid_end < 0) {
								log.error("[GLOBAL] Unrecognized line: " + line);
								continue;
							}
							
							String data_id = line.substring(1, dataid_end);
							if (key != null) {
								entries.put(key, new CacheData(data));
								key = null;
								data = new LinkedList<Object>();
							}
							
							// The rebuilt registration has a null client name; only the data id
							// and attributes matter for the key.
							SubscriberRegistration reg = new SubscriberRegistration(null, data_id);
							// Attributes
							String attrs_string = line.substring(dataid_end + 1);
							// Example: for "[foo] { a="1" b="2" }", the text between "{ " and the
							// last '}' is trimmed and given a trailing space. Splitting that on
							// quote-space gives a="1 and b="2, and splitting each on '=' yields a
							// → 1 and b → 2. Values are stored as Strings.
							int attrs_begin = attrs_string.indexOf("{ ");
							int attrs_end = attrs_string.lastIndexOf('}'); 
							if (attrs_begin >= 0 && attrs_end >= 0) {
								String attrs_items = attrs_string.substring(attrs_begin + 1, attrs_end);
								attrs_items = attrs_items.trim() + " ";
								String attrs[] = attrs_items.split("\" ");
								for (String attr : attrs) {
									String key_value[] = attr.split("=");
									if (key_value.length < 2 || key_value[1].length() < 1 || key_value[1].charAt(0) != '\"') {
										log.error("[Global] Invalid attribute: " + attr);
									} else {
										reg.setAttribute(key_value[0], key_value[1].substring(1));
									}
								}
							}
							key = new CacheKey(reg);							
						} else {
							if (key != null) {
								data.add(line);
							}
						}
					}
					
					// The last section has no following header to store it, so it is stored here.
					if (key != null) {
						entries.put(key, new CacheData(data));					
					}
					break;
			}
	    } catch (FileNotFoundException e) {
			// A missing file leaves the map empty and is treated as normal.
			log.info("[Cache] Cache file is not created yet.");
			return;
	    } catch (Exception e) {
			log.error("[Cache] Unexpected exception in loading cache file: ", e);
			return;
	    } finally {
	    	if (fis != null) {
	    		try {
					fis.close();
				} catch (IOException e) {				
				}
	    	}
		}
		
		log.info("[Global] Persistent cache is loaded successfully. ("
				+ entries.size() + " entries)");

		// Each entry whose expiry time has already passed is removed. The file is rewritten
		// directly, not through the flush task, and only when something was dropped. Editable
		// entries always get a fresh 90-day expiry on load, so only binary entries can be purged
		// here.
		Date now = new Date();
		int countPurged = 0;
		Iterator<CacheData> iterator = entries.values().iterator();
		while (iterator.hasNext()) {
			CacheData entry = iterator.next();
			if (entry.time.before(now)) {
				iterator.remove();
				countPurged++;
			}
		}
		
		if (countPurged > 0) {
			log.info("[Cache] " + countPurged + " expired entries purged.");
			save();
		}
	}
	
	/**
	 * Two keys are equal when their data ids match and each data-impacting attribute is equal or
	 * absent in both. Client name and other attributes are ignored.
	 */
	final static class CacheKey implements Serializable {
		SubscriberRegistration registration;
		
		CacheKey(SubscriberRegistration reg) {
			this.registration = reg;
		}
		
		/**
		 * Writes the data id, client name, attribute count, then every attribute name and value
		 * pair, including non-impacting ones. readObject must read them in exactly this order.
		 */
		private void writeObject(ObjectOutputStream out) throws IOException {
			out.writeObject(registration.getDataId());
			out.writeObject(registration.getClientName());
			
			Set<Map.Entry<String, Serializable>> attributes = registration.getAllAttributes();
			out.writeInt(attributes.size());
			for (Map.Entry<String, Serializable> attribute : attributes) {
				out.writeObject(attribute.getKey());
				out.writeObject(attribute.getValue());
			}
		}
		
		private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException, ClassCastException {
			String dataId = (String) in.readObject();
			String clientName = (String) in.readObject();
			
			registration = new SubscriberRegistration(clientName, dataId);
			
			int count = in.readInt();
			for (int i = 0; i < count; i++) {
				registration.setAttribute(
						(String)in.readObject(), 
						(Serializable)in.readObject());
			}
		}
		
		@Override
		public final int hashCode() {
			// The hash is dataId.hashCode() * 31 plus the hash of the !Group attribute, or plus 0
			// when that attribute is absent.
			Serializable group = registration.getAttribute("!Group");
			return (registration == null) ? 0 : registration.getDataId().hashCode() * 31 
					+ ((group == null) ? 0 : group.hashCode());
		}

		@Override
		public final boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;

			CacheKey other = (CacheKey) obj;
			if (registration == null) {
				if (other.registration != null)
					return false;
			} else if (!compareRegistration(registration, other.registration))
				return false;

			return true;
		}
		
		static boolean compareRegistration(SubscriberRegistration r1,
				SubscriberRegistration r2) {
			if (!r1.getDataId().equals(r2.getDataId())) {
				return false;
			}

			// A missing value on one side matches only a missing value on the other.
			for (String attribute : CacheKey.dataImpactingAttributes) {
				Serializable value1 = r1.getAttribute(attribute);
				Serializable value2 = r2.getAttribute(attribute);
				if (value1 == null) {
					if (value2 != null) {
						return false;
					}
				} else if (!value1.equals(value2)) {
					return false;
				}
			}

			return true;
		}
		
		static boolean isAttributeImpactingData(String anAttribute) {
			for (String attribute : CacheKey.dataImpactingAttributes) {
				if (attribute.equals(anAttribute)) {
					return true;
				}
			}
			return false;
		}

		private static final long serialVersionUID = 1L;
		private static final String[] dataImpactingAttributes;
		
		static {
			// Collects the values of AttributeElement's public static final String constants
			// annotated ImpactingSubscriberData with value true. An IllegalAccessException becomes
			// an Error, which fails class initialization.
			Field[] fields = AttributeElement.class.getFields();
			
			List<String> attributes = new LinkedList<String>();
			for (Field field : fields) {
				try {
					int mod = field.getModifiers();
					if (Modifier.isStatic(mod) && Modifier.isFinal(mod) &&
							field.getType() == String.class) {
						AttributeElement.ImpactingSubscriberData impaction = field.getAnnotation(AttributeElement.ImpactingSubscriberData.class);
						if (impaction != null && impaction.value()) {
							attributes.add((String)field.get(null));
						}
					}
				} catch (IllegalAccessException e) {
					throw new Error(e);
				} 
			}
			
			dataImpactingAttributes = attributes.toArray(new String[0]);
		}
	}
	
	private static final class CacheData implements Serializable {
		List<Object> data;
		transient Date time;
		
		CacheData(List<Object> data) {
			this.data = data;
			this.time = new Date();
			// The expiry is the creation time plus 7776000 seconds (90 days), converted to
			// milliseconds.
			this.time.setTime(this.time.getTime() + SECONDS_BEFORE_CACHE_EXPIRED * 1000L);
		}

		private static final long serialVersionUID = 1L;
	}
	
	/**
	 * isDone is always false, so whether the worker runs the task again depends only on the value
	 * run returns.
	 */
	private final class CacheFlushTask extends AbstractAsyncTask implements AsyncTaskWithoutInterval {
		public boolean isDone() {
			return false;
		}
		
		public void signal() {
			this.updated = true;
			ConfigClientWorker.getDefaultWorker().schedule(this);
		}
		
		/**
		 * Within 5 seconds of the task's creation, a run that sees a new update clears the flag
		 * and asks to be rescheduled instead of saving. After that window, or when no update came
		 * since the last run, it saves and returns false. Example: puts at 1.0 s and 1.1 s defer
		 * the flush, and the next run with no newer put writes the file.
		 */
		public boolean run(AsyncTask.Context context) {
			if (this.updated) {
				this.updated = false;
				if (System.currentTimeMillis() <= this.createTime + MAX_DELAY_TIME) {
					log.debug("[Cache] Defer cache flush.");
					return true;
				}
			}
			save();
			return false;
		}
		
		public String toString() {
			return "CacheFlushTask";
		}
		
		private boolean updated = false;
		/**
		 * Set when the repository is built, so deferral happens only in the repository's first 5
		 * seconds.
		 */
		private final long createTime = System.currentTimeMillis(); 
		private static final long MAX_DELAY_TIME = 5000L; // 5s
	}
	
	private static final int CACHE_BINARY_FILE_CURRENT_VERSION = 0x00000100;
	private static final int CACHE_BINARY_FILE_HEADER_MAGIC = 0x0000CCCF;
	private static final String CACHE_EDITABLE_FILE_HEADER = "Config Client Data V1.1";
	
	private static final Logger log = ConfigClientLogger.logger();
	private static final long SECONDS_BEFORE_CACHE_EXPIRED = 7776000; // 90days

	/**
	 * Not final because roll() replaces it; save and load read it under the repository's lock.
	 */
	private String file;
	private final CacheFileFormat format;	

	/**
	 * Guarded by the repository's monitor: get, put, load and save are synchronized, and the
	 * writers are called only from save.
	 */
	private final Map<CacheKey, CacheData> entries = new HashMap<CacheKey, CacheData>();

	private final CacheFlushTask task = new CacheFlushTask();
}
