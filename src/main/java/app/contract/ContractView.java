/*
 * Declares the callbacks a contract screen implements to show VIP combos and privileges and a
 * WeChat contract or its cancellation, along with AdHost and Observer duties.
 */
package app.contract;

import app.lifecycle3.AdHost;

import observer.Observer;

import com.weldalin.pome.data.dto.WechatContractDto;

import java.util.List;

public interface ContractView extends AdHost, Observer {

    void showVipCombos(List combos, String toast);
    void showVipPrivileges(List privileges, String toast);
    void showWechatContract(WechatContractDto wechatContract);
    void showWechatContractCanceled(String toast);
}
