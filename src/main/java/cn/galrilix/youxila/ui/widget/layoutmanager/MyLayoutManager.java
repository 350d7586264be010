/*
 * A LinearLayoutManager with only the context constructor, so it lays out a vertical list.
 */
package cn.galrilix.youxila.ui.widget.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class MyLayoutManager extends LinearLayoutManager {

    public MyLayoutManager(Context context) {
        super(context);
    }
}
