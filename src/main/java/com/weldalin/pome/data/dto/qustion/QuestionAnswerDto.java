/*
 * Bundles a question, its answer and the status, visibility, event-time, subscription and user
 * fields of one question-and-answer item, as plain public fields with no logic.
 */
package com.weldalin.pome.data.dto.qustion;

import com.weldalin.pome.data.dto.UserDto;
import com.weldalin.pome.data.dto.post.PostDto;

import java.util.List;

import org.joda.time.DateTime;

public class QuestionAnswerDto {
    //问答id
    public String id;
    //问题
    public QuestionDto question;
    //回答
    public AnswerDto answer;
    public String code;
    public PostDto post;
    public Integer status;
    public int answerVisibilityPolicy;
    public Boolean privacy;

    public Integer from;
    public Boolean traceQuestion;
    /**
     * Nested items of this same type, so one item can carry a list of others.
     */
    public List<QuestionAnswerDto> relate;
    public String eventTimeType;
    public DateTime eventTime;
    public boolean isSubscribed;
    public Integer limitFlag;
    public Boolean relateMe;
    public UserDto answerUser;
    public Boolean modify;
    public Boolean todayChatInvited;
}
