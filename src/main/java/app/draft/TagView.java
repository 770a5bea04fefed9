/*
 * Callbacks for tag lists: history tags and related tags, each delivered with the tag they belong
 * to. Static helpers clear the tag when bit 2 of the mask is set and then forward the list
 * unchanged.
 */
package app.draft;

import java.util.List;

import app.lifecycle3.AdHost;

public interface TagView extends AdHost {

    void onHistoryTagsLoaded(List<String> list, String tag);

    void onRelateTagsLoaded(List<String> list, String tag);

    abstract class TagViewDefaults {

        /**
         * With mask 2, the view receives onHistoryTagsLoaded(list, null); a non-null handler
         * throws rather than calling the view.
         */
        public static void getHistoryTagsDefault(TagView view, List list, String tag, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getHistoryTags");
            } else {
                if ((mask & 2) != 0) {
                    tag = null;
                }

                view.onHistoryTagsLoaded(list, tag);
            }
        }

        /**
         * Behaves like the history helper but targets onRelateTagsLoaded; the raw list is passed
         * through unchecked.
         */
        public static void searchRelateTagsDefault(TagView view, List list, String tag, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: searchRelateTags");
            } else {
                if ((mask & 2) != 0) {
                    tag = null;
                }

                view.onRelateTagsLoaded(list, tag);
            }
        }
    }
}
