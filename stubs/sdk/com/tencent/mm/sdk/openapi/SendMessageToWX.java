// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): share a message to a chat or the timeline.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
    public static final int TYPE = 2;

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return TYPE;
        }
    }
}
