package com.facebook.ads.internal.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Runs one request on the pool and hands its outcome to the callback once, unless its future
 * was cancelled meanwhile.
 */
class b implements Runnable {
    private final DefaultHttpClient a;
    private final HttpContext b;
    private final HttpUriRequest c;
    private final c d;

    b(DefaultHttpClient client, HttpContext context, HttpUriRequest request, c callback) {
        this.a = client;
        this.b = context;
        this.c = request;
        this.d = callback;
    }

    @Override
    public void run() {
        int statusCode = 0;
        String body = null;
        Exception failure = null;
        try {
            HttpResponse response = a.execute(c, b);
            statusCode = response.getStatusLine().getStatusCode();
            // The entity reads through the gzip wrapper where the response interceptor set one.
            body = EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (Exception exception) {
            failure = exception;
        }
        // Future.cancel(true) interrupts this thread: a cancelled request gets no callback.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        if (failure != null) {
            d.a(failure);
        } else {
            d.a(statusCode, body);
        }
    }
}
