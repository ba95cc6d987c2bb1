// Plain stand-in for a ShareSDK sharing platform: share() keeps and logs what it was given.
package cn.sharesdk.framework;

import android.util.Log;

public class Platform {
    private final String name;
    private ShareParams lastShared;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * ShareSDK's real Platform.share sends the content to that platform; this stub only stores the
     * params and logs them.
     */
    public void share(ShareParams params) {
        lastShared = params;
        Log.i("ShareSDK", name + ": " + params.getTitle() + " " + params.getText() + " " + params.getImageUrl() + " " + params.getUrl());
    }

    public ShareParams getLastShared() {
        return lastShared;
    }

    public static class ShareParams {
        private String title, text, imageUrl, url;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }
}
