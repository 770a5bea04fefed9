package app.presenter2;

import app.lifecycle3.AdHost;

import com.weldalin.pome.data.dto.WechatSubscriptionDto;

/**
 * Settings callbacks; in each result a null error means success.
 */
public interface SettingsView extends AdHost {

    /**加载设置结果返回。
     * @param error null表示操作成功。否则返回错误信息*/
    void settingsResult(String error);

    /**微信订阅信息
     * @param error null表示操作成功。否则返回错误信息
     * @param subscribing 订阅状态
     */
    void subscriptionResult(WechatSubscriptionDto dto, String error, boolean subscribing);

    /**消息通知开关状态变更结果
     * @param setType 改变的开关状态类型
     * @param error null表示操作成功。否则返回错误信息*/
    void changeResult(String setType, String error);

    /**
     * Switch-change notifications, separate from the changeResult network result.
     */
    void onSwitchChanged(String type, boolean enabled);
    void onGlobalSwitchChanged(boolean enabled);
    void onItemSwitchChanged(String type, boolean enabled);

}
