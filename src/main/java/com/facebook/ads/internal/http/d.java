/*
 * Turns a map of form fields into a UTF-8 URL-encoded request body; for example {placement: "P 1",
 * locale: "é"} encodes as placement=P+1&locale=%C3%A9.
 */
package com.facebook.ads.internal.http;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * A request body of form fields, URL-encoded as UTF-8.
 */
public class d {
    private final Map<String, String> a;

    public d(Map<String, String> fields) {
        this.a = fields;
    }

    /**
     * Builds a new entity on each call, one pair per map entry in the map's iteration order; an
     * empty map gives an empty body.
     */
    public HttpEntity a() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> field : a.entrySet()) {
            pairs.add(new BasicNameValuePair(field.getKey(), field.getValue()));
        }
        return new UrlEncodedFormEntity(pairs, StandardCharsets.UTF_8);
    }
}
