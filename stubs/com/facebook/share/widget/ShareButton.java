package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.share.model.SharePhotoContent;

/**
 * Stand-in for the Facebook SDK's ShareButton (a sign-in service, not rebuilt): a button for
 * layouts that keeps the content it is handed and shares nothing.
 */
public class ShareButton extends Button {
    private SharePhotoContent shareContent;

    /**
     * No click handler is set; the SDK's button shares its content on click.
     */
    public ShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShareContent(SharePhotoContent shareContent) {
        this.shareContent = shareContent;
    }

    public SharePhotoContent getShareContent() {
        return shareContent;
    }
}
