/*
 * Runnable task whose nock, renock and trash steps report success.
 */
package com.taobao.config.common.task;

interface Arrow extends Runnable {
    boolean nock();
    boolean renock();
    boolean trash();
}
