/*
 * Holds the outcome of a reward: whether it is valid, the amount, name, user, transaction and
 * extra details, plus an error code and message. It has only plain getters and setters with no
 * checks, so any field may stay null or 0.
 */
package com.obverex.bean;

import com.obverex.compat.SDKKeepAll;

/**
 * 激励信息
 */
@SDKKeepAll
public class RewardInfo {

    /**
     * Leaves isValid false, errorCode 0 and every string null.
     */
    public RewardInfo() {

    }

    /**
     * Sets only the validity flag; the other fields keep their defaults.
     */
    public RewardInfo(boolean isValid) {
        this.isValid = isValid;
    }


    //是否激励成功
    private boolean isValid;
    //奖励数量
    private String rewardAmount;
    //奖励名称
    private String rewardName;
    //用户 id
    private String userId;
    //交易 id
    private String transId;
    //扩展参数
    private String extraInfo;
    //错误代码
    private int errorCode;
    //错误消息
    private String errorMsg;

    public boolean isValid() {
        return isValid;
    }

    /**
     * The amount is stored as a String, so turning it into a number is up to the caller.
     */
    public String getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getUserId() {
        return userId;
    }

    public String getTransId() {
        return transId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * Returns 0 when no code was set, so an unset code reads the same as an explicit 0.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setValid(boolean isValid) {
        this.isValid = isValid;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
