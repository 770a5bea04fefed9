package com.weldalin.pome.mvp.view.question;

import listcontract.Refreshable;
import app.lifecycle3.AdHost;

import app.feed.QuestionAnswerItem;

/**
 * View contract that can refresh and present a QuestionAnswerItem as a single question, a detail
 * or a list.
 */
public interface QuestionView extends AdHost, Refreshable {

    void showQuestion(QuestionAnswerItem item);

    void showQuestionDetail(QuestionAnswerItem item);

    void showQuestionList(QuestionAnswerItem item);

}
