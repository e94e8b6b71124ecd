package com.taobao.config.client;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks several iterators one after the other, as one.
 */
public class FluentIterator implements Iterator<Object> {
    private final Iterator<?>[] items;
    private int current = 0;

    private FluentIterator(Iterator<?>[] items) {
        this.items = items;
    }

    public static Iterator<?> asIterator(Iterator<?>... items) {
        return new FluentIterator(items);
    }

    public boolean hasNext() {
        for (; current < items.length; current++) {
            if (items[current].hasNext()) {
                return true;
            }
        }
        return false;
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return items[current].next();
    }

    /**
     * Removes the last element returned from the iterator it came from.
     */
    public void remove() {
        items[current].remove();
    }
}
