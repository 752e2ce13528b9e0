/*
 * Holds the settings for one socket connection: a context, the server URI, uid and rid, and
 * buffer, timeout and heartbeat values. Instances are made only through Builder. Its constructor
 * takes the four required values, and its setters override the defaults and return the builder for
 * chaining. build copies every field into a new object that has getters but no setters.
 */
package com.calmeno.websocket.connect;

import android.content.Context;

public class ConnectionConfig {
    private Context context;
    private String uri;
    private int readBufferSize;
    private long connectionTimeout;
    private String uid;
    private String rid;
    private int heartBeatInterval;

    private ConnectionConfig() {
    }

    public static class Builder {
        private Context context;
        private String uri;
        private String uid;
        private String rid;
        /**
         * Defaults: 10240 for the read buffer, a 10 000 ms connect timeout and 60 000 ms between
         * heartbeats.
         */
        private int readBufferSize = 10240;
        private long connectionTimeout = 10 * 1000L;  // 10s
        private int heartBeatInterval = 60 * 1000;

        public Builder(Context context, String uri, String uid, String rid) {
            this.context = context;
            this.uri = uri;
            this.uid = uid;
            this.rid = rid;
        }

        public Builder setReadBufferSize(int readBufferSize) {
            this.readBufferSize = readBufferSize;
            return this;
        }

        public Builder setConnectionTimeout(long connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        /**
         * Milliseconds that HeartBeatTask sleeps between packets; there is no range check, so 0
         * makes it send without pausing.
         */
        public Builder setHeartBeatInterval(int heartBeatInterval) {
            this.heartBeatInterval = heartBeatInterval;
            return this;
        }

        private void applyConfig(ConnectionConfig config) {
            config.context = context;
            config.uri = uri;
            config.uid = uid;
            config.rid = rid;
            config.heartBeatInterval = heartBeatInterval;
            config.readBufferSize = readBufferSize;
            config.connectionTimeout = connectionTimeout;
        }

        /**
         * Each call yields a new instance, so later setter calls on the same builder do not change
         * configs already built.
         */
        public ConnectionConfig build() {
            ConnectionConfig config = new ConnectionConfig();
            applyConfig(config);
            return config;
        }
    }

    public Context getContext() {
        return context;
    }

    public String getUri() {
        return uri;
    }

    public int getReadBufferSize() {
        return readBufferSize;
    }

    public long getConnectionTimeout() {
        return connectionTimeout;
    }

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }

    public int getHeartBeatInterval() {
        return heartBeatInterval;
    }
}
