/*
 * Translates plate type names to codes and back through two parallel arrays, and expands vehicle
 * status letters into names held in one string.
 */
package cn.garrenix.util;

/** 号牌种类（名称与公安代码一一对应）和车辆状态 */
public class PlateTypeList {
	public static final String[] names = { "小型汽车", "大型汽车", "使馆汽车", "领馆汽车", "境外汽车", "外籍汽车",
			"两、三轮摩托车", "轻便摩托车", "使馆摩托车", "领馆摩托车", "境外摩托车", "外籍摩托车", "农用运输车",
			"拖拉机", "挂车", "教练汽车", "教练摩托车", "临时入境汽车", "临时入境摩托车", "临时行驶车", "警用汽车",
			"警用摩托" };
	/**
	 * The same array object as names, not a copy.
	 */
	public static final String[] PLATE_TYPES = names;
	/**
	 * Index i here belongs to names[i]: the first name maps to "02" and the second to "01".
	 */
	static final String[] CODES = { "02", "01", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13",
			"14", "15", "16", "17", "20", "21", "22", "23", "24" };
	/**
	 * Each status is an uppercase letter followed by its name, which runs to the next uppercase
	 * letter; F is absent.
	 */
	private static final String STATUS = "A正常B转出C被盗抢D停驶E注销G违法未处理H海关监管I事故未处理J嫌疑车K查封L暂扣"
			+ "M强制注销N事故逃逸O锁定P达到报废标准Q逾期未检验";

	/** 名称转代码，未知名称返回null */
	public static String toCode(String name) {
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(name)) {
				return CODES[i];
			}
		}
		return null;
	}

	/** 代码转名称，未知代码原样返回 */
	public static String toName(String code) {
		for (int i = 0; i < CODES.length; i++) {
			if (CODES[i].equals(code)) {
				return names[i];
			}
		}
		return code;
	}

	/** 车辆状态代码（可为多个字母）转中文，以逗号分隔 */
	public static String toStatusName(String clzt) {
		if (clzt == null || clzt.length() == 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (char c : clzt.toCharArray()) {
			int i = STATUS.indexOf(c);
			if (i < 0) {
				continue;
			}
			int end = i + 1;
			// Scans to the next A to Z letter or to the end. For "AG" the result is the name after
			// A, a full-width comma, then the name after G. Unknown letters such as F are skipped,
			// and a repeated letter appears twice.
			while (end < STATUS.length() && (STATUS.charAt(end) < 'A' || STATUS.charAt(end) > 'Z')) {
				end++;
			}
			if (sb.length() > 0) {
				sb.append("，");
			}
			sb.append(STATUS.substring(i + 1, end));
		}
		return sb.toString();
	}
}
