package app.draft;

import java.util.List;

import app.lifecycle3.BadgeWearManagePresenter;

public abstract class PresenterBase extends BadgeWearManagePresenter {

    public abstract void publishPost(String groupUid, String emailText, String title, List content, List tagList, boolean exposure, boolean replyAuth, int replyCycle, boolean daily);

    public abstract void loadDraft(String groupUid);
}
