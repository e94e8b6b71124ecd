package com.taobao.config.client.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream and file helpers of the client.
 */
public class IOUtils {

    /**
     * Reads the stream to its end; a null charset means the platform's. A null stream gives "".
     */
    public static String toString(InputStream input, String charset) throws IOException {
        if (input == null) {
            return "";
        }
        // Holds the whole stream in memory before decoding.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        copy(input, bytes);
        // An unknown charset name throws UnsupportedEncodingException.
        return charset == null ? bytes.toString() : bytes.toString(charset);
    }

    /**
     * Copies the file at source to target, replacing what target held.
     */
    public static void copyFile(String source, String target) throws IOException {
        // The source is opened before the target, so a missing source leaves the target untouched.
        InputStream in = new FileInputStream(new File(source));
        try {
            OutputStream out = new FileOutputStream(new File(target));
            try {
                copy(in, out);
            } finally {
                // The output is closed before the input, and both are closed even when the copy
                // throws.
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Closes neither stream; the caller owns both.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) >= 0;) {
            out.write(buffer, 0, n);
        }
    }
}
