package chengdu.com.cn;

import android.app.Application;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WuerbaApplication extends Application {

    /** A placeholder: the app's real WeChat app id is not in the files. */
    public static final String APP_ID = "wx0000000000000000";

    public static IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        api = WXAPIFactory.createWXAPI(this, APP_ID);
    }
}
