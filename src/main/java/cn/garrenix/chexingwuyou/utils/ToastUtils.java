/*
 * Displays short messages in a custom toast layout, offset from the top of the screen by half the
 * display height. All public methods share one Toast object, which is built once with the
 * application context and then reused, so each new call swaps in a fresh view. The public isShow
 * switch turns every method into a no-op when it is false. Any exception during display is caught
 * and printed instead of reaching the caller.
 */
package cn.garrenix.chexingwuyou.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrenix.chexingwuyou.R;

public class ToastUtils {
    /**
     * Created lazily by the first call that passes the isShow and null checks, and kept for the
     * life of the process.
     */
    private static Toast toastStart;
    /**
     * All six display methods check this global switch, so setting it to false silences them
     * without changing any caller.
     */
    public static boolean isShow = true;

    private ToastUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 短时间显示Toast
     *
     * @param message 文本内容
     */
    public static void showShort(Context context, CharSequence message) {
        if (isShow && context != null) {

            try {
                View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast, null);
                TextView mTextView = toastRoot.findViewById(R.id.message);
                // Concatenating with an empty string turns a null message into the text "null"
                // instead of passing null to the view.
                mTextView.setText("" + message);
                if (toastStart == null) {
                    // Using the application context keeps the shared toast from holding on to
                    // whichever activity made the first call.
                    toastStart = new Toast(context.getApplicationContext());
                }
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int height = wm.getDefaultDisplay().getHeight();
                // The y offset is half the display height measured from the top, for example 960
                // pixels on a 1920 pixel tall display.
                toastStart.setGravity(Gravity.TOP, 0, height / 2);
                toastStart.setDuration(Toast.LENGTH_SHORT);
                // A new view is inflated on every call, so the text shown on the shared toast is
                // replaced rather than updated.
                toastStart.setView(toastRoot);
                toastStart.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 短时间显示Toast
     *
     * @param message 要显示的数字
     */
    public static void showShort(Context context, int message) {
        if (isShow && context != null) {

            try {
                View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast, null);
                TextView mTextView = toastRoot.findViewById(R.id.message);
                // The integer is shown as its decimal text, so 42 becomes "42". It is not looked
                // up as a resource id.
                mTextView.setText("" + message);
                if (toastStart == null) {
                    toastStart = new Toast(context.getApplicationContext());
                }
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int height = wm.getDefaultDisplay().getHeight();
                toastStart.setGravity(Gravity.TOP, 0, height / 2);
                toastStart.setDuration(Toast.LENGTH_SHORT);
                toastStart.setView(toastRoot);
                toastStart.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 长时间显示Toast
     *
     * @param message 文本内容
     */
    public static void showLong(Context context, CharSequence message) {
        if (isShow && context != null) {
            try {
                View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast, null);
                TextView mTextView = toastRoot.findViewById(R.id.message);
                mTextView.setText("" + message);
                if (toastStart == null) {
                    toastStart = new Toast(context.getApplicationContext());
                }
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int height = wm.getDefaultDisplay().getHeight();
                toastStart.setGravity(Gravity.TOP, 0, height / 2);
                // Same steps as showShort except for the longer duration, which the shared toast
                // keeps until a later call sets it again.
                toastStart.setDuration(Toast.LENGTH_LONG);
                toastStart.setView(toastRoot);
                toastStart.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 长时间显示Toast
     *
     * @param message 要显示的数字
     */
    public static void showLong(Context context, int message) {
        if (isShow && context != null) {
            try {
                View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast, null);
                TextView mTextView = toastRoot.findViewById(R.id.message);
                mTextView.setText("" + message);
                if (toastStart == null) {
                    toastStart = new Toast(context.getApplicationContext());
                }
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int height = wm.getDefaultDisplay().getHeight();
                toastStart.setGravity(Gravity.TOP, 0, height / 2);
                toastStart.setDuration(Toast.LENGTH_LONG);
                toastStart.setView(toastRoot);
                toastStart.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 自定义显示Toast时间
     *
     * @param message  文本内容
     * @param duration 显示时长
     */
    public static void show(Context context, CharSequence message, int duration) {
        if (isShow && context != null) {
            try {
                View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast, null);
                TextView mTextView = toastRoot.findViewById(R.id.message);
                // Unlike the other methods, this one hands the message to the view unchanged, so
                // any styling spans in it are kept.
                mTextView.setText(message);
                if (toastStart == null) {
                    toastStart = new Toast(context.getApplicationContext());
                }
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int height = wm.getDefaultDisplay().getHeight();
                toastStart.setGravity(Gravity.TOP, 0, height / 2);
                // The duration is passed to the toast without any check.
                toastStart.setDuration(duration);
                toastStart.setView(toastRoot);
                toastStart.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 自定义显示Toast时间
     *
     * @param message  要显示的数字
     * @param duration 显示时长
     */
    public static void show(Context context, int message, int duration) {
        if (isShow && context != null) {
            try {
                View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast, null);
                TextView mTextView = toastRoot.findViewById(R.id.message);
                // As in the int overload of showShort, the number is turned into text first, so
                // setText shows it rather than treating it as a resource id.
                mTextView.setText("" + message);
                if (toastStart == null) {
                    toastStart = new Toast(context.getApplicationContext());
                }
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int height = wm.getDefaultDisplay().getHeight();
                toastStart.setGravity(Gravity.TOP, 0, height / 2);
                toastStart.setDuration(duration);
                toastStart.setView(toastRoot);
                toastStart.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
