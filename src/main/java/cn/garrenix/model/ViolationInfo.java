/*
 * Serializable record of one violation, fixed by the constructor. The fine and points are plain
 * ints, so an absent value cannot be told apart from 0.
 */
package cn.garrenix.model;

import java.io.Serializable;
import java.util.Date;

/** 待处理的一条违法 */
public class ViolationInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String plateNumber, place, content;
	private Date time;
	private int fine, points;

	/**
	 * The time is the second argument, before place and content.
	 */
	public ViolationInfo(String plateNumber, Date time, String place, String content, int fine, int points) {
		this.plateNumber = plateNumber;
		this.time = time;
		this.place = place;
		this.content = content;
		this.fine = fine;
		this.points = points;
	}

	public String getPlateNumber() { return plateNumber; }
	public Date getTime() { return time; }
	public String getPlace() { return place; }
	public String getContent() { return content; }
	public int getFine() { return fine; }
	public int getPoints() { return points; }
}
