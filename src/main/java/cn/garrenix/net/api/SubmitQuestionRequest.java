/*
 * Request to CxwyQuestionAddAPI sending phone, deviceId and the content. The query's questionId is
 * not sent.
 */
package cn.garrenix.net.api;

import cn.garrenix.data.api.ApiRequest;
import cn.garrenix.model.request.MemberQuery;

/** 提交一条意见反馈 */
public class SubmitQuestionRequest extends ApiRequest {

	public SubmitQuestionRequest(MemberQuery query, String content) {
		super(BASE + "CxwyQuestionAddAPI");
		put("phone", query.phone);
		put("deviceId", query.deviceId);
		put("content", content);
	}
}
