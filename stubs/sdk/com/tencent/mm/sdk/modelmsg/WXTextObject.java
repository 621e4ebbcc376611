// Stand-in for the WeChat SDK's WXTextObject: the text of a message.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject {
    public String text;
}
