/*
 * Drives WebViewActivity without a real page load. open starts it with the extras the program
 * screen sends, checks that the H5 page was loaded, then fires the page-finished callback by hand.
 * After that, the activity must start PlayVideoActivity. With srctype "url" the play URL comes
 * straight from the solution extra; otherwise it comes from the URL the page's script hands the
 * bridge. assertPlays waits for that start and checks its extras.
 */
package cn.galrilix.youxila.ui.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import cn.galrilix.youxila.AppTestBase;
import cn.galrilix.youxila.R;
import cn.galrilix.youxila.ui.program.ProgramActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The web player loads the item's page, then opens the video screen with its URL. */
public class WebViewTest extends AppTestBase {
    private static final String VIDEO = "http://www.opera.example/static/video/";
    private final Intent[] started = new Intent[1];
    private WebViewActivity activity;

    private WebView open(String itemid, String name, String srctype, String solution) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra(ProgramActivity.KEY_ITEMID, itemid);
        intent.putExtra(ProgramActivity.KEY_ITEMNAME, name);
        intent.putExtra(ProgramActivity.KEY_H5URL, "http://www.opera.example/h5/" + itemid);
        intent.putExtra(ProgramActivity.KEY_SRCTYPE, srctype);
        intent.putExtra(ProgramActivity.KEY_SOLUTION, solution);
        activity = start(WebViewActivity.class, intent);
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        assertEquals("http://www.opera.example/h5/" + itemid, shadowOf(webView).getLastLoadedUrl());
        // Robolectric's WebView runs no page, so the client's page-finished callback is called
        // here as a finished load would call it.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        return webView;
    }

    private void assertPlays(String url, String name) throws Exception {
        // The start may come after a delay, so the main looper is run until an intent appears;
        // waitFor fails after ten seconds.
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(PlayVideoActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(url, started[0].getStringExtra(PlayVideoActivity.KEY_PLAYURL));
        assertEquals(name, started[0].getStringExtra(PlayVideoActivity.KEY_PLAYTITLE));
    }

    @Test
    public void playsTheSolutionOfAUrlItem() throws Exception {
        WebView webView = open("i1011", "第一场", "url", VIDEO + "i1011.mp4");
        assertPlays(VIDEO + "i1011.mp4", "第一场");
        // An ordinary https link is not taken over by the client, so the WebView would load it
        // itself.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.opera.example/"));

        open("i1012", "第二场", "url", VIDEO + "i1012.mp4");
        // The play screen starts only after a delay that going back cancels: even after idling
        // 2000 ms, no started activity is found.
        activity.onBackPressed();
        idleFor(2000);
        assertNull(nextStarted());
    }

    @Test
    public void playsTheUrlTheScriptBridgeReads() throws Exception {
        // With this srctype the solution holds no video URL, so the play URL must come through the
        // script bridge.
        WebView webView = open("i1012", "第二场", "javascipt", "yxlplayurl");
        Object bridge = shadowOf(webView).getJavascriptInterface("YXLWebViewActivity");
        // The bridge is the object registered as YXLWebViewActivity; its setPlayUrl is called by
        // reflection, as the page's script would call it.
        bridge.getClass().getMethod("setPlayUrl", String.class).invoke(bridge, VIDEO + "i1012.mp4");
        assertPlays(VIDEO + "i1012.mp4", "第二场");
    }
}
