// Stand-in for the WeChat SDK (the WeChat app and its billing): WeChat's answer.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /**
     * Only errCode is kept; WeChat's BaseResp also has errStr.
     */
    public int errCode;

    public abstract int getType();
}
