/*
 * Immutable parameters read by QuestionListRequest and SubmitQuestionRequest. The one-argument
 * constructor leaves questionId and deviceId null.
 */
package cn.garrenix.model.request;

/** 会员查询条件：手机号、问题编号、设备号 */
public class MemberQuery {
	public final String phone;
	public final String questionId;
	public final String deviceId;

	public MemberQuery(String phone) {
		this(phone, null, null);
	}

	public MemberQuery(String phone, String questionId, String deviceId) {
		this.phone = phone;
		this.questionId = questionId;
		this.deviceId = deviceId;
	}
}
