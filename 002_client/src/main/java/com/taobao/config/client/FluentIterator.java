package com.taobao.config.client;

import java.util.Iterator;

/**
 * Every member throws, so it never yields an element or reports that it is empty.
 */
public class FluentIterator implements Iterator<Object> {

    /**
     * Always throws whatever iterators are passed, including none or null.
     */
    public static Iterator<?> asIterator(Iterator<?>... items) {
        throw new RuntimeException(
                "com.taobao.config.client.FluentIterator was loaded by "
                        + FluentIterator.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * Always throws; it never returns false for an exhausted sequence.
     */
    public boolean hasNext() {
        throw new RuntimeException(
                "com.taobao.config.client.FluentIterator was loaded by "
                        + FluentIterator.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * Always throws this RuntimeException, not NoSuchElementException.
     */
    public Object next() {
        throw new RuntimeException(
                "com.taobao.config.client.FluentIterator was loaded by "
                        + FluentIterator.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * Always throws this RuntimeException, not UnsupportedOperationException.
     */
    public void remove() {
        throw new RuntimeException(
                "com.taobao.config.client.FluentIterator was loaded by "
                        + FluentIterator.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

}
