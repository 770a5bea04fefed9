/*
 * Declares a screen callback that shows a QuestionAnswerItem with a cursor, plus a Defaults helper
 * that forwards to it.
 */
package app.question;

import app.feed.QuestionAnswerItem;
import app.lifecycle3.AdHost;

public interface QuestionView extends AdHost {

    void showQuestion(QuestionAnswerItem first, String cursor);

    /**
     * 按掩码为省略的参数填入默认值后调用
     */
    abstract class Defaults {
        /**
         * Bit 1 nulls first and bit 2 nulls cursor; a non-null marker throws before any call is
         * made.
         */
        public static void showQuestion(QuestionView view, QuestionAnswerItem first, String cursor, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showQuestion");
            }
            view.showQuestion((mask & 1) != 0 ? null : first, (mask & 2) != 0 ? null : cursor);
        }
    }
}
