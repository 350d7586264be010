// Stand-in for the Umeng feedback SDK's FeedbackActivity: a text box and a send button that closes.
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class FeedbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText text = new EditText(this);
        text.setHint("请输入您的意见");
        root.addView(text);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> finish());
        root.addView(send);
        setContentView(root);
    }
}
