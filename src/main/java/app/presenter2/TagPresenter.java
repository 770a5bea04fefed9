package app.presenter2;

import app.lifecycle3.BadgeWearManagePresenter;

import com.weldalin.pome.data.dto.TagDto;

/**
 * Presenter for tag lists filtered by keyword, with tag removal.
 */
public abstract class TagPresenter extends BadgeWearManagePresenter {

    public abstract void setKeyword(String keyword);

    public abstract void removeTag(TagDto tag);
}
