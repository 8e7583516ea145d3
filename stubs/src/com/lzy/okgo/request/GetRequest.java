// Stand-in for OkGo 3's GetRequest: sends its parameters in the query string.
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T> {
    public GetRequest(String url) {
        super(url);
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public GetRequest<T> params(Map<String, String> params, boolean... isReplace) {
        putAll(params, isReplace);
        return this;
    }

    public GetRequest<T> params(String key, String value, boolean... isReplace) {
        put(key, value, isReplace);
        return this;
    }

    public GetRequest<T> params(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
        return this;
    }

    @Override
    okhttp3.Request.Builder build(String url) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Object[] param : params) builder.addQueryParameter((String) param[0], (String) param[1]);
        return new okhttp3.Request.Builder().url(builder.build());
    }
}
