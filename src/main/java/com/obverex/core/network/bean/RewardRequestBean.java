package com.obverex.core.network.bean;

import com.obverex.compat.SDKKeepAll;

/**
 * 服务端激励校验请求
 */
@SDKKeepAll
public class RewardRequestBean {
    public String reqId;
    public String userId;
    public String extraInfo;
}
