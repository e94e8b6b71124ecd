package com.taobao.config.client;

/**
 * Interface to be implemented by any tasks that is to be submitted to IO worker.
 */
interface AsyncTask {	
	/**
	 * World view of current execution context.
	 */
	public interface Context {
		<T> T get(Class<T> forClass);
		/**
		 * Queues a task on the executing worker, for example to spawn follow-up work from inside
		 * run.
		 */
		void schedule(AsyncTask task);
	}

	/**
	 * Check if this task is done or not.
	 * 
	 * @return true if done, false otherwise
	 */
	boolean isDone();
	
	/**
	 * Run this task with a read-only world view.
	 * 
	 * @param context A read-only world view.
	 * @return `true` if this task need to be rescheduled, otherwise `false`
	 */
	boolean run(Context context);
	
	/**
	 * mark any object on this task, atomically swapping the old one out
	 * 
	 * @param any Anything you want
	 * @return previously attached object
	 */
	Object attach(Object any);
	
}
