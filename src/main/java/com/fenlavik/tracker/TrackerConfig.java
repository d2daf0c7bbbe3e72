package com.fenlavik.tracker;

/**
 * What the app hands the tracker at initialize: its app guid on the tracker server, how long to
 * wait for the install components before sending the install anyway, and the tracker server host.
 */
public class TrackerConfig {
    private final String mAppGuid;
    private final long mExternalSdkTimeout;
    private final String mHost;

    public TrackerConfig(String appGuid, long externalSdkTimeout, String host) {
        mAppGuid = appGuid;
        mExternalSdkTimeout = externalSdkTimeout;
        mHost = host;
    }

    public String getAppGuid() {
        return mAppGuid;
    }

    public long getExternalSdkTimeout() {
        return mExternalSdkTimeout;
    }

    public String getHost() {
        return mHost;
    }
}
