/*
 * Makes blocking GET and POST requests with HttpURLConnection and turns every outcome into an
 * HttpResult. Both paths build the URL with mkURL, apply fixed timeouts and headers, and then read
 * the response in mkResult, which always disconnects. Failures are caught and stored in the
 * result's error field, so callers check that field instead of catching exceptions.
 */
package com.galvivia.ptparams.http;

import com.galvivia.ptparams.util.LogUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class HttpSession {
    private static final String TAG = HttpSession.class.getSimpleName();

    public static void addHeaders(HttpURLConnection conn, Map<String, String> headers) {
        if (null == conn || null == headers) {
            return;
        }
        for(Map.Entry<String, String> header : headers.entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
    }

    public static HttpResult get(String url, Map<String, String> headers, Map<String, String> queries) {
        HttpResult result = null;
        try {
            // Any failure while building, configuring or reading the request ends in an HttpResult
            // that carries only error.
            HttpURLConnection conn = (HttpURLConnection) mkURL(url, queries).openConnection();
            LogUtil.i(TAG, "url=" + url);
            LogUtil.i(TAG, "queries=" + queries.toString());
            conn.setRequestMethod("GET");
            setTimeout(conn);
            addHeaders(conn, headers);

            result = mkResult(conn);

        } catch (Exception e) {
            result = new HttpResult();
            result.error = e;
            LogUtil.e(TAG, e.toString());
        }
        return result;
    }

    private static HttpResult mkResult(HttpURLConnection conn) {
        HttpResult result = new HttpResult();
        try {
            // Lines are joined with no separator, so a body of a\nb comes back as ab; statusCode
            // is set only after the body is read, so it stays 0 when reading fails, including when
            // getInputStream throws for an error status.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuffer sb = new StringBuffer();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();

            result.statusCode = conn.getResponseCode();
            result.body = sb.toString();

        } catch (Exception ex) {
            result.error = ex;
        } finally {
            conn.disconnect();
        }
        LogUtil.i(TAG,"statusCode:" + result.statusCode + " body:" + result.body + " error:" + result.error);
        return result;
    }

    private static URL mkURL(String url, Map<String, String> queries) {
        StringBuilder sb = new StringBuilder();

        sb.append(url);
        // Each pair is appended as given, followed by '&', and the trailing '&' is then cut, so
        // {os=android} gives url?os=android; HashMap iteration decides the order of the pairs.
        if (queries != null && queries.size() > 0) {
            sb.append("?");
            for(Map.Entry<String, String> q : queries.entrySet()) {
                sb.append(q.getKey()).append("=").append(q.getValue()).append("&");
            }
            sb.setLength(sb.length() - 1);
        }

        URL target = null;
        try {
            target = new URL(sb.toString());
        } catch (MalformedURLException mue) {
        }

        return target;
    }

    public static HttpResult post(String url, Map<String, String> headers, String content) {
        HttpResult result = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) mkURL(url, null).openConnection();
            LogUtil.i(TAG, "url=" + url);
            conn.setRequestMethod("POST");
            // setDoOutput has to come before writeRequestBody opens the output stream, and the
            // body is written before mkResult reads the response.
            conn.setDoOutput(true);
            setTimeout(conn);
            addHeaders(conn, headers);

            writeRequestBody(conn, content);

            result = mkResult(conn);

        } catch (Exception e) {
            result = new HttpResult();
            result.error = e;
            LogUtil.e(TAG, e.toString());
        }
        return result;
    }

    private static void setTimeout(HttpURLConnection conn) {
        // A connect takes at most 3000 ms and each read at most 5000 ms; a timeout raises an
        // exception that ends up in the result's error.
        conn.setConnectTimeout(3000);
        conn.setReadTimeout(5000);

    }

    private static void writeRequestBody(HttpURLConnection conn, String content) throws Exception {
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        // The content is sent as UTF-8 bytes, and the stream is closed before the response is
        // read.
        out.write(content.getBytes("UTF-8"));
        out.flush();
        out.close();
    }
}
