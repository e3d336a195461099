// Stand-in for ShareSDK (cn.sharesdk, MobTech's sharing service, not served by any registry and not
// rebuilt here):
// a sharing platform. No platform service is reachable here, so every share ends in the
// listener's onError with an UnsupportedOperationException naming the platform.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * Subclasses supply only getName; the listener set beforehand is the only way a share reports
 * back, and the ShareParams values are stored but never read.
 */
public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * params is ignored and nothing is sent, unlike ShareSDK, which passes the content to the
     * platform. With no listener set, the call has no effect at all.
     */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE,
                    new UnsupportedOperationException(getName() + " sharing is not available"));
        }
    }

    /** What is shared. */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String titleUrl;
        private String imageUrl;
        private Bitmap imageData;
        private int shareType;
        private String lcCreateAt;
        private String lcDisplayName;
        private JSONObject lcImage;
        private String lcSummary;
        private String lcUrl;
        private String lcObjectType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setLcCreateAt(String lcCreateAt) {
            this.lcCreateAt = lcCreateAt;
        }

        public void setLcDisplayName(String lcDisplayName) {
            this.lcDisplayName = lcDisplayName;
        }

        public void setLcImage(JSONObject lcImage) {
            this.lcImage = lcImage;
        }

        public void setLcSummary(String lcSummary) {
            this.lcSummary = lcSummary;
        }

        public void setLcUrl(String lcUrl) {
            this.lcUrl = lcUrl;
        }

        public void setLcObjectType(String lcObjectType) {
            this.lcObjectType = lcObjectType;
        }
    }
}
