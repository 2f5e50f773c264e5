/*
 * Adapts okhttp's HttpLoggingInterceptor so every line it emits goes to android.util.Log at a
 * chosen priority, under a request tag or a response tag. The Builder collects the on/off switch,
 * level, priority and both tags, and build() passes itself to the constructor. The constructor
 * wires a logger callback and sets the delegate's level, and intercept() only forwards the chain
 * to the delegate.
 */
package com.torsatro.qcfx.common.utils.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs requests and responses to android.util.Log; okhttp's HttpLoggingInterceptor does the work.
 */
public class LoggingInterceptor implements Interceptor {

    public final HttpLoggingInterceptor delegate;
    /**
     * Shared with the logger callback, which switches it when a request or response begins. Header
     * and body lines that follow keep whichever tag was set last.
     */
    public String tag;

    LoggingInterceptor(final Builder builder) {
        // Starts under the request tag, so lines logged before any arrow marker still have a tag.
        tag = builder.request;
        delegate = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                if (message.startsWith("-->")) {
                    tag = builder.request;
                } else if (message.startsWith("<--")) {
                    tag = builder.response;
                }
                Log.println(builder.log, tag, message);
            }
        });
        // Levels map by enum name, so BODY becomes the delegate's BODY. With loggable false, the
        // delegate gets NONE whatever level was chosen.
        delegate.setLevel(builder.loggable ? HttpLoggingInterceptor.Level.valueOf(builder.level.name()) : HttpLoggingInterceptor.Level.NONE);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }

    public static class Builder {
        boolean loggable;
        /**
         * Defaults are BASIC detail at Log.INFO. Logging stays off until loggable(true), and both
         * tags stay null unless set.
         */
        Level level = Level.BASIC;
        int log = Log.INFO;
        String request;
        String response;

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder level(Level level) {
            this.level = level;
            return this;
        }

        public Builder log(int priority) {
            this.log = priority;
            return this;
        }

        public Builder request(String tag) {
            this.request = tag;
            return this;
        }

        public Builder response(String tag) {
            this.response = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
