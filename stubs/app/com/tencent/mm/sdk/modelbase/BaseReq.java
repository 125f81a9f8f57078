// Stand-in for the WeChat SDK (the WeChat app and its billing): a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
