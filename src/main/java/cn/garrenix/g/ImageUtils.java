/*
 * Keeps only the ASCII letters and digits of a record id, so "AB-12/3" gives "AB123".
 */
package cn.garrenix.g;

/** 交管图片的存放目录 */
public class ImageUtils {

	/** 目录名：违法记录编号中的字母和数字 */
	public static String getFolderName(String recordId) {
		return recordId == null ? "" : recordId.replaceAll("[^A-Za-z0-9]", "");
	}
}
