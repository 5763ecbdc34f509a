/*
 * Lets a company user share a job posting to WeChat as a web page link. onCreate reads the entry
 * source, position id and position name from the intent. Tapping share picks a thumbnail URL from
 * stored preferences, writes a marker to preference slot 28, and, if the WeChat package is
 * installed, starts a background thread. That thread downloads the thumbnail, builds the message
 * and sends it through the application's shared API object. The back key and the top-left button
 * follow one exit rule: when opened with from == 1 they start CompanyMainActivity before
 * finishing.
 */
package chengdu.com.cn.company;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import chengdu.com.cn.BaseActivity;
import chengdu.com.cn.R;
import chengdu.com.cn.WuerbaApplication;
import chengdu.com.cn.common.util.SharedPreferencesKeeper;
import chengdu.com.cn.common.util.Util;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * 分享职位
 *
 */
public class PosToShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and passed to every preferences read and write.
     */
    private Activity context;

    private LinearLayout share_btn;
    private TextView comm_top_bar_mid_text;
    private Button comm_top_bar_left_btn;

    /**
     * Entry source from the intent; only the value 1 changes exit behaviour, and any other value,
     * including the default 0, just finishes.
     */
    private int from = 0;
    private String posId = "";
    private String postName = "";
    /**
     * Written on the UI thread in onClick before the sharing thread starts, so that thread sees
     * the chosen URL when it downloads the thumbnail.
     */
    String img_url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_to_share);
        context = this;

        share_btn = findViewById(R.id.share_btn);
        share_btn.setOnClickListener(this);

        comm_top_bar_left_btn = findViewById(R.id.comm_top_bar_left_btn);
        comm_top_bar_left_btn.setOnClickListener(this);

        comm_top_bar_mid_text = findViewById(R.id.comm_top_bar_mid_text);
        comm_top_bar_mid_text.setText("发布职位");

        // A missing "from" extra keeps 0, while the string getters return null when their extras
        // are absent.
        try {
            from = getIntent().getIntExtra("from", 0);
            posId = getIntent().getStringExtra("posId");
            postName = getIntent().getStringExtra("postName");
        } catch (Exception e) {
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_btn:
                // An empty stored value at key 13 falls back to the default thumbnail URL.
                if (SharedPreferencesKeeper.readInfomation(context, 13).equals("")) {
                    img_url = "http://img.example/upload/userHead/2015/12/31/default.png";// 默认缩略图
                } else {
                    img_url = SharedPreferencesKeeper.readInfomation(context, 13);
                }
                // Written before the install check, so it is stored even when WeChat is not found.
                SharedPreferencesKeeper.writeInfomation(context, 28, "position");
                if (hasInstallWechat()) {
                    // Runs off the UI thread because sendToFriendsCircle opens a network stream
                    // for the thumbnail.
                    new Thread(this::sendToFriendsCircle).start();
                } else {
                    showToastMsg("请先安装微信");
                }
                break;
            case R.id.comm_top_bar_left_btn:
                if (from == 1) {
                    Intent intent = new Intent(PosToShareActivity.this, CompanyMainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }


    private String getShareContent() {
        // Title built from the preference values at keys 30 and 10 plus postName from the intent.
        return "【成都直聘】" + SharedPreferencesKeeper.readInfomation(context, 30) +
                SharedPreferencesKeeper.readInfomation(context, 10) + "，正在直聘"
                + postName + "职位，来成都直聘，我们直接聊";
    }

    private String getShareDesc() {
        return "如果一份简历写不尽你的才华，来成都直聘，我们直接聊！";
    }

    private String getShareUrl() {
        // The value at key 2 fills both userId and shareId, while posId comes from the intent.
        return "http://share.example/position/getPositionInfoDetail.do?userId=" + SharedPreferencesKeeper.readInfomation(context, 2) + "&posId=" + posId + "&shareId=" + SharedPreferencesKeeper.readInfomation(context, 2) + "&appType=CD";
    }

    /**
     * 检查是否安装微信
     */
    private boolean hasInstallWechat() {
        boolean hasInstallWX = false;
        PackageManager pm = getPackageManager();
        List<PackageInfo> pklist = pm.getInstalledPackages(0);

        for (int i = 0; i < pklist.size(); i++) {
            PackageInfo pak = pklist.get(i);
            // flags & FLAG_SYSTEM is either 0 or FLAG_SYSTEM, so this test keeps only non-system
            // packages, and a system-flagged copy would not count as installed.
            if ((pak.applicationInfo.flags & pak.applicationInfo.FLAG_SYSTEM) <= 0) {
                if (pak.applicationInfo.packageName.equals("com.tencent.mm")) {
                    hasInstallWX = true;
                    break;
                }
            }
        }
        return hasInstallWX;
    }

    /**
     * 分享到朋友圈
     */
    private void sendToFriendsCircle() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = getShareUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);

        // Downloads the image, scales it to 120x120 and compresses it into thumbData; if any step
        // throws, the message is still sent without a thumbnail.
        try {
            URL myFileUrl = new URL(img_url);
            InputStream is = myFileUrl.openStream();
            Bitmap bmp = BitmapFactory.decodeStream(is);
            is.close();
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
            bmp.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        } catch (Exception e) {

        }
        msg.title = getShareContent();
        msg.description = getShareDesc();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with a time-based string, for example webpage1234 when the clock reads
        // 1234 ms.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // 1: 朋友圈
        req.scene = 1;
        WuerbaApplication.api.sendReq(req);
    }

    /**
     * A null prefix yields just the millisecond timestamp.
     */
    private String buildTransaction(String str) {
        if (str == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return str + System.currentTimeMillis();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isback = true;
        // Back is consumed by returning true and follows the same exit rule as the top-left
        // button, while other keys go to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (from == 1) {
                Intent intent = new Intent(PosToShareActivity.this, CompanyMainActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }

        } else {
            isback = super.onKeyDown(keyCode, event);
        }
        return isback;
    }
}
