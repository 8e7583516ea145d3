/*
 * Reads an asset file as UTF-8 text, line by line, into one string.
 */
package cn.garrenix.chexingwuyou.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取assets中的json文件
 */
public class AppJsonFileReader {

    private AppJsonFileReader() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * @return 文件内容，读取失败时返回已读到的部分（可能为""）
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            // Decoded as UTF-8 whatever the platform default charset is.
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line gets '\n' appended, so line endings are normalised and non-empty
                // content always ends with '\n'. For example, a file "a\r\nb" gives "a\nb\n".
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the stream is released even when reading throws; a failure
            // while closing is only logged.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
