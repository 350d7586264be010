/*
 * Shows the bundled agreement page in a WebView inside the disclaimer fragment layout.
 */
package cn.galrilix.youxila.ui.setting;

import android.view.View;
import android.webkit.WebView;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.ui.base.BaseFragment;

public class DisclaimerFragment extends BaseFragment {

    @Override
    protected void initView(View parent) {
        WebView webView = (WebView) parent.findViewById(R.id.webview);
        webView.loadUrl("file:///android_asset/agreement.html");
        // Overview mode zooms the page out so its width fits the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_disclaimer;
    }
}
