package com.taobao.config.client;

/**
 * A processor in the config client's processing chain.
 *
 */
interface ConfigClientProcessor<T> {
    void process(T req, ConfigClientProcessorContext ctx);

    /**
     * Each processor passes work on to the next one in the chain through the delegator set here.
     */
    void setDelegator(ConfigClientProcessorDelegator<T> delegator);

    /**
     * Forms a chain of client processors.
     */
    interface ConfigClientProcessorDelegator<T> {
        void delegate(T req, ConfigClientProcessorContext ctx);
    }
}
