/*
 * Declares the callbacks a question-list screen receives beyond AdHost: a profile event, pages of
 * QuestionAnswerItem with a cursor, a category listing, a deleted item and a subscription config.
 * The nested Defaults helpers forward to these callbacks after substituting defaults for arguments
 * flagged in the mask. Each helper throws UnsupportedOperationException whenever marker is
 * non-null.
 */
package app.question;

import com.weldalin.pome.data.dto.SubscriptionConfigDto;

import java.util.List;

import app.feed.QuestionAnswerItem;
import app.lifecycle3.AdHost;
import event.QuestionEvent;

public interface QuestionListView extends AdHost {
    void showProfile(QuestionEvent act);

    void show(String cursor, List<QuestionAnswerItem> list, String extra);

    void showCategory(String categoryName, List<QuestionAnswerItem> list, String cursor, boolean description, String extra);

    void deleteQuestion(QuestionAnswerItem deletedQuestion, String extra);

    void showSubscription(String action, SubscriptionConfigDto config, String extra);

    /**
     * 按掩码为省略的参数填入默认值后调用
     */
    abstract class Defaults {
        /**
         * deletedQuestion is always passed through; only bit 2 is read, nulling extra, so mask 2
         * forwards (deletedQuestion, null).
         */
        public static void deleteQuestion(QuestionListView view, QuestionAnswerItem deletedQuestion, String extra, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteQuestion");
            }
            view.deleteQuestion(deletedQuestion, (mask & 2) != 0 ? null : extra);
        }

        /**
         * cursor is never replaced; bit 2 nulls list and bit 4 nulls extra, so mask 6 forwards
         * (cursor, null, null).
         */
        public static void show(QuestionListView view, String cursor, List<QuestionAnswerItem> list, String extra, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
            }
            view.show(cursor, (mask & 2) != 0 ? null : list, (mask & 4) != 0 ? null : extra);
        }

        /**
         * Bits 2, 4, 8 and 0x10 map to list, cursor, description and extra, with description
         * falling back to false; for example mask 0x0C calls showCategory(categoryName, list,
         * categoryName, false, extra).
         */
        public static void showCategory(QuestionListView view, String categoryName, List<QuestionAnswerItem> list, String cursor, boolean description, String extra, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showCategory");
            }
            // 省略 cursor 时使用 categoryName
            view.showCategory(categoryName, (mask & 2) != 0 ? null : list, (mask & 4) != 0 ? categoryName : cursor, (mask & 8) != 0 ? false : description,
                    (mask & 0x10) != 0 ? null : extra);
        }
    }
}
