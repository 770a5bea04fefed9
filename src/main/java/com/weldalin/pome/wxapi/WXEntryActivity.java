/*
 * Receives WeChat SDK callbacks, finishing mailbox mini-program shares itself and passing other
 * intents, requests and responses on to ShareSDKWechatCallbackActivity. onCreate and onNewIntent
 * hand the intent to the IWXAPI, which calls back into onReq or onResp. onReq always forwards,
 * while onResp keeps responses whose transaction has the mailbox prefix and reports their outcome
 * to ShareManager. The wxApi field is created in onCreate and detached in onDestroy.
 */
package com.weldalin.pome.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.weldalin.pome.kit.mob.ShareManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * For example, "mailbox_mini_program_4_x" gives 4, while null, another prefix or another type
     * such as "mailbox_mini_program_5_x" gives 0.
     */
    public static int mailboxTypeOf(String transaction) {
        final String expectedPrefix = "mailbox_mini_program_";
        if (transaction == null || !transaction.startsWith(expectedPrefix)) {
            return 0;
        }

        String mailboxPayload = transaction.substring(expectedPrefix.length());
        if (mailboxPayload.startsWith("3_")) {
            return 3;
        }
        if (mailboxPayload.startsWith("4_")) {
            return 4;
        }
        return 0;
    }

    // Hands anything not handled here over to the ShareSDK callback activity.
    public final void forwardToCallbackActivity() {
        try {
            // Copying the current intent keeps its extras for the callback activity; the finally
            // block closes this activity even if starting it throws.
            Intent callbackIntent = new Intent(getIntent());
            callbackIntent.setClass(this, ShareSDKWechatCallbackActivity.class);
            callbackIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(callbackIntent);
        } finally {
            finish();
        }
    }

    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");

            if (!wxApi.handleIntent(getIntent(), this)) {
                forwardToCallbackActivity();
            }
        } catch (Exception e) {
            // Any setup failure closes the activity instead of letting the exception leave
            // onCreate.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wxApi != null) {
            wxApi.detach();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes a later forwardToCallbackActivity copy it rather than the
        // launch intent.
        setIntent(intent);
        // wxApi is null if onCreate failed before creating it, so the intent is forwarded then
        // too.
        if (wxApi == null || !wxApi.handleIntent(intent, this)) {
            forwardToCallbackActivity();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        forwardToCallbackActivity();
    }

    @Override
    public void onResp(BaseResp resp) {
        String transaction = resp.transaction;
        if (transaction == null || !transaction.startsWith("mailbox_mini_program_")) {
            forwardToCallbackActivity();
            return;
        }

        int mailboxType = mailboxTypeOf(transaction);
        // A mailbox transaction of unknown type is dropped without forwarding; an errCode of 0
        // counts as success.
        if (mailboxType != 0) {
            ShareManager.finishMailboxShare(transaction, resp.errCode == 0);
        }
        finish();
    }
}
