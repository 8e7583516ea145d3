/*
 * Builds an initials string by replacing each Chinese character with the first letter of its first
 * pinyin reading from pinyin4j.
 */
package cn.garrenix.chexingwuyou.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字拼音工具
 */
public class PinyinUtils {

    private PinyinUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 每个汉字取拼音首字母（小写，多音字取第一个读音），其他字符原样保留
     */
    public static String getFirstSpell(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
            // pinyin4j returns null for characters that are not Chinese, so they are kept as they
            // are. For example, "北京A" becomes "bjA".
            sb.append(pinyins != null && pinyins.length > 0 ? pinyins[0].charAt(0) : c);
        }
        return sb.toString();
    }
}
