package cn.galrilix.youxila.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import cn.galrilix.youxila.R;

/**
 * A switch that says whether it is on or off; a tap toggles it.
 */
public class SwitchButton extends CompoundButton {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        setText(checked ? R.string.switch_on : R.string.switch_off);
    }
}
