// Stand-in for the WeChat SDK's SendMessageToWX: the request that shares a message.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        /** scene: a chat with a friend */
        public static final int WXSceneSession = 0;

        public WXMediaMessage message;
        /**
         * The SDK also has timeline and favorite scenes.
         */
        public int scene;
    }
}
