package cc;

import app.feed.PostItem;

/**
 * 广场列表页的动态操作回调
 */
public interface PostActionListener {

    default void onLikeClick(PostItem postVo) {
    }

    default void onPostRemoved(PostItem postVo, String error) {
    }

    default void pauseFeed() {
    }
}
