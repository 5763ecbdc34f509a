/*
 * Base for every screen; showToastMsg shows the given text as a short toast.
 */
package chengdu.com.cn;

import android.app.Activity;
import android.widget.Toast;

/**
 * 所有界面的基类
 */
public class BaseActivity extends Activity {

    protected void showToastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
