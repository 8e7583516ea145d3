package cn.garrenix.chexingwuyou.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * SharePreference封装的工具集合
 */
public class PreferencesUtils {

    /**
     * 默认共享文件参数名
     */
    public static String PREFERENCE_NAME = "cn.garrenix.chexingwuyou.preference";

    private static byte[] lock = new byte[0];
    private static PreferencesUtils instance;
    private static boolean sIsAtLeastGB = false;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            sIsAtLeastGB = true;
        }
    }

    private PreferencesUtils() {
    }

    /**
     * 写入共享数据
     *
     * @param editor
     */
    public static void apply(SharedPreferences.Editor editor) {
        if (sIsAtLeastGB) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * 获取当前类的唯一实例
     *
     * @return 当前类的唯一实例(防止频繁创建)
     */
    public static PreferencesUtils getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PreferencesUtils();
                }
            }
        }
        return instance;
    }

    // --------------------------- 插入数据区 start---------------------------

    /**
     * 保存字符串到共享文件中.
     * <p>
     * 注: apply() 不需要返回值 . commit()需要返回值，可以通过flag来进行逻辑操作
     *
     * @param context 上下文
     * @param key     键值
     * @param value   值
     */
    public synchronized void putString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        apply(editor);
    }

    /**
     * 保存Int到共享文件中.
     * <p>
     * 注: apply() 不需要返回值 . commit()需要返回值，可以通过flag来进行逻辑操作
     *
     * @param context 上下文
     * @param key     键值
     * @param value   值
     */
    public synchronized void putInt(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        apply(editor);
    }

    /**
     * 保存Long到共享文件中.
     * <p>
     * 注: apply() 不需要返回值 . commit()需要返回值，可以通过flag来进行逻辑操作
     *
     * @param context 上下文
     * @param key     键值
     * @param value   值
     */
    public synchronized void putLong(Context context, String key, long value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        apply(editor);
    }

    /**
     * 保存Float到共享文件中.
     * <p>
     * 注: apply() 不需要返回值 . commit()需要返回值，可以通过flag来进行逻辑操作
     *
     * @param context 上下文
     * @param key     键值
     * @param value   值
     */
    public synchronized void putFloat(Context context, String key, float value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(key, value);
        apply(editor);
    }

    /**
     * 保存Boolean到共享文件中.
     * <p>
     * 注: apply() 不需要返回值 . commit()需要返回值，可以通过flag来进行逻辑操作
     *
     * @param context 上下文
     * @param key     键值
     * @param value   值
     */
    public synchronized void putBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        apply(editor);
    }

    // --------------------------- 插入数据区 end ---------------------------

    // --------------------------- 获取数据区 start---------------------------

    /**
     * 从共享文件中获取字符串值.（可用来判断改key下value是否存在）
     *
     * @param context 上下文
     * @param key     键值
     * @return key对应的value; 找不到则返回NULL
     */
    public String getString(Context context, String key) {
        return getString(context, key, null);
    }

    /**
     * 从共享文件中获取字符串值.
     *
     * @param context 上下文
     * @param key     键值
     * @param lDef    默认值
     * @return key对应的value; 找不到则返回默认值
     */
    public String getString(Context context, String key, String lDef) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_MULTI_PROCESS);
        return settings.getString(key, lDef);
    }

    /**
     * 从共享文件中获取Int值.
     *
     * @param context 上下文
     * @param key     键值
     * @return key对应的value; 找不到则返回-1
     */
    public int getInt(Context context, String key) {
        return getInt(context, key, -1);
    }

    /**
     * 从共享文件中获取Int值.
     *
     * @param context 上下文
     * @param key     键值
     * @param lDef    默认值
     * @return key对应的value; 找不到则返回int默认值
     */
    public int getInt(Context context, String key, int lDef) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_MULTI_PROCESS);
        return settings.getInt(key, lDef);
    }

    /**
     * 从共享文件中获取Long值.
     *
     * @param context 上下文
     * @param key     键值
     * @return key对应的value; 找不到则返回-1
     */
    public long getLong(Context context, String key) {
        return getLong(context, key, -1);
    }

    /**
     * 从共享文件中获取Long值.
     *
     * @param context 上下文
     * @param key     键值
     * @param lDef    默认值
     * @return key对应的value; 找不到则返回long默认值
     */
    public long getLong(Context context, String key, long lDef) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_MULTI_PROCESS);
        return settings.getLong(key, lDef);
    }

    /**
     * 从共享文件中获取Float值.
     *
     * @param context 上下文
     * @param key     键值
     * @return key对应的value; 找不到则返回-1
     */
    public float getFloat(Context context, String key) {
        return getFloat(context, key, -1);
    }

    /**
     * 从共享文件中获取Float值.
     *
     * @param context 上下文
     * @param key     键值
     * @param lDef    默认值
     * @return key对应的value; 找不到则返回float默认值
     */
    public float getFloat(Context context, String key, float lDef) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_MULTI_PROCESS);
        return settings.getFloat(key, lDef);
    }

    /**
     * 从共享文件中获取Boolean值.
     *
     * @param context 上下文
     * @param key     键值
     * @return key对应的value; 找不到则返回false
     */
    public boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    /**
     * 从共享文件中获取Boolean值.
     *
     * @param context 上下文
     * @param key     键值
     * @param lDef    默认值
     * @return key对应的value; 找不到则返回boolean默认值
     */
    public boolean getBoolean(Context context, String key, boolean lDef) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_MULTI_PROCESS);
        return settings.getBoolean(key, lDef);
    }

    // --------------------------- 获取数据区 end ---------------------------

    // --------------------------- 移除数据区 start---------------------------


    /**
     * 移除指定key值的内容
     *
     * @param context 上下文
     * @param key     key值
     */
    public synchronized void remove(Context context, String... key) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = settings.edit();
        for (String k : key) {
            editor.remove(k);
        }
        editor.commit();
    }

    /**
     * 清空文件
     *
     * @param context 上下文
     */
    public synchronized void clear(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }

    // --------------------------- 移除数据区 end ---------------------------
}
