/*
 * Bundles what online violation processing needs into one Serializable object. The fields are set
 * only in the constructor and have no setters. serialVersionUID is fixed at 1 so serialized forms
 * match while the fields stay the same.
 */
package cn.garrenix.model;

import java.io.Serializable;
import java.util.Date;

/** 网上处理违法所需的数据：令牌、违法、驾驶证与处理时间 */
public class DxbaData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String token;
	private ViolationInfo violation;
	private LicenceResult licence;
	private Date processTime;

	public DxbaData(String token, ViolationInfo violation, LicenceResult licence, Date processTime) {
		this.token = token;
		this.violation = violation;
		this.licence = licence;
		this.processTime = processTime;
	}

	public String getToken() { return token; }
	public ViolationInfo getViolation() { return violation; }
	public LicenceResult getLicence() { return licence; }
	public Date getProcessTime() { return processTime; }
}
