/*
 * Builds the fixed settings screen from nine SettingModel rows (one blank spacer, two on/off
 * switches, six plain entries), and each row's type picks its layout and holder class. Switch rows
 * read and write AppConfigPreference playback options; onCheckedChanged keys the write by the row
 * position stored in the button's tag. Plain rows send taps to holderOnClickListener, which opens
 * the matching screen through ActivityLauncher or starts a ShareSDK share dialog. The adapter
 * itself serves as both listener interfaces.
 */
package cn.galrilix.youxila.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.ui.ActivityLauncher;
import cn.galrilix.youxila.ui.AppConfigPreference;
import cn.galrilix.youxila.ui.view.SwitchButton;
import cn.galrilix.youxila.ui.widget.BaseRecyclerAdapter;
import cn.galrilix.youxila.ui.widget.BaseViewHolder;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.ArrayList;

public class SettingAdapter extends BaseRecyclerAdapter<BaseViewHolder, SettingAdapter.SettingModel> implements BaseViewHolder.IViewHolderListener, CompoundButton.OnCheckedChangeListener {

    /**
     * These are the positions of the two switch rows in the list the constructor builds. If those
     * rows move, these values must move with them, or the switches will read and write the wrong
     * preference.
     */
    private static final int SWITCH_NETWORK = 1;
    private static final int SWITCH_PLAY = 2;

