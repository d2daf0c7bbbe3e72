/*
 * Wraps HttpURLConnection with a retry queue and Firebase analytics events. The Builder collects
 * headers, timeouts, method and body. For an attempts count above one, build() prepares that many
 * identical unconnected connections in a queue; otherwise it prepares one. Each read method
 * connects and reads. On IOException it asks checkForRetryOnException, which counts the failure,
 * logs its kind under the segment name and swaps in the next queued connection before the method
 * calls itself again. Only the call that does not retry disconnects, and that disconnect also logs
 * the success event.
 */
package com.dalralin.android.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalralin.android.ConfigManager;
import com.dalralin.android.UserAuth;
import com.dalralin.android.analytic.FbManager;
import com.dalralin.android.lib.NetHelper;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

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

import org.json.JSONObject;

public class MyConnection {

    /**
     * The connection in use; replaced from mConnections after each retryable failure.
     */
    private HttpURLConnection mConnection;
    /**
     * Spare connections not yet tried; null when built with a single attempt.
     */
    private Queue<HttpURLConnection> mConnections;
    private final String mSegment;
    /**
     * Failures seen so far; disconnect reads it to pick the analytics event.
     */
    private int mAttempts = 0;
    private int mMaxAttempts = 1;

    private MyConnection(HttpURLConnection connection, String segment) {
        mConnection = connection;
        mSegment = segment;
    }

    /**
     * mMaxAttempts is read before poll() removes the first connection: with a queue of 2 it is 2,
     * and one spare remains.
     */
    private MyConnection(Queue<HttpURLConnection> connections, String segment) {
        mConnections = connections;
        mMaxAttempts = connections.size();
        mConnection = mConnections.poll();
        mSegment = segment;
    }

    /**
     * On a retry the recursive call owns the new connection and its disconnect, so retried stops
     * this frame's finally from disconnecting again or logging a second event.
     */
    public String getResponse() throws IOException {
        boolean retried = false;
        try {
            mConnection.connect();
            return NetHelper.readServerOutput(mConnection);
        } catch (IOException e) {
            boolean isRetry = checkForRetryOnException(e);
            if(isRetry) {
                retried = true;
                return getResponse();
            } else {
                throw e;
            }
        } finally {
            if(!retried) {
                disconnect();
            }
        }
    }

    /**
     * HttpURLConnection returns 4xx and 5xx codes as plain values, so only transport IOExceptions
     * reach the retry path here.
     */
    public int getResponseCode() throws IOException {
        boolean retried = false;
        try {
            mConnection.connect();
            return mConnection.getResponseCode();
        }
        catch (IOException e) {
            boolean isRetry = checkForRetryOnException(e);
            if(isRetry) {
                retried = true;
                return getResponseCode();
            } else {
                throw e;
            }
        }
        finally {
            if(!retried) {
                disconnect();
            }
        }
    }

    /**
     * BitmapFactory returns null rather than throwing when the stream cannot be decoded, and that
     * null is not retried.
     */
    public Bitmap getResponseBitmap(BitmapFactory.Options opts) throws IOException {
        boolean retried = false;
        try {
            mConnection.connect();
            InputStream is = mConnection.getInputStream();
            return BitmapFactory.decodeStream(is, null, opts);
        }
        catch (IOException e) {
            boolean isRetry = checkForRetryOnException(e);
            if(isRetry) {
                retried = true;
                return getResponseBitmap(opts);
            } else {
                throw e;
            }
        }
        finally {
            if(!retried) {
                disconnect();
            }
        }
    }

