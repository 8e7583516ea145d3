/*
 * Parses the fixed AREAS table, once per instance, into provinces in table order, each holding its
 * areas as Province objects. Callers list the provinces, list one province's areas, or look an
 * area up by name.
 */
package cn.garrenix.db;

import android.content.Context;

import cn.garrenix.model.Province;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 违法查询的地区：省份下的查询地区，各自的区域编号与代码，以及发动机号、车架号要不要填、填后几位（0 全部）。
 * "贵州全省" 走贵州省的车辆查询。
 */
public class ProvinceStorage {
	/** 省份|地区|区域编号|区域代码|要发动机号|位数|要车架号|位数 */
	private static final String[] AREAS = { "贵州|贵州全省|1|520000|1|6|0|0", "贵州|贵阳|2|520100|1|6|0|0",
			"贵州|遵义|3|520300|1|6|0|0", "四川|成都|10|510100|1|6|1|6", "重庆|重庆|20|500000|1|6|0|0",
			"云南|昆明|30|530100|1|6|0|0", "北京|北京|40|110000|1|0|0|0", "上海|上海|50|310000|1|0|0|0",
			"广东|广州|60|440100|0|0|1|6", "广东|深圳|61|440300|0|0|1|6" };

	private final Map<String, ArrayList<Province>> provinces = new LinkedHashMap<String, ArrayList<Province>>();

	public ProvinceStorage(Context context) {
		for (String row : AREAS) {
			// split takes a regex, so the bar must be escaped; unescaped, it would split between
			// every character.
			String[] f = row.split("\\|");
			ArrayList<Province> areas = provinces.get(f[0]);
			if (areas == null) {
				areas = new ArrayList<Province>();
				provinces.put(f[0], areas);
			}
			// Example: "广东|广州|60|440100|0|0|1|6" gives 广州 with id 60 and code 440100, needing no
			// 发动机号 and the last 6 digits of the 车架号.
			areas.add(new Province(f[1], Integer.parseInt(f[2]), f[3], Integer.parseInt(f[4]), Integer.parseInt(f[5]),
					Integer.parseInt(f[6]), Integer.parseInt(f[7])));
		}
	}

	public List<String> getProvinces() {
		return new ArrayList<String>(provinces.keySet());
	}

	/** 省份下的查询地区，未知省份为空表 */
	public List<Province> getCities(String province) {
		ArrayList<Province> areas = provinces.get(province);
		// A copy is returned, so callers can change the list without touching the table.
		return areas == null ? new ArrayList<Province>() : new ArrayList<Province>(areas);
	}

	/** 按地区名称找，没有时返回null */
	public Province findByName(String area) {
		for (List<Province> areas : provinces.values()) {
			for (Province p : areas) {
				// Area names in AREAS are distinct, so the first match is the only one.
				if (p.getName().equals(area)) {
					return p;
				}
			}
		}
		return null;
	}

	public Province load(String area) {
		return findByName(area);
	}
}
