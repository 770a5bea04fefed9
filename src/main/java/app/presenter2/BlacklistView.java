package app.presenter2;

import app.feed.UserTargetItem;
import app.lifecycle3.AdHost;

import java.util.List;

/**
 * Results for the blacklist screen; a null error means the call succeeded.
 */
public interface BlacklistView extends AdHost {

    /**黑名单列表结果。*/
     void getBlacklistsResult(String query, List<UserTargetItem> list, String error);

    /**移除黑名单 返回结果
     * @param blacklist 改变黑名单的实体
     * @param errorMessage null表示操作成功。否则是错误明*/
    void removeResult(UserTargetItem blacklist, String errorMessage);

    /**获取屏蔽数量*/
    void getBlockCount(Integer number, String error);
}
