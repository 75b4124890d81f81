/*
 * Fixed settings for LogHelper: console logging and its minimum level, the batch size and the
 * uploader. Builder collects the values, and build copies them into final fields, so changing the
 * builder later does not affect a config that is already built.
 */
package com.game.log;

import android.content.Context;

/**
 * How {@link LogHelper} logs: to the console at which level, how many events make a batch, and who
 * uploads the batches.
 */
public final class LogConfig {

    final boolean consoleEnabled;
    final boolean fileEnabled;
    final int level;
    final int bufferSize;
    final long maxFileSize;
    final int retentionDays;
    final LogUploader uploader;

    private LogConfig(Builder builder) {
        consoleEnabled = builder.consoleEnabled;
        fileEnabled = builder.fileEnabled;
        level = builder.level;
        bufferSize = builder.bufferSize;
        maxFileSize = builder.maxFileSize;
        retentionDays = builder.retentionDays;
        uploader = builder.uploader;
    }

    public static final class Builder {
        private boolean consoleEnabled;
        private boolean fileEnabled;
        /**
         * Defaults to DEBUG, so LogHelper's debug console line is shown unless a higher level is
         * set; LogHelper checks Log.DEBUG >= level.
         */
        private int level = android.util.Log.DEBUG;
        /**
         * The default of 1 means every event is uploaded as soon as it is logged.
         */
        private int bufferSize = 1;
        private long maxFileSize;
        private int retentionDays;
        private LogUploader uploader;

        public Builder(Context context) {
        }

        public Builder setConsoleEnabled(boolean consoleEnabled) {
            this.consoleEnabled = consoleEnabled;
            return this;
        }

        public Builder setFileEnabled(boolean fileEnabled) {
            this.fileEnabled = fileEnabled;
            return this;
        }

        /** The lowest android.util.Log priority that reaches the console. */
        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        /** How many events are kept before they are uploaded as one batch. */
        public Builder setBufferSize(int bufferSize) {
            // Zero or a negative value becomes 1, so LogHelper's size check always has a batch
            // size it can reach; for example, 0 gives 1 and 5 stays 5.
            this.bufferSize = Math.max(1, bufferSize);
            return this;
        }

        public Builder setMaxFileSize(long maxFileSize) {
            this.maxFileSize = maxFileSize;
            return this;
        }

        public Builder setRetentionDays(int retentionDays) {
            this.retentionDays = retentionDays;
            return this;
        }

        public Builder setUploader(LogUploader uploader) {
            this.uploader = uploader;
            return this;
        }

        public LogConfig build() {
            // Can be called more than once; each call gives a separate config built from the
            // builder's current values.
            return new LogConfig(this);
        }
    }
}