    public SettingAdapter() {
        ArrayList<SettingModel> data = new ArrayList<SettingModel>();
        // Position 0 is the blank spacer; its title id 0 is never read, because onBindViewHolder
        // binds nothing for a plain BaseViewHolder.
        data.add(new SettingModel(0, SettingModel.TYPE_EMPTY));
        data.add(new SettingModel(R.string.setting_mobile_play, SettingModel.TYPE_SWITCH));
        data.add(new SettingModel(R.string.setting_contin_play, SettingModel.TYPE_SWITCH));
        data.add(new SettingModel(R.string.setting_feedback, SettingModel.TYPE_ITEM));
        data.add(new SettingModel(R.string.setting_score, SettingModel.TYPE_ITEM));
        data.add(new SettingModel(R.string.setting_share, SettingModel.TYPE_ITEM));
        data.add(new SettingModel(R.string.setting_custom_service, SettingModel.TYPE_ITEM));
        data.add(new SettingModel(R.string.setting_about, SettingModel.TYPE_ITEM));
        data.add(new SettingModel(R.string.setting_disclaimer, SettingModel.TYPE_ITEM));
        setData(data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Picks the layout by the type that getItemViewType returns: TYPE_EMPTY gets the spacer
        // layout, TYPE_SWITCH the switch layout, and any other type the default layout.
        return viewType == SettingModel.TYPE_EMPTY ? R.layout.item_layout_setting_empty : viewType == SettingModel.TYPE_SWITCH
                ? R.layout.item_layout_setting_switch : R.layout.item_layout_setting_default;
    }

    @Override
    public BaseViewHolder obtainViewHolder(View v, int viewType) {
        // Only default rows get this adapter as their listener; spacer and switch rows get null,
        // so this adapter is not their click listener.
        return viewType == SettingModel.TYPE_EMPTY ? new BaseViewHolder(v, null) : viewType == SettingModel.TYPE_SWITCH
                ? new SwitchViewHolder(v, null) : new DefaultViewHolder(v, this);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        SettingModel model = getItem(position);
        if (holder instanceof SwitchViewHolder) {
            // 开关
            SwitchViewHolder vh = (SwitchViewHolder) holder;
            vh.title.setText(model.titleResId);

            // The switch shows the inverse of the stored flag: when getPlayWithPhoneNetwork is
            // true the switch is unchecked. onCheckedChanged saves !isChecked, so the round trip
            // keeps the two consistent.
            if (position == SWITCH_NETWORK) {
                vh.switchButton.setChecked(!AppConfigPreference.getPlayWithPhoneNetwork());
            }else if (position == SWITCH_PLAY) {
                vh.switchButton.setChecked(!AppConfigPreference.getPlayContinuous());
            }
            // The position tag tells the one shared onCheckedChanged which preference this button
            // controls.
            vh.switchButton.setTag(position);

            vh.switchButton.setOnCheckedChangeListener(this);
        } else if (holder instanceof DefaultViewHolder) {
            // 默认
            DefaultViewHolder vh = (DefaultViewHolder) holder;
            vh.title.setText(model.titleResId);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's view type is its model's type constant, which getItemLayoutId and
        // obtainViewHolder both switch on.
        return getItem(position).type;
    }

    @Override
    public void holderOnClickListener(BaseViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        SettingModel model = getItem(position);
        // Dispatch goes by the row's title resource, not by its position, so plain rows can be
        // reordered without changing which action runs; a title with no case does nothing.
        switch (model.titleResId) {
            case R.string.setting_about:
                // about
                ActivityLauncher.viewCurrentAbout(context);
                break;

            case R.string.setting_disclaimer:
                // disclaimer
                ActivityLauncher.viewCurrentDisclaimer(context);
                break;

            case R.string.setting_feedback:
                // feedback
                ActivityLauncher.viewCurrentFeedback(context);
                break;

            case R.string.setting_score:
                // score
                ActivityLauncher.viewCurrentScore(context);
                break;

            case R.string.setting_share:
                // share
                showShare(context);
                break;
        }
    }

    @Override
    public void holderOnLongClickListener(BaseViewHolder holder, int position) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Object tag = buttonView.getTag();
        // A button without an Integer tag has not been bound as a switch row, so the change is
        // ignored.
        if (!(tag instanceof Integer))
            return;

        int index = (Integer) tag;
        switch (index) {
            case SWITCH_NETWORK:
                // switch network
                AppConfigPreference.savePlayWithPhoneNetwork(!isChecked);
                break;

            case SWITCH_PLAY:
                // switch play
                AppConfigPreference.savePlayContinuous(!isChecked);
                break;
        }
    }

    private void showShare(Context context) {
        // The SDK is initialized with the tapped row's context on every share, before the one-key
        // share dialog is configured and shown.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(context.getString(R.string.share));
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText("我是分享文本");
        // imageUrl是图片的网络路径
        oks.setImageUrl("http://himg2.huanqiu.com/attachment2010/2015/0806/11/50/20150806115023951.jpg");
        // url是分享内容的链接
        oks.setUrl("http://baidu.com");
        // comment是我对这条分享的评论
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://sharesdk.cn");

        // 启动分享GUI
        oks.show(context);
    }

    static class DefaultViewHolder extends BaseViewHolder {
        TextView title;

        public DefaultViewHolder(View itemView, IViewHolderListener listener) {
            super(itemView, listener);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Holds the title and the SwitchButton; onBindViewHolder sets the button's checked state, tag
     * and listener each time the row is bound.
     */
    static class SwitchViewHolder extends BaseViewHolder {
        TextView title;
        SwitchButton switchButton;

        public SwitchViewHolder(View itemView, IViewHolderListener listener) {
            super(itemView, listener);
            title = (TextView) itemView.findViewById(R.id.title);
            switchButton = (SwitchButton) itemView.findViewById(R.id.switch_button);
        }
    }

    /**
     * Describes one row: the string resource shown as its title, and which of the three row kinds
     * it is.
     */
    static class SettingModel {

        static final int TYPE_EMPTY = 0;
        static final int TYPE_SWITCH = 1;
        static final int TYPE_ITEM = 2;

        protected SettingModel(int titleResId, int type) {
            this.titleResId = titleResId;
            this.type = type;
        }

        /**
         * This TYPE_ITEM initializer runs before the constructor body, which always overwrites it
         * with the passed type.
         */
        public int type = TYPE_ITEM;
        public int titleResId;
    }
}
