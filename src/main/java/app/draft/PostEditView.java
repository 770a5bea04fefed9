/*
 * Callbacks the edit screen receives on a successful publish or when a daily draft is loaded. Its
 * nested static helpers clear arguments selected by a bit mask and then forward to the view.
 * Passing a non-null handler makes them throw instead.
 */
package app.draft;

import com.weldalin.pome.data.doo.PostDailyDraftData;

import app.lifecycle3.AdHost;

public interface PostEditView extends AdHost {

    void onPublishSuccess(String emailText);

    void onPostLoaded(String title, PostDailyDraftData draft, String groupUid);

    abstract class PostEditDefaults {

        /**
         * Only bit 1 matters here: when it is set, onPublishSuccess gets null instead of the given
         * emailText.
         */
        public static void publishDefault(PostEditView view, String emailText, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: publish");
            } else {
                if ((mask & 1) != 0) {
                    emailText = null;
                }

                view.onPublishSuccess(emailText);
            }
        }

        /**
         * Bit 2 clears draft and bit 4 clears groupUid; mask 4 yields onPostLoaded(title, draft,
         * null), keeping the given draft.
         */
        public static void editPostDefault(PostEditView view, String title, PostDailyDraftData draft, String groupUid, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: editPost");
            } else {
                if ((mask & 2) != 0) {
                    draft = null;
                }

                if ((mask & 4) != 0) {
                    groupUid = null;
                }

                view.onPostLoaded(title, draft, groupUid);
            }
        }
    }

}
