/*
 * Single-method callback that receives a ClubInfoManager.ClubResult through onResult.
 */
package com.weldalin.pome.chat.usercenter.manager;

public interface ClubInfoCallback {
    void onResult(ClubInfoManager.ClubResult result);
}
