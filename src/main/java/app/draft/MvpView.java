/*
 * View callback for the outcome of deleting a post, with a static helper that fills in a default
 * error before calling the view.
 */
package app.draft;

import app.feed.PostItem;

import app.lifecycle3.AdHost;

public interface MvpView extends AdHost {

    void deletePostResult(PostItem post, String error);

    abstract class DeletePostDefaults {
        /**
         * Bit 2 of mask resets error to null, so mask 2 delivers deletePostResult(post, null); any
         * non-null handler throws instead of forwarding.
         */
        public static void deletePostDefault(MvpView mvpView, PostItem post, String error, int mask, Object handler) {
            if (handler != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deletePostResult");
            if ((mask & 2) != 0) error = null;
            mvpView.deletePostResult(post, error);
        }
    }
}
