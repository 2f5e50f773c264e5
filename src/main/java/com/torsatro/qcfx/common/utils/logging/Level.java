package com.torsatro.qcfx.common.utils.logging;

/**
 * 日志详细程度，与 okhttp 的 HttpLoggingInterceptor.Level 同名
 */
public enum Level {
    NONE, BASIC, HEADERS, BODY
}
