/*
 * Sends HttpURLConnection requests set up by the nested Builder, with retries against the same URL
 * and a fallback to mirror hosts. The Builder fixes headers, timeouts, method and body, and
 * build() opens either one connection or a queue of identical ones sized by the attempt count.
 * Each reader method connects the current connection. On an IOException it moves to the next
 * queued connection and recurses, and the response, code and bitmap readers repeat a failure that
 * cannot be retried against mirror hosts using the same read action. Every reader disconnects in
 * finally, so one instance serves one read, and network failures and retry successes are logged
 * under the segment name.
 */
package com.dalralin.android.api_legacy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalralin.android.ConfigManager;
import com.dalralin.android.CuApplication;
import com.dalralin.android.UserAuth;
import com.dalralin.android.analytic.FbManager;
import com.dalralin.android.analytic.MirrorAnalytics;
import com.dalralin.android.di.NetworkEntryPoint;
import com.dalralin.android.lib.NetHelper;
import com.dalralin.android.provider.MirrorProvider;

import dagger.hilt.android.EntryPointAccessors;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;

import timber.log.Timber;

public class MyConnection {
    /**
     * The connection the next read uses; both a retry and a successful mirror replace it, so
     * disconnect() closes whichever one served last.
     */
    private HttpURLConnection mConnection;
    /**
     * Spare connections not yet used; null when built with one attempt, which turns retries off.
     */
    private Queue<HttpURLConnection> mConnections;
    /**
     * Failed tries counted by checkForRetryOnException, compared with mMaxAttempts when
     * disconnecting.
     */
    private int mAttempts = 0;
    /**
     * Queue size at construction, which is the Builder's attempt count; it stays 1 for a single
     * connection.
     */
    private int mMaxAttempts = 1;
    private final Builder mBuilder;
    private final String mSegment;

    /**
     * Lets the three readers share the mirror loop by passing in what to read from a connected
     * mirror.
     */
    private interface MirrorAction<T> {
        T run(HttpURLConnection connection) throws Exception;
    }

    private MyConnection(HttpURLConnection connection, String segment, Builder builder) {
        mConnection = connection;
        mSegment = segment;
        mBuilder = builder;
    }

    private MyConnection(Queue<HttpURLConnection> connections, String segment, Builder builder) {
        mConnections = connections;
        mMaxAttempts = connections.size();
        // The first queued connection is taken at once, so the queue keeps only the spares; with
        // three attempts, two remain.
        mConnection = mConnections.poll();
        mSegment = segment;
        mBuilder = builder;
    }

    public String getResponse() throws IOException {
        boolean retried = false;
        try {
            // Failures that cannot be retried fall through to the mirror hosts
            try {
                mConnection.connect();
                return NetHelper.readServerOutput(mConnection);
            } catch (IOException exception) {
                // The recursion tries the next queued connection and stops once the queue is
                // empty, because checkForRetryOnException then returns false.
                if (checkForRetryOnException(exception)) {
                    retried = true;
                    return getResponse();
                }
                throw exception;
            }
        } catch (Exception exception) {
            if (retried && exception instanceof IOException) {
                throw (IOException) exception;
            }
            try {
                // Reached for an IOException that cannot be retried or for any other exception; a
                // mirror failure is wrapped so callers only ever see IOException.
                return tryMirrorAction(exception, NetHelper::readServerOutput);
            } catch (Exception e) {
                throw new IOException(e);
            }
        } finally {
            disconnect();
        }
    }

    public int getResponseCode() throws IOException {
        boolean retried = false;
        try {
            try {
                mConnection.connect();
                return mConnection.getResponseCode();
            } catch (IOException exception) {
                if (checkForRetryOnException(exception)) {
                    retried = true;
                    return getResponseCode();
                }
                throw exception;
            }
        } catch (Exception exception) {
            if (retried && exception instanceof IOException) {
                throw (IOException) exception;
            }
            try {
                return tryMirrorAction(exception, HttpURLConnection::getResponseCode);
            } catch (Exception e) {
                throw new IOException(e);
            }
        } finally {
            disconnect();
        }
    }

    public Bitmap getResponseBitmap(BitmapFactory.Options options) throws IOException {
        boolean retried = false;
        try {
            try {
                mConnection.connect();
                // BitmapFactory.decodeStream returns null for data it cannot decode, so a null
                // bitmap can come back without any exception.
                return BitmapFactory.decodeStream(mConnection.getInputStream(), null, options);
            } catch (IOException exception) {
                if (checkForRetryOnException(exception)) {
                    retried = true;
                    return getResponseBitmap(options);
                }
                throw exception;
            }
        } catch (Exception exception) {
            if (retried && exception instanceof IOException) {
                throw (IOException) exception;
            }
            try {
                return tryMirrorAction(exception, connection -> BitmapFactory.decodeStream(connection.getInputStream(), null, options));
            } catch (Exception e) {
                throw new IOException(e);
            }
        } finally {
            disconnect();
        }
    }

