/*
 * Thin wrappers over android.util.Log at info, error and assert levels, plus a JSON pretty-printer
 * at debug level. Every message goes through String.valueOf, so a null message logs as "null".
 */
package cn.garrenix.chexingwuyou.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;

/**
 * 日志工具：带标签的重载把第一个参数作为标签，其余用默认标签
 */
public class KLog {
    private static final String TAG = "KLog";

    private KLog() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * For an exception argument, Java picks this overload over e(String, Object) because it is
     * more specific, so the stack trace is included.
     */
    public static void e(String tag, Throwable tr) {
        Log.e(tag, String.valueOf(tr), tr);
    }

    public static void a(Object msg) {
        // ASSERT is the highest priority, so these lines pass any logcat level filter.
        Log.println(Log.ASSERT, TAG, String.valueOf(msg));
    }

    public static void a(String tag, Object msg) {
        Log.println(Log.ASSERT, tag, String.valueOf(msg));
    }

    /**
     * 格式化输出json，不是json时原样输出
     */
    public static void json(String tag, String json) {
        String msg = json;
        try {
            // JSON.parse accepts objects, arrays and plain values. Any input it rejects leaves msg
            // as the original text.
            msg = JSON.toJSONString(JSON.parse(json), true);
        } catch (Exception e) {
            // 原样输出
        }
        Log.d(tag, String.valueOf(msg));
    }
}
