package cn.sharesdk.framework;

/**
 * Stand-in for a ShareSDK platform (QQ, Sina Weibo, WeChat). With no sharing or sign-in service
 * behind it, every sign-in and share is reported to the listener as an error, and no account is
 * ever authorised.
 */
public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        fail(ACTION_AUTHORIZING, "sign-in");
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE, "sharing");
    }

    public boolean isAuthValid() {
        return false;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void removeAccount() {
    }

    private void fail(int action, String what) {
        if (listener != null) {
            listener.onError(this, action,
                    new UnsupportedOperationException("No " + what + " service for " + name + " here"));
        }
    }

    /** The account data of a platform; empty, as no account is authorised. */
    public static class PlatformDb {
        public String getUserName() {
            return null;
        }
    }

    /** What a share carries. */
    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private String url;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
