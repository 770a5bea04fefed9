/* Stand-in for the Douyin OpenSDK authorization model (bytedance private maven, not served). */
package com.bytedance.sdk.open.aweme.authorize.model;

public final class Authorization {
    private Authorization() {
    }

    /** What an authorization asks for. */
    public static class Request {
        public String scope;
        public String optionalScope0;
        public String optionalScope1;
        public String state;
        public String callerLocalEntry;
    }
}
