/*
 * Regex checks for form fields plus a carrier lookup by number prefix. Each check returns false,
 * or 0, for null.
 */
package cn.garrenix.util;

import java.util.regex.Pattern;

/** 输入校验与手机号运营商判断 */
public class MobileTypeUtils {
	/**
	 * Any 11-digit number starting 13 to 19 passes, even with a prefix that no carrier pattern
	 * lists.
	 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern YD = Pattern.compile("^1(3[4-9]|4[7]|5[0-27-9]|78|8[2-478]|98)\\d{8}$");
	private static final Pattern DX = Pattern.compile("^1(33|49|53|7[37]|8[019]|9[139])\\d{8}$");
	private static final Pattern LT = Pattern.compile("^1(3[0-2]|45|5[56]|7[56]|8[56]|66)\\d{8}$");

	/** 档案编号：12位数字 */
	public static boolean isValidDabh(String dabh) {
		return dabh != null && dabh.matches("\\d{12}");
	}

	/** 驾驶证号：15位或18位身份证号 */
	public static boolean isValidJszh(String jszh) {
		// Only an uppercase X is accepted as the last character of an 18-character number.
		return jszh != null && jszh.matches("\\d{15}|\\d{17}[0-9X]");
	}

	public static boolean isValidPhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	/** 密码：6到16位 */
	public static boolean isValidPassword(String password) {
		// Counts UTF-16 chars and does not check which characters they are.
		return password != null && password.length() >= 6 && password.length() <= 16;
	}

	/** 号牌号码：省份简称 + 字母 + 5位字母或数字（末位可为挂、学、警） */
	public static boolean isValidPlate(String plate) {
		// Requires exactly seven characters: a CJK ideograph, an uppercase letter, four letters or
		// digits, then a letter, digit or one of three listed characters. Lowercase letters fail.
		return plate != null && plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{4}[A-Z0-9\\u6302\\u5b66\\u8b66]");
	}

	/** 0 无效，1 移动，2 电信，3 联通 */
	public static int getMobileType(String phone) {
		if (phone == null) {
			return 0;
		}
		if (YD.matcher(phone).matches()) {
			return 1;
		}
		if (DX.matcher(phone).matches()) {
			return 2;
		}
		if (LT.matcher(phone).matches()) {
			return 3;
		}
		// "16012345678" passes isValidPhone but matches no carrier pattern, so it gets 0.
		return 0;
	}
}
