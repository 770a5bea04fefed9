/* Stand-in for the MobTech SecVerify callback (cn.fly.verify, Mob private maven, not served). */
package cn.fly.verify;

import cn.fly.verify.datatype.VerifyResult;

public interface VerifyCallback {
    void onComplete(VerifyResult result);

    void onFailure(Throwable error);

    void onOtherLogin();

    void onUserCanceled();
}
