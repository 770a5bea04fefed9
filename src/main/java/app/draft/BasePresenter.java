/*
 * Abstract RxPresenter for the draft screen that declares publishing a post with content, tags,
 * images and visibility flags, and loading a draft by reference id.
 */
package app.draft;

import java.util.List;

import app.lifecycle3.RxPresenter;

public abstract class BasePresenter extends RxPresenter {

    public abstract void publishDraft(String postId, String content, List<String> tags, List<android.net.Uri> images, boolean enableOriginImage, boolean enableWatermark, int visibility, boolean edit);

    public abstract void loadDraft(String refid);
}
