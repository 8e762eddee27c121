package com.facebook.ads.internal.http;

/**
 * Receives the outcome of one request, once: the status and body text, or the failure.
 */
public interface c {
    void a(int statusCode, String body);

    void a(Exception exception);
}
