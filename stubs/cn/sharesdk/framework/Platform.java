/*
 * Stand-in for the MobTech ShareSDK Platform (cn.sharesdk.framework), which no registry serves.
 * Plain: it reaches no social network, signs nobody in and shares nothing by itself. showUser,
 * authorize and share report onError to the listener, as the SDK does when the client app is
 * missing.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
    private PlatformActionListener platformActionListener;
    private final PlatformDb db = new PlatformDb();

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.platformActionListener = listener;
    }

    public boolean isClientValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void showUser(String account) {
        fail(8);
    }

    public void authorize() {
        fail(1);
    }

    public void share(ShareParams params) {
        fail(9);
    }

    private void fail(int action) {
        if (platformActionListener != null) {
            platformActionListener.onError(this, action, new IllegalStateException(getName() + " client not available"));
        }
    }

    @Override
    public String toString() {
        return getName();
    }

    /** What a share sends. */
    public static class ShareParams {
        public String title;
        public String text;
        public String titleUrl;
        public String url;
        public String imageUrl;
        public String imagePath;
        public android.graphics.Bitmap imageData;
        public int shareType;
        public String site;
        public String siteUrl;
        public String wxUserName;
        public String wxPath;
        public int wxMiniProgramType;
        public boolean wxWithShareTicket;

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }

    /** The signed-in user of a platform: empty until an authorisation fills it. */
    public static class PlatformDb {
        private final HashMap<String, Object> data = new HashMap<>();

        public String getUserId() {
            return get("userID");
        }

        public String getUserName() {
            return get("nickname");
        }

        public String getUserIcon() {
            return get("icon");
        }

        public String getUserGender() {
            return get("gender");
        }

        public String getToken() {
            return get("token");
        }

        /** The stored fields as JSON. */
        public String exportData() {
            return new org.json.JSONObject(data).toString();
        }

        public void put(String key, Object value) {
            data.put(key, value);
        }

        void clear() {
            data.clear();
        }

        private String get(String key) {
            Object value = data.get(key);
            return value == null ? "" : value.toString();
        }
    }
}
