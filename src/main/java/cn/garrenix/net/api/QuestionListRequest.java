/*
 * Request to CxwyQuestionAPI. It puts all three MemberQuery fields, including the ones the
 * one-argument constructor leaves null.
 */
package cn.garrenix.net.api;

import cn.garrenix.data.api.ApiRequest;
import cn.garrenix.model.request.MemberQuery;

/** 我提过的问题 */
public class QuestionListRequest extends ApiRequest {

	public QuestionListRequest(MemberQuery query) {
		super(BASE + "CxwyQuestionAPI");
		put("phone", query.phone);
		put("questionId", query.questionId);
		put("deviceId", query.deviceId);
	}
}
