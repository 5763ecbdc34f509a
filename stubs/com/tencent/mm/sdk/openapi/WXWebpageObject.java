// WeChat SDK stand-in: only the members the app calls.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {

    public String webpageUrl;
}
