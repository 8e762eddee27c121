package com.facebook.ads.internal.util;

import java.util.concurrent.ThreadFactory;

/**
 * Gives the shared HTTP pool its threads.
 */
public class p implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "FacebookAdsHttp");
    }
}
