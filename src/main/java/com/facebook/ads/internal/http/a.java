/*
 * Sends asynchronous HTTP POST requests for the ad library through one shared Apache HttpClient.
 * The constructor sets timeouts, connection limits, a user agent and the http and https schemes.
 * It also installs interceptors that ask for gzip, add the headers in e_3 to every request and
 * unzip gzip responses. Each request is wrapped in a b object and submitted to a static cached
 * thread pool. Its Future is remembered under the context given at construction, so a(boolean) can
 * later cancel all of that context's pending requests.
 */
package com.facebook.ads.internal.http;

import android.content.Context;

import com.facebook.ads.internal.util.g;
import com.facebook.ads.internal.util.h;
import com.facebook.ads.internal.util.p;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

public class a {
    /**
     * Given to the cached pool as its thread factory, so every worker thread of the shared pool is
     * created through it.
     */
    private static final p a_4;
    /**
     * Static, so all instances share one pool. A cached pool starts threads on demand and reuses
     * idle ones.
     */
    private static final ThreadPoolExecutor b;
    private Context f;
    private final DefaultHttpClient c;
    /**
     * Pending request futures, kept per context. The map's weak keys and the weak references to
     * futures let contexts and finished futures be garbage collected without explicit cleanup.
     */
    private final Map<Context, List<WeakReference<Future<?>>>> d;
    /**
     * Headers that the request interceptor copies into every outgoing request.
     */
    private final Map<String, String> e_3;

    static {
        a_4 = new p();
        b = (ThreadPoolExecutor)Executors.newCachedThreadPool(a_4);
    }

    public a(Context context, com.facebook.ads.internal.e adContext) {
        this.f  = context;
        BasicHttpParams httpParams = new BasicHttpParams();
        httpParams.setParameter("http.protocol.cookie-policy", "compatibility");

        // Every wait is 10000 ms: obtaining a pooled connection here, then socket read and connect
        // below.
        ConnManagerParams.setTimeout(httpParams, 10000);
        // Allows up to 100 connections per route and 100 in total, so a single host can use the
        // whole pool.
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(100));
        ConnManagerParams.setMaxTotalConnections(httpParams, 100);

