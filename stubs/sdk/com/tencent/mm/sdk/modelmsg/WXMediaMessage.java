// Stand-in for the WeChat SDK's WXMediaMessage: a message to share.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    /**
     * Text only in this stub; the SDK's field takes any IMediaObject.
     */
    public WXTextObject mediaObject;
    public String title;
    public String description;

    public WXMediaMessage(WXTextObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
