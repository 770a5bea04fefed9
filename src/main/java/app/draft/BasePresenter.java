package app.draft;

import java.util.List;

import app.lifecycle3.BadgeWearManagePresenter;

public abstract class BasePresenter extends BadgeWearManagePresenter {

    public abstract void publishPost(String email, String title, List content, List tagList, boolean exposure, boolean replyAuth, int replyCycle, boolean daily);

    public abstract void loadDraft(String refid);
}
