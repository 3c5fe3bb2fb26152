/*
 * Creates ErrorInfo values with the generic code -1 and an optional message that defaults to
 * empty.
 */
package com.s.plugin.platform.entity;

import com.s.core.entity.ErrorInfo;

public final class ErrorFactory {
    public static final int CODE = -1;

    public static ErrorInfo create() {
        return create("");
    }

    public static ErrorInfo create(String msg) {
        return new ErrorInfo(CODE, msg);
    }
}
