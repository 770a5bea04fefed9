/*
 * Abstract RxPresenter for a keyword-filtered tag list with removal. Attaching and detaching keep
 * view as a typed TagView, or null when the attached object is not one.
 */
package app.presenter2;

import app.lifecycle3.RxPresenter;

import com.weldalin.pome.data.dto.TagDto;

public abstract class TagPresenter extends RxPresenter {

    /** The attached screen, typed; null when none is attached. */
    protected TagView view;

    @Override
    public void attachView(Object view) {
        super.attachView(view);
        this.view = view instanceof TagView ? (TagView) view : null;
    }

    @Override
    public void detachView() {
        super.detachView();
        this.view = null;
    }

    public abstract void setKeyword(String keyword);

    public abstract void removeTag(TagDto tag);
}
