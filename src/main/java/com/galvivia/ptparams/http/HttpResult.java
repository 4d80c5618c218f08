/*
 * Carries the outcome of one request from HttpSession, with the status code, the body text and any
 * caught exception, and toString renders all three as a JSON object.
 */
package com.galvivia.ptparams.http;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResult {

    public HttpResult() {
        super();
    }

    public int statusCode;
    public String body;
    public Exception error;

    @Override
    public String toString() {
        JSONObject result = new JSONObject();
        try {
            result.put("statusCode", statusCode);
            result.put("body", body);
            result.put("error", error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
