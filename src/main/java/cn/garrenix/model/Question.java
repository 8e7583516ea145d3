/*
 * Feedback entry pairing a question and its time with the reply, the reply's time and a status
 * flag. All fields are set by the constructor and have no setters.
 */
package cn.garrenix.model;

import java.io.Serializable;
import java.util.Date;

/** 意见反馈的问题与回复；answerStatus 为1表示已回复 */
public class Question implements Serializable {
	private static final long serialVersionUID = 1L;
	private String questionContent, answerContent;
	private Date questionTime, answerTime;
	private int answerStatus;

	/**
	 * The argument order differs from the field grouping: question content, question time, status,
	 * answer content, answer time.
	 */
	public Question(String questionContent, Date questionTime, int answerStatus, String answerContent,
			Date answerTime) {
		this.questionContent = questionContent;
		this.questionTime = questionTime;
		this.answerStatus = answerStatus;
		this.answerContent = answerContent;
		this.answerTime = answerTime;
	}

	public String getQuestionContent() { return questionContent; }
	public Date getQuestionTime() { return questionTime; }
	public int getAnswerStatus() { return answerStatus; }
	public String getAnswerContent() { return answerContent; }
	public Date getAnswerTime() { return answerTime; }
}
