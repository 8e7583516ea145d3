// Stand-in for OkGo 3's PostRequest: sends its parameters as a form, multipart when a file is among them.
package com.lzy.okgo.request;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T> {
    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> params(Map<String, String> params, boolean... isReplace) {
        putAll(params, isReplace);
        return this;
    }

    public PostRequest<T> params(String key, String value, boolean... isReplace) {
        put(key, value, isReplace);
        return this;
    }

    public PostRequest<T> params(String key, float value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        put(key, file);
        return this;
    }

    @Override
    okhttp3.Request.Builder build(String url) {
        boolean multipart = false;
        for (Object[] param : params) multipart |= param[1] instanceof File;
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Object[] param : params) {
                if (param[1] instanceof File) {
                    File file = (File) param[1];
                    // Every file part is sent as application/octet-stream here, whereas OkGo 3
                    // guesses the part's type from the file name.
                    builder.addFormDataPart((String) param[0], file.getName(),
                            RequestBody.create(MediaType.get("application/octet-stream"), file));
                } else {
                    builder.addFormDataPart((String) param[0], (String) param[1]);
                }
            }
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Object[] param : params) builder.add((String) param[0], (String) param[1]);
            body = builder.build();
        }
        return new okhttp3.Request.Builder().url(url).post(body);
    }
}
