/*
 * Serializable value for one traffic violation record. Its ordering makes a sorted list put the
 * newest violation first.
 */
package cn.garrenix.c;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 一条违法记录。type：0 有监控照片，1 关联驾驶证，2 关联车辆，3 都没有；0 和 3 为未处理。
 * 按违法时间从新到旧排序。
 */
public class IllegalRecord implements Serializable, Comparable<IllegalRecord> {
	private static final long serialVersionUID = 1L;
	private String recordId, location, content, processResult, relationNotice, relationDetail;
	private int type, points, fine, status;
	private Timestamp time;

	public IllegalRecord(String recordId, int type, Timestamp time, String location, String content,
			String processResult, int points, int fine, int status, String relationNotice, String relationDetail) {
		this.recordId = recordId;
		this.type = type;
		this.time = time;
		this.location = location;
		this.content = content;
		this.processResult = processResult;
		this.points = points;
		this.fine = fine;
		this.status = status;
		this.relationNotice = relationNotice;
		this.relationDetail = relationDetail;
	}

	/** 未处理：有监控照片或无关联 */
	public boolean isUnhandled() {
		return type == 0 || type == 3;
	}

	@Override
	public int compareTo(IllegalRecord other) {
		// A missing time counts as 0 ms, so records without a time sort after every record with a
		// positive timestamp.
		long a = time == null ? 0 : time.getTime();
		long b = other.time == null ? 0 : other.time.getTime();
		// The comparison is reversed to give newest first. With a = 2000 and b = 1000 this returns
		// -1, so this record comes before the other.
		return a < b ? 1 : (a == b ? 0 : -1);
	}

	public String getRecordId() { return recordId; }
	public int getType() { return type; }
	public Timestamp getTime() { return time; }
	public String getLocation() { return location; }
	public String getContent() { return content; }
	public String getProcessResult() { return processResult; }
	public int getPoints() { return points; }
	public int getFine() { return fine; }
	public int getStatus() { return status; }
	public String getRelationNotice() { return relationNotice; }
	public String getRelationDetail() { return relationDetail; }
}
