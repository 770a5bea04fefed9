/*
 * A bodiless WechatHandlerActivity subclass; WXEntryActivity forwards unhandled intents to it.
 */
package com.weldalin.pome.wxapi;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class ShareSDKWechatCallbackActivity extends WechatHandlerActivity { }
