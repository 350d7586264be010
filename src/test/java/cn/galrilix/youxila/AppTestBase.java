package cn.galrilix.youxila;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galrilix.server.ContentServer;
import cn.galrilix.youxila.db.DBHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs each test in the app as Robolectric starts it, with the content server replacement answering
 * the app's requests. Statics that outlive a test are reset after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static ContentServer sServer;

    @Before
    public void startServer() throws Exception {
        if (sServer == null) {
            sServer = ContentServer.start();
        }
        sServer.useAsProxy();
    }

    @After
    public void resetStatics() throws Exception {
        if (YXLAppliaction.requestQueue != null) {
            // A cancelled request is not delivered, so no late answer posts on the next test's bus
            YXLAppliaction.requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            YXLAppliaction.requestQueue.stop();
        }
        setStatic(EventBus.class, "defaultInstance", null);
        DBHelper.getDatabase().close();
        setStatic(DBHelper.class, "sDBHelper", null);
    }

    private static void setStatic(Class<?> cla, String name, Object value) throws Exception {
        Field field = cla.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds, as the app's thread would. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Idles the main looper for a while, letting delayed posts run. */
    public static void idleFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Starts the activity as Android would, with the intent the app sends, and shows it. */
    public static <T extends Activity> T start(Class<T> cla, Intent intent) {
        return Robolectric.buildActivity(cla, intent).setup().get();
    }

    /** A plain activity to hand the app's launcher calls, as the screen that calls them would. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until a TextView on screen under the root shows the text, and returns it. */
    public static TextView waitForText(final View root, final String text) throws Exception {
        final TextView[] found = new TextView[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = findText(root, text);
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Drags the list down again and again, as the user's finger would, until the screen shows the text. */
    public static void scrollUntilText(final RecyclerView list, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.scrollBy(0, -1);
                list.scrollBy(0, 200);
                return findText(list.getRootView(), text) != null;
            }
        });
    }

    /** The TextView on screen under the view that shows the text, or null. */
    public static TextView findText(View view, String text) {
        for (TextView shown : shownTextViews(view, new ArrayList<TextView>())) {
            if (text.equals(shown.getText().toString())) {
                return shown;
            }
        }
        return null;
    }

    /** The texts of the TextViews on screen under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> list = new ArrayList<String>();
        for (TextView shown : shownTextViews(view, new ArrayList<TextView>())) {
            if (shown.getText().length() > 0) {
                list.add(shown.getText().toString());
            }
        }
        return list;
    }

    private static List<TextView> shownTextViews(View view, List<TextView> list) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return list;
        }
        if (view instanceof TextView) {
            list.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTextViews(((ViewGroup) view).getChildAt(i), list);
            }
        }
        return list;
    }
}
