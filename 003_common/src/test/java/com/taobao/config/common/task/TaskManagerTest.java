/*
 * Runs a TaskManager built from feature bits on its own daemon thread. Tasks log a mark and their
 * thread, and the tests check the order tasks run in, which thread runs them and how scheduled
 * times are honored. Each test builds a new manager, and the runner is interrupted after each test
 * to end start.
 */
package com.taobao.config.common.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class TaskManagerTest {
    /**
     * Bit values ORed into the features argument; 0 asks for none of them.
     */
    static final int PRIORITIZED = 1, DELAYABLE = 2, MULTITHREADED = 8;

    private Thread runner;

    /**
     * start is called on the runner thread because it keeps running until it is interrupted, as
     * the catch below expects.
     */
    private TaskManager started(int features) {
        final TaskManager tm = new TaskManager(features);
        runner = new Thread(new Runnable() {
            public void run() {
                try {
                    tm.start();
                } catch (InterruptedException e) {
                    // stopped by the test
                }
            }
        });
        // As a daemon thread, a runner that outlives its test can't keep the JVM alive.
        runner.setDaemon(true);
        runner.start();
        return tm;
    }

    @After
    public void stop() {
        runner.interrupt();
    }

    /**
     * Each run appends two entries, mark then thread, so the n-th run writes indexes 2n and 2n+1;
     * the latch lets the test wait for the number of runs it expects.
     */
    private static Runnable recorder(final List<Object> log, final Object mark, final CountDownLatch done) {
        return new Runnable() {
            public void run() {
                log.add(mark);
                log.add(Thread.currentThread());
                done.countDown();
            }
        };
    }

    @Test
    public void plainManagerRunsTasksInOrderOnItsThread() throws Exception {
        // Tasks may append from threads other than the test's, so the log must allow concurrent
        // writes.
        List<Object> log = new CopyOnWriteArrayList<Object>();
        CountDownLatch done = new CountDownLatch(2);
        TaskManager tm = started(0);
        tm.add(recorder(log, "a", done));
        tm.add(recorder(log, "b", done));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("a", log.get(0));
        assertEquals("b", log.get(2));
        // With no features, a then b run in order, both on the runner thread: index 1 is the
        // thread that ran a.
        assertSame(runner, log.get(1));
    }

    @Test
    public void defaultManagerRunsTasksOnOtherThreads() throws Exception {
        List<Object> log = new CopyOnWriteArrayList<Object>();
        CountDownLatch done = new CountDownLatch(1);
        started(PRIORITIZED | DELAYABLE | MULTITHREADED).add(recorder(log, "a", done));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(runner, log.get(1));
    }

    @Test
    public void delayableManagerHoldsAScheduledTaskUntilItsTime() throws Exception {
        List<Object> log = new CopyOnWriteArrayList<Object>();
        CountDownLatch done = new CountDownLatch(1);
        long start = System.currentTimeMillis();
        started(PRIORITIZED | DELAYABLE).schedule(recorder(log, "late", done), new Date(start + 300));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The task ran no earlier than its time, allowing 10 ms of slack.
        assertTrue(System.currentTimeMillis() - start >= 290);
    }

    @Test
    public void withoutDelayAScheduledTaskRunsAtOnce() throws Exception {
        List<Object> log = new CopyOnWriteArrayList<Object>();
        CountDownLatch done = new CountDownLatch(1);
        // Without DELAYABLE the date is ignored: a task set a minute ahead still runs within the
        // five second wait.
        started(PRIORITIZED).schedule(recorder(log, "now", done), new Date(System.currentTimeMillis() + 60000));
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}
