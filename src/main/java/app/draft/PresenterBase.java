/*
 * Abstract RxPresenter declaring post publishing with title, content, tags, images and display
 * flags, and draft loading by group uid.
 */
package app.draft;

import java.util.List;

import app.lifecycle3.RxPresenter;

public abstract class PresenterBase extends RxPresenter {

    public abstract void publishPost(String postId, String title, String content, List<String> tags, List<android.net.Uri> imageUris, boolean top, boolean hasWatermark, int visibility, boolean visibilityOnly);

    public abstract void loadDraft(String groupUid);
}
