// WeChat SDK stand-in: only the members the app calls.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    void sendReq(SendMessageToWX.Req req);
}
