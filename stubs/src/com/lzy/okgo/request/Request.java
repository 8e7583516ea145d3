// Stand-in for OkGo 3's request base: runs the call on OkHttp and reports to the callback on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.ApiServer;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T> {
    protected final String url;
    protected Object tag;
    /** Name and value pairs in the order given; a value is a String or a File. */
    protected final List<Object[]> params = new ArrayList<>();

    Request(String url) {
        this.url = url;
    }

    void put(String key, Object value, boolean... isReplace) {
        if (isReplace.length == 0 || isReplace[0]) {
            for (Iterator<Object[]> it = params.iterator(); it.hasNext(); ) {
                if (it.next()[0].equals(key)) it.remove();
            }
        }
        // A missing value (e.g. no stored serial when logged out) is not sent.
        if (value != null) params.add(new Object[]{key, value});
    }

    void putAll(Map<String, String> map, boolean... isReplace) {
        for (Map.Entry<String, String> entry : map.entrySet()) put(entry.getKey(), entry.getValue(), isReplace);
    }

    abstract okhttp3.Request.Builder build(String url);

    /**
     * Only onSuccess or onError is ever called here, whereas OkGo 3 also calls the callback's
     * onStart before the request and onFinish after it.
     */
    public void execute(final StringCallback callback) {
        // The address passes through ApiServer.rewrite before the call is built, a step OkGo 3
        // itself does not take.
        okhttp3.Request request = build(ApiServer.rewrite(url)).tag(tag).build();
        final Handler main = new Handler(Looper.getMainLooper());
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, false, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    deliver(call, response.isSuccessful(), response.body().string());
                } catch (IOException e) {
                    deliver(call, false, null);
                }
            }

            private void deliver(final Call call, final boolean success, final String body) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (call.isCanceled()) return;
                        if (success) {
                            callback.onSuccess(new Response<>(body));
                        } else {
                            callback.onError(new Response<>(body));
                        }
                    }
                });
            }
        });
    }
}
