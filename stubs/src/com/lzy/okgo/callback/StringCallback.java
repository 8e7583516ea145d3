// Stand-in for OkGo 3's StringCallback: receives a request's reply as text on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {
    public abstract void onSuccess(Response<String> response);

    /** A transport failure or a status other than 2xx; the callers' overrides chain to this one. */
    public void onError(Response<String> response) {
    }
}
