package com.taobao.config.common.task;

/**
 * Event notification receiver.
 * 
 */
public interface Bow {

    /**
     * Receives an arrow.
     * 
     * @param arrow
     */
    void nock(Arrow arrow);

}
