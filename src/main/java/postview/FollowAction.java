/*
 * Contract for a follow list screen that can refresh and switch list style, show a tip, and open
 * either a draft or a post.
 */
package postview;

import listcontract.ListStyleAction;
import listcontract.Refreshable;

import app.feed.RecommendedContent;

public interface FollowAction extends Refreshable, ListStyleAction {

    /**
     * 显示提示消息
     * @param message 提示消息
     */
    void showTip(String message);

    /**
     * 显示草稿
     */
    void showDraft(RecommendedContent data);

    /**
     * 显示博文
     */
    void showPost(RecommendedContent data);

}
