/*
 * Starts the app's launcher activity under Robolectric with optional extras and returns it; the
 * share tests use launch, and start takes its arguments from the system properties from, posId and
 * postName and prints the top bar title.
 */
package chengdu.com.cn;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start command: not in the default test run. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Starts the launcher activity as Android would. */
    public static Activity launch(String from, String posId, String postName) throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("chengdu.com.cn").putExtra("posId", posId).putExtra("postName", postName);
        // The class is whichever activity the manifest resolves for a main, launcher intent in
        // this package, so tests follow the manifest rather than a named class.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name;
        // from is added only when given and is parsed as an int, so "1" becomes 1 and a
        // non-numeric value throws; posId and postName are put even when null.
        if (from != null) {
            intent.putExtra("from", Integer.parseInt(from));
        }
        // setup() drives the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch(System.getProperty("from"), System.getProperty("posId"),
                System.getProperty("postName"));
        System.out.println(((TextView) activity.findViewById(R.id.comm_top_bar_mid_text)).getText());
    }
}
