// Stand-in for the Umeng feedback SDK's FeedbackPush: a singleton keeping its init flag.
package com.umeng.fb.push;

import android.content.Context;

public class FeedbackPush {
    private static FeedbackPush instance;
    private boolean enabled;

    public static synchronized FeedbackPush getInstance(Context context) {
        if (instance == null) instance = new FeedbackPush();
        return instance;
    }

    public void init(boolean enabled) {
        this.enabled = enabled;
    }
}
