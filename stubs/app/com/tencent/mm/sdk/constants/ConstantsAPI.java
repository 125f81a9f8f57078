// Stand-in for the WeChat SDK (the WeChat app and its billing): request and answer types.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
