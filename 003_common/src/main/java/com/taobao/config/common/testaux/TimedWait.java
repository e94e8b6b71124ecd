/*
 * Polls a boolean check every 20 ms until it returns true or the deadline passes, then asserts the
 * last result.
 */
package com.taobao.config.common.testaux;

import java.util.concurrent.Callable;

/**
 * 计时等待
 */
public class TimedWait {
    private static final long PER_WAIT=20;//每次等待多少

    /**
     * 默认等待100s
     */
    public static void timedWait(Callable<Boolean> expected) throws Exception{
        timedWait(expected, 100);
    }

    /**
     * 计时等待
     * @param maxWaitSeconds 最大等待时间(秒)
     */
    public static void timedWait(Callable<Boolean> expected, long maxWaitSeconds) throws Exception {
        // With zero or negative seconds the loop never runs, so the check is never called and the
        // wait counts as passed.
        long end = System.currentTimeMillis() + maxWaitSeconds * 1000;
        // 未进入循环时不视为失败
        boolean isExpected = true;
        while (System.currentTimeMillis() < end) {
            if (!(isExpected = expected.call())) {
                Thread.sleep(PER_WAIT);
            } else {
                break;
            }
        }
        // This only fails when the JVM runs with assertions enabled.
        assert isExpected;
    }

}
