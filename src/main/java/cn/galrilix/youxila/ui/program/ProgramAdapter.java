/*
 * Builds the program detail list: an optional header row, followed by one row per PlayInfo
 * episode. The header shows the picture, title, category, time, source icon and a horizontal actor
 * strip. setProgramInfo must run before binding, because it fills the program, actors and category
 * that rows read, and it turns the header on only when a program exists. Tapping a row records
 * history and opens WebViewActivity. Tapping the favorite toggle adds or removes a MineTable
 * favorite.
 */
package cn.galrilix.youxila.ui.program;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.YXLAppliaction;
import cn.galrilix.youxila.db.MineTable;
import cn.galrilix.youxila.models.Actor;
import cn.galrilix.youxila.models.PlayInfo;
import cn.galrilix.youxila.models.Program;
import cn.galrilix.youxila.models.ProgramInfo;
import cn.galrilix.youxila.ui.play.WebViewActivity;
import cn.galrilix.youxila.ui.widget.BaseRecyclerAdapter;
import cn.galrilix.youxila.ui.widget.BaseViewHolder;
import cn.galrilix.youxila.ui.widget.layoutmanager.MyLayoutManager;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProgramAdapter extends BaseRecyclerAdapter<BaseViewHolder, PlayInfo> implements BaseViewHolder.IViewHolderListener<ProgramAdapter.PlayInfoViewHolder>, View.OnClickListener {
    private Program mProgram;
    private String mCurrentCategory;
    /**
     * Either 0 or 1. Every item lookup subtracts it from the adapter position, so with a header,
     * position 3 reads play item 2.
     */
    private int mHeaderCount = 0;
    private List<Actor> mActors;
    public static final int ITEM_TYPE_HEADER = 1;
    private ProgramInfo mInfo;
    private Context mContext;

    public ProgramAdapter(Context ctx) {
        mContext = ctx;
    }

    public void setActors(List<Actor> actors) {
        mActors = actors;
    }

    public void needHeader(boolean need) {
        mHeaderCount = need ? 1 : 0;
    }

    public void setProgram(Program program) {
        mProgram = program;
    }

    public void setCategory(String category) {
        mCurrentCategory = category;
    }

    public void setProgramInfo(ProgramInfo info) {
        mInfo = info;
        setProgram(mInfo.getProgram());
        // Actors are the values of a keyed collection, so their order follows that collection's
        // iteration. A null collection leaves mActors null, and the header then hides the strip.
        Collection<Actor> values = mInfo.getActor_index_all() == null ? null : mInfo.getActor_index_all().values();
        if (values != null) {
            setActors(new ArrayList<Actor>(values));
        } else {
            setActors(null);
        }
        // A null program turns the header off, so header binding does not read a null mProgram.
        needHeader(mProgram != null);

        // Without cates, the category set earlier by the fragment is kept.
        if (mInfo.getCates() != null) {
            setCategory(mInfo.getCates().getCategory());
        }
    }

    @Override
    public int getDataSize() {
        // Adds the header row to the play items, so 5 episodes with a header give 6 rows.
        return mHeaderCount + super.getDataSize();
    }

    @Override
    public int getItemViewType(int position) {
        return (mHeaderCount > 0 && position == 0) ? ITEM_TYPE_HEADER : super.getItemViewType(position);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return viewType == ITEM_TYPE_HEADER ? R.layout.item_layout_program_header : R.layout.item_layout_program;
    }

    @Override
    public BaseViewHolder obtainViewHolder(View view, int viewType) {
        // The header holder gets no listener, so header taps are not routed to the adapter. It
        // takes mActors as they are when the holder is built.
        return viewType == ITEM_TYPE_HEADER ? new ProgramHeaderViewHolder(view, null, mActors) : new PlayInfoViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        if (viewHolder instanceof ProgramHeaderViewHolder) {
            ProgramHeaderViewHolder holder = (ProgramHeaderViewHolder) viewHolder;
            holder.program.setText(mProgram.getProgram());
            holder.category.setText(mCurrentCategory);
            holder.time.setText(mProgram.getCtime());
            holder.from_icon.setImageResource(mProgram.getResIconFromSource());
            // The Volley listener shows image_default while loading and on failure.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.icon, R.mipmap.image_default, R.mipmap.image_default);
            YXLAppliaction.imageLoader.get(mProgram.getPic(), listener);
        } else {
            PlayInfoViewHolder holder = (PlayInfoViewHolder) viewHolder;
            PlayInfo playInfo = getItem(position - mHeaderCount);
            holder.item_title.setText(playInfo.getItemname());
            int vid = playInfo.getVid();
            // The PlayInfo is stored as the tag so onClick knows which episode the toggle belongs
            // to. The selected state reflects whether MineTable holds this vid under the program's
            // source, or under an empty source when there is no program.
            holder.item_favorite.setTag(playInfo);
            holder.item_favorite.setSelected(MineTable.hadFavorite(vid, mProgram == null ? "" : mProgram.getSource()));
            holder.item_favorite.setOnClickListener(this);
        }
    }

    @Override
    public void holderOnClickListener(PlayInfoViewHolder holder, int position) {
        String icon = mProgram == null ? "" : mProgram.getPic();
        String from = mProgram == null ? "" : mProgram.getSource();
        String actor = mActors == null ? "" : getActors();
        // History is saved before the player starts. Icon, source and actor text fall back to
        // empty strings when the program or actors are missing.
        MineTable.saveOrUpdateHistory(getItem(position - mHeaderCount), icon, actor, from);

        Log.e("ProgramAdapter", "will load webview pid:" + (mProgram == null ? "" : mProgram.getPid()));
        PlayInfo playInfo = getItem(position - mHeaderCount);
        // The player reads these extras under the ProgramActivity keys, so both screens depend on
        // the same key names.
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra(ProgramActivity.KEY_ITEMID, playInfo.getItemid());
        intent.putExtra(ProgramActivity.KEY_ITEMNAME, playInfo.getItemname());
        intent.putExtra(ProgramActivity.KEY_H5URL, playInfo.getH5url());
        intent.putExtra(ProgramActivity.KEY_SRCTYPE, playInfo.getSrctype());
        intent.putExtra(ProgramActivity.KEY_SOLUTION, playInfo.getSolution());
        mContext.startActivity(intent);
    }

    @Override
    public void holderOnLongClickListener(PlayInfoViewHolder holder, int position) {

    }

    protected static class ProgramHeaderViewHolder extends BaseViewHolder {
        ImageView icon;
        TextView program;
        TextView category;
        TextView time;
        TextView from;
        ImageView from_icon;
        View play_layout;
        RecyclerView recycler_view;

        public ProgramHeaderViewHolder(final View itemView, IViewHolderListener listener, List<Actor> actors) {
            super(itemView, listener);
            this.icon = (ImageView) itemView.findViewById(R.id.icon);
            this.program = (TextView) itemView.findViewById(R.id.program);
            this.category = (TextView) itemView.findViewById(R.id.category);
            this.time = (TextView) itemView.findViewById(R.id.time);
            this.from = (TextView) itemView.findViewById(R.id.from);
            this.from_icon = (ImageView) itemView.findViewById(R.id.from_icon);
            this.recycler_view = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            this.play_layout = itemView.findViewById(R.id.play_layout);
            // The strip is shown only for a non-empty actor list. Otherwise it is removed from
            // layout and no adapter is attached.
            if (actors != null && actors.size() > 0) {
                recycler_view.setVisibility(View.VISIBLE);
                recycler_view.setHasFixedSize(true);
                MyLayoutManager layoutManager = new MyLayoutManager(recycler_view.getContext());
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recycler_view.setLayoutManager(layoutManager);
                HorizontalAdapter adapter = new HorizontalAdapter();
                adapter.setData(actors);
                recycler_view.setAdapter(adapter);
            } else {
                recycler_view.setVisibility(View.GONE);
            }
        }
    }

    protected static class PlayInfoViewHolder extends BaseViewHolder {
        TextView item_title;
        View item_favorite;

        public PlayInfoViewHolder(View itemView, IViewHolderListener listener) {
            super(itemView, listener);
            this.item_title = (TextView) itemView.findViewById(R.id.item_title);
            this.item_favorite = itemView.findViewById(R.id.item_favorite);
        }
    }

    /**
     * Joins actor names with commas and drops the trailing one, so A and B give "A,B," and then
     * "A,B". An empty list gives "". Callers check mActors for null first.
     */
    private String getActors() {
        StringBuilder builder = new StringBuilder();
        for (Actor actor : mActors) {
            builder.append(actor.getActor() + ",");
        }
        String actor = builder.toString();
        return actor.length() > 0 ? actor.substring(0, actor.length() - 1) : "";
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof PlayInfo) {
            // Selected means the episode is already a favorite, so a click deletes it. Otherwise
            // the click saves it with the program's icon, source and actors.
            if (v.isSelected()) {
                MineTable.deleteFavorite(((PlayInfo) tag).getVid(), mProgram == null ? "" : mProgram.getSource());
            } else {
                String icon = mProgram == null ? "" : mProgram.getPic();
                String from = mProgram == null ? "" : mProgram.getSource();
                String actor = mActors == null ? "" : getActors();
                MineTable.saveFavorite((PlayInfo) tag, icon, actor, from);
            }

            // The state is flipped after the table change, so the next click takes the opposite
            // branch.
            v.setSelected(!v.isSelected());
        }
    }

    public Program getProgram(){
        return mProgram;
    }
}
