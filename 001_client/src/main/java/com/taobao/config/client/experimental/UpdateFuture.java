package com.taobao.config.client.experimental;

import java.util.concurrent.CancellationException;

/**
 * The future access result of an update procedure.
 */
public interface UpdateFuture<T> {

	/**
	 * Return {@code true} if the update operation is done.
	 * 
	 * @return {@code true} if the update operation is done, {@code false}
	 *         otherwise.
	 */
	@Deprecated
	public boolean isDone();

	/**
	 * Cancel the update operation.
	 * 
	 * @return the result of the cancellation
	 */
	@Deprecated
	public boolean cancel();

	/**
	 * Return {@code true} if the operation was cancelled.
	 * 
	 * @return {@code true} if the operation was cancelled
	 */
	@Deprecated
	public boolean isCancelled();

	/**
	 * Block and wait until the operation is terminated.
	 * 
	 * @return {@code true} if successfully finished all steps of the operation
	 * 
	 * @throws InterruptedException
	 *             if current thread is interrupted while waiting
	 * @throws CancellationException
	 *             if the computation was cancelled
	 */
	@Deprecated
	public boolean untilDone() throws InterruptedException,
			CancellationException;

	/**
	 * Block and wait until the operation is terminated for at most {@code
	 * timeoutInMillisecond} millisecond.
	 * 
	 * @param timeoutInMillisecond
	 *            Time out milliseconds
	 * @return {@code true} if operation complete, {@code false} if exceeds
	 *         time-out
	 * @throws InterruptedException
	 *             if current thread is interrupted while waiting
	 * @throws CancellationException
	 *             if the computation was cancelled
	 */
	@Deprecated
	public boolean untilDone(long timeoutInMillisecond)
			throws InterruptedException, CancellationException;

}
