/*
 * Licence record built by VehicleRepository from the licence table's dabh, jszh, name and score
 * columns. The score is compared with 12 there to raise an alert.
 */
package cn.garrenix.model;

import java.io.Serializable;

/** 驾驶证查询结果：档案编号、驾驶证号、姓名、累积记分 */
public class LicenceResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private String caseNumber, licenseNumber, name;
	private int score;

	public LicenceResult(String caseNumber, String licenseNumber, String name, int score) {
		this.caseNumber = caseNumber;
		this.licenseNumber = licenseNumber;
		this.name = name;
		this.score = score;
	}

	public String getCaseNumber() { return caseNumber; }
	public String getLicenseNumber() { return licenseNumber; }
	public String getName() { return name; }
	public int getScore() { return score; }
}
