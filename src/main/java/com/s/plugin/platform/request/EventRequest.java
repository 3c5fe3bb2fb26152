/*
 * Posts a named game event with the caller's parameters to the "event" path and reports either the
 * reply data or an error.
 */
package com.s.plugin.platform.request;

import android.content.Context;

import com.s.core.common.ParamsBuilder;
import com.s.core.entity.ErrorInfo;
import com.s.core.entity.ResultInfo;
import com.s.core.network.NetworkManager;

import java.util.Map;

public class EventRequest {
    /**
     * The request starts in the constructor. The "event" key replaces any caller key of that name.
     * The listener fires once on the main thread: onResultInfo for code 0, otherwise onError.
     */
    public EventRequest(Context context, String name, Map<String, String> params, ResultListener listener) {
        NetworkManager.getInstance().post("event", new ParamsBuilder<>(params).put("event", name).build(), response -> {
            if (response.isSuccess()) {
                listener.onResultInfo(new ResultInfo(name, response.getData()));
            } else {
                listener.onError(new ErrorInfo(response.code, response.message));
            }
        });
    }
}
