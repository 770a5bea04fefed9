package app.presenter2;

import app.lifecycle3.AdHost;

/**
 * View callback for binding a third-party account, where a null error means success.
 */
public interface ThirdAccountView extends AdHost {
    /**
     * 绑定第三方账号返回结果
     *
     * @param type 第三方平台类型
     * @param error null表示操作成功。否则是错误明
     */
    void bindThirdAccount(int type, String error);

}