        HttpConnectionParams.setSoTimeout(httpParams, 10000);
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
        HttpConnectionParams.setTcpNoDelay(httpParams, true);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);

        // Build user agent for ad requests.
        StringBuilder userAgent = new StringBuilder();
        // The user agent takes the form "<h.a result> <sdk>/<version> (AB/x;AV/y;BV/z;LC/en_US)".
        // The LC part comes from the default Locale at construction time.
        userAgent.append(h.a(context, adContext)).append(" ");
        userAgent.append("FacebookADsSDK").append("/").append("4.2.0").append(" ");
        userAgent.append("(");
        userAgent.append("AB/").append(com.facebook.ads.internal.dto.e.d).append(";");
        userAgent.append("AV/").append(com.facebook.ads.internal.dto.e.f_3).append(";");
        userAgent.append("BV/").append(com.facebook.ads.internal.dto.e.g_3).append(";");
        userAgent.append("LC/").append(Locale.getDefault().toString()).append(")");

        HttpProtocolParams.setUserAgent(httpParams, userAgent.toString());
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);

        final SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // g.a() picks which path registers https on port 443. Both use the default SSL socket
        // factory, but the helper also sets UTF-8 as the content charset.
        if (g.a()) {
            a(httpParams, schemeRegistry);
        } else {
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        }

        // A thread-safe connection manager is needed because the pool's worker threads use this
        // one client concurrently.
        ThreadSafeClientConnManager clientConnectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        c = new DefaultHttpClient(clientConnectionManager, httpParams);
        c.addRequestInterceptor(new HttpRequestInterceptor() {
            @Override
            public void process(HttpRequest request, HttpContext context) {
                // gzip is requested only when the caller has not already set its own
                // Accept-Encoding.
                if (!request.containsHeader("Accept-Encoding")) {
                    request.addHeader("Accept-Encoding", "gzip");
                }

                // e_3 is assigned after this interceptor is registered. This works because the
                // interceptor body runs only when a request is sent, after the constructor has
                // finished.
                for (String name : a.this.e_3.keySet()) {
                    request.addHeader(name, a.this.e_3.get(name));
                }
            }
        });
        c.addResponseInterceptor(new HttpResponseInterceptor() {
            @Override
            public void process(HttpResponse response, HttpContext context) {
                HttpEntity entity = response.getEntity();
                if (entity == null) {
                    return;
                }

                Header header = entity.getContentEncoding();
                if (header == null) {
                    return;
                }

                // Any element named gzip, in any letter case, replaces the entity with the
                // unzipping wrapper. Other encodings leave the response unchanged.
                for (HeaderElement headerElement : header.getElements()) {
                    if (headerElement.getName().equalsIgnoreCase("gzip")) {
                        response.setEntity(new a_2(response.getEntity()));
                        return;
                    }
                }
            }
        });
        d = new WeakHashMap<Context, List<WeakReference<Future<?>>>>();
        e_3 = new HashMap<String, String>();
    }

    /**
     * A null body gives a null entity, which the next helper turns into a POST with no body.
     */
    private HttpEntity a(d requestBody) {
        return requestBody != null ? requestBody.a() : null;
    }

    private HttpEntityEnclosingRequestBase a(HttpEntityEnclosingRequestBase requestBase, HttpEntity entity) {
        if (entity != null) {
            requestBase.setEntity(entity);
        }
        return requestBase;
    }

    /**
     * If any step throws, the exception is swallowed and no https scheme is registered.
     */
    private void a(BasicHttpParams httpParams, SchemeRegistry schemeRegistry) {
        try {
            SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
            HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
            schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
        } catch (Exception exception) {
        }
    }

    /**
     * Passes no content type, so this class adds no Content-Type header for these requests.
     */
    public void a(String url, d body, c callback) {
        a(url, a(body), null, callback);
    }

    public void a(String url, HttpEntity entity, String contentType, c callback) {
        HttpEntityEnclosingRequestBase requestBase = a(new HttpPost(url), entity);
        a(c, requestBase, contentType, callback);
    }

    /**
     * Runs the request off the calling thread: it is wrapped in a b object with a fresh
     * synchronized context, and only its Future is kept. The list for this.f is created on first
     * use.
     */
    protected void a(DefaultHttpClient defaultHttpClient, HttpUriRequest httpUriRequest, String contentType, c callback) {
        if (contentType != null) {
            httpUriRequest.addHeader("Content-Type", contentType);
        }

        HttpContext context = new SyncBasicHttpContext(new BasicHttpContext());
        Future<?> future = b.submit(new b(defaultHttpClient, context, httpUriRequest, callback));
        List<WeakReference<Future<?>>> futures = d.get(this.f);
        if (futures == null) {
            futures = new LinkedList<WeakReference<Future<?>>>();
            d.put(this.f, futures);
        }
        futures.add(new WeakReference<Future<?>>(future));
    }

    /**
     * Cancels every pending request of this.f whose Future is still referenced, then drops the
     * list. Futures that were already collected are skipped, and a context with no list is simply
     * removed.
     */
    public void a(boolean mayInterruptIfRunning) {
        List<WeakReference<Future<?>>> futures = d.get(this.f);
        if (futures != null) {
            for (WeakReference<Future<?>> futureRef : futures) {
                Future<?> future = futureRef.get();
                if (future != null) {
                    future.cancel(mayInterruptIfRunning);
                }
            }
        }
        d.remove(this.f);
    }

    /**
     * Wraps a gzip-encoded entity so that reading its content decompresses the stream as it is
     * read.
     */
    private static class a_2 extends HttpEntityWrapper {
        public a_2(HttpEntity wrappedEntity) {
            super(wrappedEntity);
        }

        @Override
        public InputStream getContent() throws IOException {
            return new GZIPInputStream(this.wrappedEntity.getContent());
        }

        @Override
        public long getContentLength() {
            // Returns -1, meaning unknown length, because the decompressed size differs from the
            // length of the compressed body.
            return -1;
        }
    }
}
