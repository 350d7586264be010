/*
 * Opens the settings tab, waiting for the disclaimer row as the sign it is shown, and finds rows
 * by their title strings. switchOf finds the switch beside a title. tap clicks a row and returns
 * the intent that click started, as nextStarted reports it. The first test restarts MainActivity
 * after each toggle to show switch states persist. The second follows each row to its screen or
 * outgoing intent.
 */
package cn.galrilix.youxila.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.galrilix.youxila.AppTestBase;
import cn.galrilix.youxila.R;
import cn.galrilix.youxila.ui.setting.AboutActivity;
import cn.galrilix.youxila.ui.setting.DisclaimerActivity;

import com.umeng.fb.FeedbackActivity;

import org.junit.Test;

/** The settings tab keeps its switches and opens feedback, score, share, about and disclaimer. */
public class SettingsTest extends AppTestBase {
    private MainActivity activity;

    private void open() throws Exception {
        activity = start(MainActivity.class, new Intent());
        activity.findViewById(R.id.tab_layout_setting).performClick();
        waitForText(activity.getWindow().getDecorView(), activity.getString(R.string.setting_disclaimer));
    }

    private View row(int title) {
        return findText(activity.getWindow().getDecorView(), activity.getString(title));
    }

    private CompoundButton switchOf(int title) {
        // The switch is looked up in the title's parent, the row holding both views.
        return (CompoundButton) ((View) row(title).getParent()).findViewById(R.id.switch_button);
    }

    private Intent tap(int title) {
        row(title).performClick();
        return nextStarted();
    }

    @Test
    public void switchesKeepTheirStateAcrossRestarts() throws Exception {
        open();
        // Mobile play starts checked, and one click unchecks it. Continuous play is then toggled
        // the same way, and neither change may undo the other.
        assertTrue(switchOf(R.string.setting_mobile_play).isChecked());
        switchOf(R.string.setting_mobile_play).performClick();
        // finish followed by open builds a new MainActivity, so the checked states must come from
        // stored settings, not the old views.
        activity.finish();
        open();
        assertFalse(switchOf(R.string.setting_mobile_play).isChecked());
        assertTrue(switchOf(R.string.setting_contin_play).isChecked());
        switchOf(R.string.setting_contin_play).performClick();
        activity.finish();
        open();
        assertFalse(switchOf(R.string.setting_mobile_play).isChecked());
        assertFalse(switchOf(R.string.setting_contin_play).isChecked());
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        open();
        FeedbackActivity feedback = start(FeedbackActivity.class, tap(R.string.setting_feedback));
        // Sending from the feedback screen finishes it.
        findText(feedback.getWindow().getDecorView(), "发送").performClick();
        assertTrue(feedback.isFinishing());

        // The score row wraps an ACTION_VIEW intent in EXTRA_INTENT, pointing at the store details
        // page for the app's package name.
        Intent score = tap(R.string.setting_score).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, score.getAction());
        assertEquals("market://details?id=cn.galrilix.youxila", score.getDataString());
        Intent share = tap(R.string.setting_share);
        // Share starts a chooser wrapping an ACTION_SEND intent.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        AboutActivity about = start(AboutActivity.class, tap(R.string.setting_about));
        // The about screen shows the version label.
        assertEquals("Android V1.0.0",
                ((TextView) about.findViewById(R.id.setting_about_version)).getText().toString());
        DisclaimerActivity disclaimer = start(DisclaimerActivity.class, tap(R.string.setting_disclaimer));
        WebView webView = (WebView) disclaimer.getFragmentManager().findFragmentById(R.id.disclaimer_fragment).getView();
        // The disclaimer fragment's view is a WebView loading the bundled agreement.html asset;
        // its shadow reports the last URL loaded.
        assertEquals("file:///android_asset/agreement.html", shadowOf(webView).getLastLoadedUrl());
    }
}
