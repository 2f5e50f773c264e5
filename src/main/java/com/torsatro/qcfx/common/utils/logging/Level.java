/*
 * Logging detail levels whose names match okhttp's HttpLoggingInterceptor.Level, which
 * LoggingInterceptor converts by name.
 */
package com.torsatro.qcfx.common.utils.logging;

public enum Level {
    NONE, BASIC, HEADERS, BODY
}
