/*
 * Serializable licence key holding dabh and jszh. getLicenseNumber and getDisplayName both return
 * jszh.
 */
package cn.garrenix.model.entity;

import java.io.Serializable;

/** 驾驶证：档案编号（dabh）与驾驶证号（jszh） */
public class DriverLicense implements Serializable {
	private static final long serialVersionUID = 1L;
	private String dabh, jszh;

	public DriverLicense(String dabh, String jszh) {
		this.dabh = dabh;
		this.jszh = jszh;
	}

	public String getDabh() { return dabh; }
	public String getLicenseNumber() { return jszh; }
	public String getDisplayName() { return jszh; }
}
