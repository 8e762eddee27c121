package com.facebook.ads.internal;

/**
 * The ad context that a caller hands to the HTTP client.
 */
public class e {
}
