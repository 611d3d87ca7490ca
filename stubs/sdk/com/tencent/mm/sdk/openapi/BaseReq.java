// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): a request sent to the WeChat client.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
