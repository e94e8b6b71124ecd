package com.taobao.config.client.exception;

/**
 * Receives ExcEvent notifications for pub, sub and common failures.
 */
public interface ExcListener {

    /**
     * 异常事件通知
     * @param e
     */
    void onEvent(ExcEvent e);
}