    /**
     * Reads the whole body in 16 KiB chunks; it retries on queued connections but has no mirror
     * fallback.
     */
    public byte[] getByteArray() throws IOException {
        try {
            mConnection.connect();
            InputStream in = mConnection.getInputStream();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            int len;
            while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                stream.write(buffer, 0, len);
            }
            return stream.toByteArray();
        } catch (IOException exception) {
            if (checkForRetryOnException(exception)) {
                return getByteArray();
            }
            throw exception;
        } finally {
            disconnect();
        }
    }

    /**
     * Retries on the queued connections but tries no mirrors; the last IOException from connect
     * goes to the caller after disconnecting.
     */
    public Map<String, List<String>> getHeaderFields() throws IOException {
        try {
            mConnection.connect();
            return mConnection.getHeaderFields();
        } catch (IOException exception) {
            if (checkForRetryOnException(exception)) {
                return getHeaderFields();
            }
            throw exception;
        } finally {
            disconnect();
        }
    }

    /**
     * Neither connects nor disconnects, so it returns the headers of whichever connection is
     * current, including a mirror connection swapped in by an earlier read.
     */
    public Map<String, List<String>> getHeaderFieldsAfterConnect() {
        return mConnection.getHeaderFields();
    }

    /**
     * Counts the failure and logs its kind, then closes the failed connection and swaps in the
     * next queued one. With three attempts, the first and second failures return true and move on
     * to the second and third connections. The third failure finds the queue empty and returns
     * false, leaving mAttempts at 3.
     */
    private boolean checkForRetryOnException(IOException exception) {
        mAttempts++;
        if (exception instanceof SocketTimeoutException) {
            // A SocketTimeoutException that wraps another SocketTimeoutException is reported as a
            // read timeout, and any other one as a connect timeout.
            if (exception.getCause() instanceof SocketTimeoutException) {
                FbManager.logEventPlace("net_readTimeoutError", mSegment);
            } else {
                FbManager.logEventPlace("net_connectTimeoutError", mSegment);
            }
        } else if (exception instanceof ConnectException) {
            FbManager.logEventPlace("net_connectError", mSegment);
        }

        if (mConnections == null || mConnections.size() <= 0) {
            return false;
        }

        mConnection.disconnect();
        mConnection = mConnections.poll();
        return true;
    }

    private void disconnect() {
        // Logs a retry success when at least one failure was counted and fewer than mMaxAttempts
        // were. With three attempts, an mAttempts of 1 or 2 logs and 3 does not. A single
        // connection never logs, because its mAttempts can reach at most 1.
        if (mAttempts != 0 && mAttempts < mMaxAttempts) {
            FbManager.logEventPlace("net_successConnectionOnRetry", mSegment);
            // Cleared so the enclosing recursion frames do not log the same success again.
            mAttempts = 0;
        }
        mConnection.disconnect();
    }

    // Repeats the request on each mirror host; rethrows the original exception if none succeeds
    private <T> T tryMirrorAction(Exception originalException, MirrorAction<T> action) throws Exception {
        try {
            // The provider is looked up through the application's Hilt entry point each time a
            // fallback is needed.
            MirrorProvider mirrorProvider = EntryPointAccessors.fromApplication(
                    CuApplication.get(),
                    NetworkEntryPoint.class
            ).getMirrorProvider().get();

            // Mirrors are looked up for the Builder's URL, which already contains any query added
            // in the constructor.
            String url = mBuilder.mUrl;

            // Blocks the calling thread while the suspend call fetches the mirror list on the IO
            // dispatcher.
            List<String> mirrors = BuildersKt.runBlocking(
                    Dispatchers.getIO(),
                    (coroutineScope,
                     continuation) -> mirrorProvider.providerMirrors(url, continuation)
            );

            if (mirrors != null) {
                for (String mirror : mirrors) {
                    HttpURLConnection mirrorConnection = null;
                    try {
                        String mirrorUrl = replaceHost(url, mirror);
                        // Each mirror gets a fresh connection with the Builder's headers,
                        // timeouts, method and body, differing only in the host.
                        mirrorConnection = mBuilder.createConnection(mirrorUrl);
                        mirrorConnection.connect();
                        T result = action.run(mirrorConnection);
                        // Closes the failed connection and replaces mConnection so the caller's
                        // finally block disconnects the mirror connection that succeeded.
                        mConnection.disconnect();
                        mConnection = mirrorConnection;
                        if (mBuilder.mIsLogRequest) {
                            MirrorAnalytics.trackMirrorSuccess();
                        }
                        return result;
                    } catch (Exception e) {
                        if (mirrorConnection != null) {
                            mirrorConnection.disconnect();
                        }
                        Timber.e(e, "Mirror failed: %s", mirror);
                        if (mBuilder.mIsLogRequest) {
                            MirrorAnalytics.trackMirrorError();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e, "MirrorProvider error");
        }

        // Reached when the mirror list is null or empty, when every mirror failed, or when the
        // lookup threw.
        throw originalException;
    }

    private String replaceHost(String url, String newHost) {
        try {
            String currentHost = new URL(url).getHost();
            return url.replaceFirst(currentHost, newHost);
        } catch (Exception e) {
            // A URL that cannot be parsed is returned unchanged, so that mirror attempt reuses the
            // original host.
            return url;
        }
    }

    /**
     * Collects the request settings; build() and tryMirrorAction both go through createConnection,
     * so every setter applies to retries and mirror connections alike.
     */
    public static class Builder {
        private String mUrl;
        private String mMethod;
        private String mQuery;
        private String mJson;
        private String mSegment;
        private HashMap<String, String> mPropertyMap;
        private boolean mRedirect = false;
        /**
         * Attempt count; 1 means a single connection and no retries.
         */
        private int mAttempts = 1;
        /**
         * Only controls the mirror success and error analytics, not the network event logs.
         */
        private boolean mIsLogRequest = true;
        private int mConnectTimeout = ConfigManager.get().connectTimeout;
        private int mReadTimeout = ConfigManager.get().readTimeout;

        public Builder(String url) {
            mUrl = url;
            setDefParams();
        }

        /**
         * The query is appended after a question mark, so it becomes part of mUrl and of every
         * mirror URL.
         */
        public Builder(String url, String query) {
            mUrl = url + "?" + query;
            setDefParams();
        }

        /**
         * Runs in both constructors, so every request carries keep-alive and the current user's
         * cookies unless setCustomCookie replaces them.
         */
        private void setDefParams() {
            mPropertyMap = new HashMap<>();
            mPropertyMap.put("Connection", "keep-alive");
            mPropertyMap.put("Cookie", UserAuth.get().getCookiesForRequest());
        }

        public Builder setCustomCookie(String cookie) {
            mPropertyMap.put("Cookie", cookie);
            return this;
        }

        public Builder setCustomTimeouts(int connectTimeout, int readTimeout) {
            mConnectTimeout = connectTimeout;
            mReadTimeout = readTimeout;
            return this;
        }

        public Builder setMethod(String method) {
            mMethod = method;
            return this;
        }

        /**
         * Besides storing the body, this adds JSON Accept and Content-Type headers to every
         * connection created later.
         */
        public Builder setJsonObject(JSONObject json) {
            mPropertyMap.put("Accept", "application/json");
            mPropertyMap.put("Content-Type", "application/json; encoding=utf-8");
            mJson = json.toString();
            return this;
        }

        public Builder setQueryBody(String query) {
            mQuery = query;
            return this;
        }

        public Builder setFollowRedirects(boolean redirect) {
            mRedirect = redirect;
            return this;
        }

        public Builder setAttemptsCount(int count) {
            mAttempts = count;
            return this;
        }

        public Builder setSegment(String segment) {
            mSegment = segment;
            return this;
        }

        public Builder logRequest(Boolean enable) {
            mIsLogRequest = enable;
            return this;
        }

        public MyConnection build() throws IOException {
            // With one attempt the queue is skipped, which leaves mConnections null and turns
            // retries off.
            if (mAttempts == 1) {
                return new MyConnection(createConnection(mUrl), mSegment, this);
            }

            Queue<HttpURLConnection> connections = new ArrayDeque<>(mAttempts);
            // All connections are created up front but none is connected; connecting happens in
            // the reader methods.
            for (int i = 0; i < mAttempts; i++) {
                connections.add(createConnection(mUrl));
            }
            return new MyConnection(connections, mSegment, this);
        }

        public HttpURLConnection createConnection(String url) throws IOException {
            URL u = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) u.openConnection();

            for (String c : mPropertyMap.keySet()) {
                connection.addRequestProperty(c, mPropertyMap.get(c));
            }

            connection.setConnectTimeout(mConnectTimeout);
            connection.setReadTimeout(mReadTimeout);
            connection.setInstanceFollowRedirects(mRedirect);

            // Without setMethod, the connection keeps its default method.
            if (mMethod != null) {
                connection.setRequestMethod(mMethod);
            }
            // When both a query body and a JSON body are set, both are passed to
            // NetHelper.setBody, the query first.
            if (mQuery != null) {
                NetHelper.setBody(connection, mQuery);
            }
            if (mJson != null) {
                NetHelper.setBody(connection, mJson);
            }

            return connection;
        }
    }
}
