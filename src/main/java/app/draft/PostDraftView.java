/*
 * Callbacks the draft screen receives when a post is published or a draft is loaded. The nested
 * static helpers apply default arguments chosen by a bit mask and then forward to the matching
 * view method. A non-null handler always makes them throw UnsupportedOperationException.
 */
package app.draft;

import com.weldalin.pome.data.doo.PostDraftData;

import app.lifecycle3.AdHost;

public interface PostDraftView extends AdHost {

    void onPublished(String emailText);

    void onPostLoaded(String title, PostDraftData draft, String groupUid);

    abstract class PostDraftDefaults {

        /**
         * Bit 1 of mask replaces emailText with null before onPublished is called; other bits are
         * ignored.
         */
        public static void publishDefault(PostDraftView view, String emailText, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: publish");
            } else {
                if ((mask & 1) != 0) {
                    emailText = null;
                }

                view.onPublished(emailText);
            }
        }

        /**
         * Bits 2 and 4 null out draft and groupUid, while title always passes through; for
         * example, mask 6 ends as onPostLoaded(title, null, null).
         */
        public static void editPostDefault(PostDraftView view, String title, PostDraftData draft, String groupUid, int mask, Object handler) {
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
