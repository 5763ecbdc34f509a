/*
 * Robolectric tests of the launcher screen: sharing a position to WeChat with and without a WeChat
 * package installed, the top bar back button, and the back key. Each test starts the screen
 * through StartApp.launch. The share test fills preference slots first, then reads the request
 * back as the intent the stub WeChat API starts.
 */
package chengdu.com.cn.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.widget.TextView;

import chengdu.com.cn.R;
import chengdu.com.cn.StartApp;
import chengdu.com.cn.common.util.SharedPreferencesKeeper;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PosToShareActivityTest {

    @Test(timeout = 9000)
    public void shareSendsPositionToMoments() throws Exception {
        // from is left unset, so the screen opens with posId 77 and position name Java, which
        // later show up in the URL and the title.
        Activity activity = StartApp.launch(null, "77", "Java");
        assertEquals("发布职位", ((TextView) activity.findViewById(R.id.comm_top_bar_mid_text)).getText());
        // Registering a package named com.tencent.mm is what separates this test from the one
        // below, where the screen only toasts a request to install WeChat.
        PackageInfo wechat = new PackageInfo();
        wechat.applicationInfo = new ApplicationInfo();
        wechat.packageName = wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        // A 40x20 PNG whose file URI goes in slot 13; the thumbnail sent is expected at 120x120,
        // so the screen rescales this image.
        File image = File.createTempFile("thumb", ".png");
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", image);
        // Slot 2 gives u9 as both userId and shareId in the URL; slots 30 and 10 give the title's
        // "AB", slot 30 first.
        SharedPreferencesKeeper.writeInfomation(activity, 2, "u9");
        SharedPreferencesKeeper.writeInfomation(activity, 10, "B");
        SharedPreferencesKeeper.writeInfomation(activity, 13, image.toURI().toString());
        SharedPreferencesKeeper.writeInfomation(activity, 30, "A");

        activity.findViewById(R.id.share_btn).performClick();

        Intent sent;
        while ((sent = shadowOf(activity).getNextStartedActivity()) == null) Thread.sleep(9);
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals(1, sent.getIntExtra("scene", 0));
        assertTrue(sent.getStringExtra("transaction").startsWith("webpage"));
        assertEquals("http://share.example/position/getPositionInfoDetail.do?userId=u9&posId=77&shareId=u9&appType=CD", sent.getStringExtra("webpageUrl"));
        assertEquals("【成都直聘】AB，正在直聘Java职位，来成都直聘，我们直接聊", sent.getStringExtra("title"));
        assertEquals("如果一份简历写不尽你的才华，来成都直聘，我们直接聊！", sent.getStringExtra("description"));
        byte[] thumb = sent.getByteArrayExtra("thumbData");
        Bitmap bitmap = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
        assertEquals("120x120", bitmap.getWidth() + "x" + bitmap.getHeight());
        // Sharing also stores "position" in slot 28.
        assertEquals("position", SharedPreferencesKeeper.readInfomation(activity, 28));
        // Exactly one activity is started by a share.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareWithoutWechatOnlyAsksToInstallIt() throws Exception {
        Activity activity = StartApp.launch(null, "77", "Java");

        activity.findViewById(R.id.share_btn).performClick();

        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backButtonOpensCompanyMainWhenFromIsOne() throws Exception {
        Activity activity = StartApp.launch("1", null, null);

        activity.findViewById(R.id.comm_top_bar_left_btn).performClick();

        // With from equal to 1, the left button opens CompanyMainActivity and also finishes this
        // screen.
        assertEquals(CompanyMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyOnlyClosesTheScreen() throws Exception {
        Activity activity = StartApp.launch(null, null, null);

        // With from unset, the back key is consumed (true) and only finishes the screen, starting
        // nothing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
