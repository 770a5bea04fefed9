/*
 * Abstract presenter that leaves updating, deleting and publishing (text fields, a cover Uri and
 * flags) to subclasses.
 */
package app.question;

import android.net.Uri;

import app.lifecycle3.RxPresenter;

public abstract class PostHandler extends RxPresenter {
    public abstract void handleUpdate(String extra);

    public abstract void handleDelete();

    public abstract void publish(String title, String body, String summary, Uri cover, boolean share, int source, String originUrl, boolean show, boolean submit);

}
