package org.bu.android.share;

/**
 * 分享内容
 */
public class BuShareInfo {

    private boolean shareText;
    private String title;
    private String content;
    private String url;

    public boolean isShareText() {
        return shareText;
    }

    public void setShareText(boolean shareText) {
        this.shareText = shareText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** only text and links are shared, so the image path is not kept */
    public void setImagePath(String imagePath) {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
