/*
 * Shows the user's saved items (thumbnail, item name, actor text) in rows whose root is a
 * CheckableRelativeLayout, so each row can be checked on and off. onBindViewHolder copies the
 * record's identifiers onto the holder, loads the thumbnail through the shared Volley ImageLoader,
 * fills in the text and then calls the bindHolder hook. Subclasses can override bindHolder to add
 * per-row behaviour, and callers toggle rows with MineViewHolder.setCheck.
 */
package cn.galrilix.youxila.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.YXLAppliaction;
import cn.galrilix.youxila.models.MineModel;
import cn.galrilix.youxila.ui.view.CheckableRelativeLayout;
import cn.galrilix.youxila.ui.widget.BaseRecyclerAdapter;
import cn.galrilix.youxila.ui.widget.BaseViewHolder;

import com.android.volley.toolbox.ImageLoader;

/**
 * User center adapter<br>
 * 用户中心适配器
 */
public class MineAdapter extends BaseRecyclerAdapter<MineAdapter.MineViewHolder, MineModel> {

    /**
     * Hides the inherited listener field; because setIViewHolderListener does not call super, this
     * copy is the one that obtainViewHolder passes to new holders.
     */
    private BaseViewHolder.IViewHolderListener mListener;

    @Override
    public void setIViewHolderListener(BaseViewHolder.IViewHolderListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_layout_mine;
    }

    @Override
    public MineViewHolder obtainViewHolder(View v, int viewType) {
        return new MineViewHolder(v, mListener);
    }

    @Override
    public void onBindViewHolder(MineViewHolder holder, int position) {
        MineModel mineModel = getItem(position);

        // The ids stay on the holder, so click or check handlers can tell which record a row shows
        // without going back to the adapter's data.
        holder.id = mineModel.getId();
        holder.vid = mineModel.getVid();
        holder.pid = mineModel.getPid();
        holder.itemid = mineModel.getItemid();

        // The same default mipmap is shown while the thumbnail loads and if the request fails.
        String imageUrl = mineModel.getpIcon();
        final ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.favorite_video_adapter_item_thumb,
                R.mipmap.image_default, R.mipmap.image_default);
        YXLAppliaction.imageLoader.get(imageUrl, listener);

        holder.favorite_video_adapter_item_title.setText(mineModel.getItemname());
        holder.favorite_video_adapter_item_size.setText(mineModel.getpActors());

        // Runs last, after every holder field is set, so an override sees a fully bound row.
        bindHolder(holder);
    }

    public void bindHolder(MineViewHolder holder) {
    }

    public static class MineViewHolder extends BaseViewHolder {

        public Integer id;
        public int vid;
        public int pid;
        public String itemid;

        /**
         * Hides the ViewHolder's own itemView field and keeps the root already cast, for the
         * checked-state calls below.
         */
        private CheckableRelativeLayout itemView;
        public TextView favorite_video_adapter_item_title;
        public ImageView favorite_video_adapter_item_thumb;
        public TextView favorite_video_adapter_item_size;

        public MineViewHolder(View itemView, IViewHolderListener listener) {
            super(itemView, listener);
            // The item layout's root must be a CheckableRelativeLayout, or this cast throws
            // ClassCastException.
            this.itemView = (CheckableRelativeLayout) itemView;
            // The title view is looked up by the user_center_adapter_item_title id, not by an id
            // matching the field name.
            favorite_video_adapter_item_title = (TextView) itemView.findViewById(R.id.user_center_adapter_item_title);
            favorite_video_adapter_item_thumb = (ImageView) itemView.findViewById(R.id.favorite_video_adapter_item_thumb);
            favorite_video_adapter_item_size = (TextView) itemView.findViewById(R.id.favorite_video_adapter_item_size);
        }

        /**
         * Flips the current state: an unchecked row becomes checked and a checked one unchecked.
         */
        public void setCheck() {
            setCheck(!itemView.isChecked());
        }

        public void setCheck(boolean check) {
            this.itemView.setChecked(check);
        }
    }
}