    /**
     * Copies the body through a 16 KB buffer until read returns -1. getInputStream throws
     * IOException for error status codes, so those are retried like network failures.
     */
    public byte[] getByteArray() throws IOException {
        boolean retried = false;
        try {
            mConnection.connect();
            InputStream is = mConnection.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] bytes = new byte[16384];

            int len;
            while ((len = is.read(bytes, 0, bytes.length)) != -1) {
                bos.write(bytes, 0, len);
            }
            return bos.toByteArray();
        }
        catch (IOException e) {
            boolean isRetry = checkForRetryOnException(e);
            if(isRetry) {
                retried = true;
                return getByteArray();
            } else {
                throw e;
            }
        }
        finally {
            if(!retried) {
                disconnect();
            }
        }
    }

    public Map<String, List<String>> getHeaderFields() throws IOException {
        boolean retried = false;
        try {
            mConnection.connect();
            return mConnection.getHeaderFields();
        } catch (IOException e) {
            boolean isRetry = checkForRetryOnException(e);
            if(isRetry) {
                retried = true;
                return getHeaderFields();
            } else {
                throw e;
            }
        } finally {
            if(!retried) {
                disconnect();
            }
        }
    }

    /**
     * Reads headers from the current connection without connecting, retrying, disconnecting or
     * logging.
     */
    public Map<String, List<String>> getHeaderFieldsAfterConnect() {
        return mConnection.getHeaderFields();
    }

    /**
     * Returns true after switching to a fresh connection, false when none is left. Every
     * IOException counts as an attempt and can be retried, but only timeouts and ConnectException
     * are logged.
     */
    private boolean checkForRetryOnException(IOException e) {
        mAttempts++;
        if (e instanceof SocketTimeoutException) {
            // A read timeout arrives wrapping another SocketTimeoutException; a bare one is taken
            // as a connect timeout.
            if(e.getCause() instanceof SocketTimeoutException) {
                // The thread blocks on an InputStream or OutputStream operation,
                // exceeding read-timeout.
                FbManager.logEventPlace("net_readTimeoutError", mSegment);
            }
            else {
                // Socket could not be established in connect-timeout.
                FbManager.logEventPlace("net_connectTimeoutError", mSegment);
            }
        }
        else if(e instanceof ConnectException) {
            // Failed to establish a connection.
            FbManager.logEventPlace("net_connectError", mSegment);
        }
        if(mConnections != null && mConnections.size() > 0) {
            // The failed connection is closed here because the finally of a retrying caller skips
            // it.
            mConnection.disconnect();
            mConnection = mConnections.poll();
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * With a queue of 2, success on the first try logs net_successConnection. Fail then succeed
     * leaves mAttempts 1 < 2 and logs net_successConnectionOnRetry. Failing twice leaves 2, which
     * logs nothing. A single connection that fails leaves 1, not below 1, so nothing is logged
     * either.
     */
    private void disconnect() {
        if(mAttempts == 0) {
            FbManager.logEventPlace("net_successConnection", mSegment);
        }
        else if(mAttempts < mMaxAttempts) {
            FbManager.logEventPlace("net_successConnectionOnRetry", mSegment);
        }
        mConnection.disconnect();
    }

    /**
     * Its settings apply to every connection build() creates, so all queued attempts are
     * identical.
     */
    public static class Builder {
        private HashMap<String, String> mPropertyMap;
        private String mUrl;
        private String mQuery;
        private String mMethod;
        private String mJson;
        private boolean mRedirect = false;
        /**
         * Field initializers read ConfigManager when the builder is created; setCustomTimeouts
         * overrides both values.
         */
        private int mConnectTimeout = ConfigManager.get().connectTimeout;
        private int mReadTimeout = ConfigManager.get().readTimeout;
        /**
         * Number of connections build() prepares; expects at least 1.
         */
        private int mAttempts = 1;
        private String mSegment;
        public Builder(String url) {
            mUrl = url;
            setDefParams();
        }

        /**
         * queryString is appended after "?" as given, so it must already be encoded.
         */
        public Builder(String url, String queryString) {
            mUrl = url + "?" + queryString;
            setDefParams();
        }

        private void setDefParams() {
            mPropertyMap = new HashMap<>();
            mPropertyMap.put("Connection", "keep-alive");
            mPropertyMap.put("Cookie", UserAuth.get().getCookiesForRequest());
        }

        public Builder setCustomCookie(String customCookie) {
            // Replaces the whole Cookie header, UserAuth cookies included, since the map holds one
            // value per key.
            mPropertyMap.put("Cookie", customCookie);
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

        public Builder setJsonObject(JSONObject jsonObject) {
            // The body is the object's string form taken now, so later changes to the object are
            // not sent.
            mPropertyMap.put("Accept", "application/json");
            mPropertyMap.put("Content-Type","application/json; encoding=utf-8");
            mJson = jsonObject.toString();
            return this;
        }

        public Builder setQueryBody(String query) {
            mQuery = query;
            return this;
        }

        public Builder setFollowRedirects(boolean redirects) {
            mRedirect = redirects;
            return this;
        }

        /**
         * Specifies the number of attempts to get a valid response from server.
         * @param attemptsCount number of attempts
         */
        public Builder setAttemptsCount(int attemptsCount) {
            mAttempts = attemptsCount;
            return this;
        }

        /**
         * Sets the app segment (location of this connection) to track in Firebase.
         */
        public Builder setSegment(String segment) {
            mSegment = segment;
            return this;
        }

        public MyConnection build() throws IOException {
            // One attempt skips the queue, so mConnections stays null and checkForRetryOnException
            // never retries.
            if(mAttempts == 1) {
                return new MyConnection(createConnection(), mSegment);
            }
            else {
                // All attempts are created up front, each with its own headers and body already
                // set.
                Queue<HttpURLConnection> connQueue = new ArrayDeque<>(mAttempts);
                for(int i = 0; i < mAttempts; i++) {
                    connQueue.add(createConnection());
                }
                return new MyConnection(connQueue, mSegment);
            }
        }

        private HttpURLConnection createConnection() throws IOException {
            URL url = new URL(mUrl);
            // openConnection does not contact the server; the Firebase Performance wrapper records
            // the request's timings.
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            for (String property : mPropertyMap.keySet())
                connection.addRequestProperty(property, mPropertyMap.get(property));
            connection.setConnectTimeout(mConnectTimeout);
            connection.setReadTimeout(mReadTimeout);
            // Redirects are not followed unless setFollowRedirects(true) was called.
            connection.setInstanceFollowRedirects(mRedirect);
            // Without setMethod the connection keeps HttpURLConnection's default method.
            if(mMethod != null) {
                connection.setRequestMethod(mMethod);
            }
            if(mQuery != null) {
                NetHelper.setBody(connection, mQuery);
            }
            if(mJson != null) {
                NetHelper.setBody(connection, mJson);
            }
            return connection;
        }
    }
}
