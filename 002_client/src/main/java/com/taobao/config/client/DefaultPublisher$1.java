/*
 * An OutputStream whose only method, write, throws a RuntimeException naming the class loader that
 * loaded it, so the first byte written fails.
 */
package com.taobao.config.client;

import java.io.IOException;
import java.io.OutputStream;

class DefaultPublisher$1 extends OutputStream {
    public void write(int b) throws IOException {
        throw new RuntimeException("com.taobao.config.client.DefaultPublisher$1 was loaded by " + DefaultPublisher$1.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/faq for the solution.");
    }
}
