/*
 * Abstract presenter contract for question mailbox work: subclasses handle a single question item,
 * a reply with keywords, a clear action, and message or mailbox-category queries filtered by
 * keywords and a date range.
 */
package app.question;

import com.weldalin.pome.data.type.ProfileMailboxCategory;

import app.content.ContentTimeFilterDateRange;
import app.feed.QuestionAnswerItem;
import app.lifecycle3.RxPresenter;

public abstract class MailboxHandler extends RxPresenter {
    public abstract void handleQuestion(QuestionAnswerItem data);

    public abstract void handleReply(String text, String keywords);

    public abstract void handleClear();

    public abstract void handleMessage(int fold, String keywords, ContentTimeFilterDateRange range);

    public abstract void handleMailbox(ProfileMailboxCategory mailbox, String keywords, ContentTimeFilterDateRange range);
}
