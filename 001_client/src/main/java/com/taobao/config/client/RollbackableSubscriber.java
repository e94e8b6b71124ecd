/*
 * Wraps a subscriber to record every update into rolling snapshot files in the working directory;
 * if a flag file requests it at class load, it serves an older snapshot instead. The static
 * initializer reads the flag. In rollback mode, rollback loads the nearest older snapshot and
 * starts a thread that polls the flag every FLAG_MONITOR_INTERVAL ms. Each new subscriber is fed
 * snapshot data and registered, and its updates are held until the thread sees the flag cleared,
 * switches rollback off and replays them. In normal mode, update saves and then forwards.
 */
package com.taobao.config.client;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class RollbackableSubscriber //
extends AbstractDelegativeSubscriber {

	// How often to check startup flag
	static long FLAG_MONITOR_INTERVAL = 5000;

	// The time interval to create new snapshot
	static long SNAPSHOT_ROLLING_INTERVAL = 30 * 60;

	// The max time created snapshot are saved in history till removing
	static long MAX_SNAPSHOT_HISTORY = 6 * 60 * 60;

	// The name prefix a snapshot file
	static String SNAPSHOT_FILENAME_PREFIX = "config.client.snapshot."; // $NON-NLS-1$

	// The file to specify rollback command in snapshot mode
	static String ROLLBACK_FLAG_FILE = System.getProperty("user.home") // $NON-NLS-1$
			+ "/appcommon/configclient/config.client.conf"; // $NON-NLS-1$

	// The marker in flag file to indicate a rollback request
	static String ROLLBACK_FLAG_KEY = "rollback"; // $NON-NLS-1$

	RollbackableSubscriber(InternalSubscriber delegatee) {
		super(delegatee);

		// rollback is fixed by the static initializer before any instance exists.
		if (!rollback)
			return; // Normal mode

		try {
			if (snapshot == null) {
				log.fatal("[ROLLBACK] Snapshot is not loaded correctly for rollback."); // $NON-NLS-1$
				// This early return also skips the registration below, so this instance is not
				// replayed on return to normal.
				return;
			}

			List<Object> data = snapshot.get(delegatee
					.getRegistration());
			if (data != null) {
				String data_id = delegatee.getDataId();
				// OlderThanNormalRevision sorts below every real revision except
				// UNINITIALIZED_REVISION, marking the data as older than normal.
				delegatee.update(
						data_id,
						new RevisedData(data, OlderThanNormalRevision.get()));
				log.info("[ROLLBACK] Data of " + data_id + " is rolled back."); // $NON-NLS-1$
			}
		} catch (RuntimeException e) {
			log.error("[ROLLBACK] Unexpected exception in data rollback: ", e); // $NON-NLS-1$
		}

		// Register this instance to receive rolling back signal
		synchronized (subscribers) {
			subscribers.add(this);
		}
	}

	@Override
	public synchronized void update(String dataId, RevisedData revisedData) {
		// Only the latest data is kept; earlier held updates are overwritten and never delivered.
		if (rollback) { // Ignore and hold the later updating
			this.data = revisedData;
			log.warn("[ROLLBACK] Data are hold in rollback mode: " + dataId); //$NON-NLS-1$
			return;
		}

		// Normal mode
		try {
			// Snapshot failures are logged and swallowed so the delegatee still receives the
			// update.
			save(dataId, revisedData);
		} catch (RuntimeException e) {
			log.error("[SNASHOT] Exception in snapshot saving: ", e); //$NON-NLS-1$
		}

		delegatee().update(dataId, revisedData);
	}

	/**
	 * Called by the monitor thread under the subscribers lock; replays the last held data, or
	 * nothing if no update arrived during rollback.
	 */
	private synchronized void returnToNormal() {
		if (this.data != null)
			delegatee().update(getRegistration().getDataId(), this.data);
	}

	private static boolean rollback(int window) {
		// Search the nearest history snapshot file
		File[] files = listSnapshotFiles();
		// Example: with a window of 90000 ms at time T, files modified at T-100000 and T-200000
		// give diffs 10000 and 110000, so the first wins. Files newer than T-90000 have negative
		// diffs and are skipped.
		long rollback_point = System.currentTimeMillis() - window;
		// Because the search starts at Integer.MAX_VALUE ms (about 24.8 days), files older than
		// that before the rollback point are never chosen.
		long least_diff = Integer.MAX_VALUE;
		File nearest = null;
		for (File file : files) {
			long diff = rollback_point - file.lastModified();
			if (diff >= 0 && diff < least_diff) {
				nearest = file;
				least_diff = diff;
			}
		}

		if (nearest == null)
			return false; // All too old

		log.warn("[ROLLBACK] Data were being rolling back to snapshot (" //$NON-NLS-1$
				+ least_diff / 1000 / 60 + " minutes ago)."); //$NON-NLS-1$

		snapshot = new CacheRepository(nearest.getPath(), CacheRepository.CacheFileFormat.Editable);

		// Start a monitoring thread to return to normal mode
		new Thread() {

			@Override
			public void run() {
				while (true) {
					int flag = checkStartupFlag();
					if (flag == 0) {
						// Cleared before the replay so updates arriving from now on take the
						// normal save-and-forward path.
						rollback = false;
						synchronized (subscribers) {
							// Return back all subscribing data
							for (RollbackableSubscriber subscriber : subscribers)
								subscriber.returnToNormal();

							subscribers.clear();
						}
						return;
					}

					try {
						Thread.sleep(FLAG_MONITOR_INTERVAL);
					} catch (InterruptedException e) {
						// An interrupt ends polling without returning to normal, which leaves
						// rollback on.
						break;
					}
				}
			}

		}.start();

		return true;
	}

	/**
	 * Returns the rollback window in milliseconds, or 0 for none. The first line whose key equals
	 * "rollback", ignoring case, decides: "rollback = 1.5" gives 1.5*60*1000 = 90000. A missing
	 * value, a non-number, or a result of 0 or less gives 0, and so does a missing or unreadable
	 * file.
	 */
	private static int checkStartupFlag() {
		File flag_file = new File(ROLLBACK_FLAG_FILE);
		if (!flag_file.exists()) // No command
			return 0;

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(flag_file));
			for (String line; (line = reader.readLine()) != null;) {
				line = line.trim();
				String[] key_value = line.split("=", 2); // $NON-NLS-1$
				String key = key_value[0].trim().toLowerCase();
				if (!key.equals(ROLLBACK_FLAG_KEY.toLowerCase()))
					continue;
				if (key_value.length < 2)
					break;

				String value = key_value[1].trim().toLowerCase();
				int back_duration; // In milliseconds
				try {
					// Narrowing a float to int clamps, so a huge number of minutes becomes
					// Integer.MAX_VALUE instead of wrapping.
					back_duration = (int) (Float.valueOf(value) * 60 * 1000);
				} catch (NumberFormatException e) {
					log.warn("[ROLLBACK] Invalid value of " + ROLLBACK_FLAG_KEY + ": " + value); //$NON-NLS-1$
					break;
				}

				if (back_duration <= 0)
					break;

				return back_duration;
			}
		} catch (FileNotFoundException e) {
			log.error("[ROLLBACK] Failed to open file: " + flag_file); // $NON-NLS-1$
		} catch (IOException e) {
			log.error("[ROLLBACK] Exception in reading file " + flag_file + ": ", e); // $NON-NLS-1$
		} finally {
			if (reader != null)
				try {
					reader.close();
				} catch (IOException e) {
				}
		}

		return 0;
	}

	/**
	 * The instance lock guards the put; the rolling in prepareSnapshot uses the class lock because
	 * the snapshot is shared by all subscribers.
	 */
	private synchronized void save(String dataId, RevisedData revisedData) {
		try {
			prepareSnapshot();
		} catch (RuntimeException e) {
			log.error("[SNAPSHOT] Unexpected exception in snapshot removal: " + e); //$NON-NLS-1$
		}

		snapshot.put(delegatee().getRegistration(), revisedData.getData());
	}

	private static synchronized void prepareSnapshot() {
		long now = System.currentTimeMillis();
		// SNAPSHOT_ROLLING_INTERVAL is in seconds, so 1800 means a new file every 30 minutes.
		// lastSnapshotTime starts at 0, so the first save always rolls, including after rollback
		// while snapshot still holds the loaded old file.
		if (snapshot == null
				|| now > lastSnapshotTime + SNAPSHOT_ROLLING_INTERVAL * 1000) {
			// Create new snapshot
			String filename = SNAPSHOT_FILENAME_PREFIX
					+ new SimpleDateFormat("HHmmss") //$NON-NLS-1$
							.format(new Date());
			if (snapshot == null)
				snapshot = new CacheRepository(filename, CacheRepository.CacheFileFormat.Editable);
			else
				snapshot.roll(filename);
			lastSnapshotTime = now;

			// Clear expired snapshots
			removeExpiredSnapshots();
		}
	}

	private static void removeExpiredSnapshots() {
		File[] files = listSnapshotFiles();
		if (files == null || files.length == 0)
			return;

		long now = System.currentTimeMillis();
		// MAX_SNAPSHOT_HISTORY of 21600 s keeps six hours of files. Files modified more than 5 s
		// in the future are also deleted.
		long deadline = now - MAX_SNAPSHOT_HISTORY * 1000;
		long futureline = now + 5000; // Clock inconsistence tolerance
		for (File file : files) {
			long file_time = file.lastModified();
			if (file_time < deadline || file_time > futureline)
				if (!file.delete()) {
					log.error("[SNASHOT] Failed to remove expired snapshot: " //$NON-NLS-1$
							+ file);
				}
		}
	}

	/**
	 * Scans the current working directory, not the flag file's directory, for regular files with
	 * the snapshot prefix. A null listing is logged and becomes an empty array.
	 */
	static File[] listSnapshotFiles() {
		File path = new File("."); //$NON-NLS-1$
		File[] files = path.listFiles(new FileFilter() {

			@Override
			public boolean accept(File pathname) {
				return pathname.isFile()
						&& pathname.getName().startsWith(SNAPSHOT_FILENAME_PREFIX);
			}

		});

		if (files != null)
			return files;

		String path_name;
		try {
			path_name = path.getCanonicalPath();
		} catch (IOException e) {
			path_name = path.getAbsolutePath();
		}

		log.error("[SNAPSHOT] Failed to fetch snapshot files in " // $NON-NLS-1$
				+ path_name);

		return new File[0];
	}

	@Override
	public String toString() {
		return "Rollbackable " + delegatee().toString(); //$NON-NLS-1$
	}

	private static final List<RollbackableSubscriber> subscribers = new LinkedList<RollbackableSubscriber>();

	/**
	 * volatile so that the monitor thread's switch back to normal is seen by update on other
	 * threads.
	 */
	private static volatile boolean rollback;

	/**
	 * Holds the loaded old snapshot in rollback mode and the current rolling file otherwise.
	 */
	private static volatile CacheRepository snapshot;

	private static long lastSnapshotTime;

	private RevisedData data;

	private static final Logger log = ConfigClientLogger.logger();

	static {
		// This block sits after every static field because static initializers run in textual
		// order; placed earlier, log and subscribers would still be null here.
		int rollback_window = 0;
		try {
			rollback_window = checkStartupFlag();
		} catch (RuntimeException e) {
			// Exceptions should not happen but here note and continue
			log.error("[ROLLBACK] Unexpected exception when check rollback flag: ", e); //$NON-NLS-1$
		}

		if (rollback_window <= 0) { // Normal mode
			rollback = false;
		} else {
			rollback = true;
			try {
				if (!rollback(rollback_window)) {
					log.fatal("[ROLLBACK] No snapshot to rollback before " //$NON-NLS-1$
							+ rollback_window / 1000 + " seconds."); //$NON-NLS-1$
					// Exit codes 911 (no snapshot old enough) and 912 (unexpected exception) stop
					// the JVM while the class is loading.
					System.exit(911); // Fatal problem starting up
				}
			} catch (RuntimeException e) {
				log.error("[ROLLBACK] Unexpected exception in data rollback: ", e); //$NON-NLS-1$
				System.exit(912); // Unexpected exception
			}
		}
	}

}
