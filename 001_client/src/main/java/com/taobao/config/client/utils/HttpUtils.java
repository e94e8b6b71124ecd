package com.taobao.config.client.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import com.taobao.config.client.http.HttpResult;

/**
 * Plain HTTP GET calls, as the address server answers them.
 */
public class HttpUtils {

    /**
     * In milliseconds. It is used for both the connect and the read timeout.
     */
    static final int TIMEOUT = 5000;

    /**
     * GETs the url; the body of an error status is read from the error stream.
     */
    public static HttpResult invokeURL(String url) throws IOException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each time out after 5000 ms.
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("GET");
            conn.connect();
            int respCode = conn.getResponseCode();
            // Only 200 reads the input stream. Any other status, other 2xx included, reads the
            // error stream. That stream may be null, and toString turns null into "".
            String resp = HttpURLConnection.HTTP_OK == respCode
                ? IOUtils.toString(conn.getInputStream(), "UTF-8")
                : IOUtils.toString(conn.getErrorStream(), "UTF-8");
            // A non-200 status is returned, not thrown; the caller decides what it means.
            return new HttpResult(respCode, resp);
        } finally {
            // The connection is always released, even when reading the response throws.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * The trimmed lines of the body, blank lines left out.
     */
    public static List<String> httpResultLines(HttpResult httpResult) {
        List<String> result = new ArrayList<String>();
        // Null content gives an empty list, not null.
        if (httpResult.content == null) {
            return result;
        }
        // Splits on both LF and CRLF. split also drops trailing empty strings.
        for (String line : httpResult.content.split("\r?\n")) {
            if (line.trim().length() > 0) {
                result.add(line.trim());
            }
        }
        return result;
    }
}
