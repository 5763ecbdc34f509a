// WeChat SDK stand-in: only the members the app calls.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

    /** Hands each request to the WeChat app. */
    public static IWXAPI createWXAPI(Context context, String appId) {
        // This stub sends each request as a plain ACTION_SEND intent with flat extras, unlike the
        // real WeChat SDK's own message format.
        return req -> context.startActivity(new Intent(Intent.ACTION_SEND)
                .setPackage("com.tencent.mm")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("appId", appId)
                .putExtra("scene", req.scene)
                .putExtra("transaction", req.transaction)
                .putExtra("webpageUrl", req.message.mediaObject.webpageUrl)
                .putExtra("title", req.message.title)
                .putExtra("description", req.message.description)
                .putExtra("thumbData", req.message.thumbData));
    }
}
