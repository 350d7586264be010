/*
 * Shows the user's history or favorite entries from MineTable in one list, with a two-tab header
 * choosing which table is read. An edit button switches to a multi-select mode where taps toggle
 * entries in a static id set. In that mode a bottom bar offers select-all and delete with a live
 * count, and leaving the mode clears the set. The adapter's getItemCount is overridden so every
 * count query also updates the empty view and the edit button's enabled state. Deletion builds an
 * id list from the set, removes those rows from the active table and reloads, and MainActivity
 * calls onBack so a back press can first leave select mode.
 */
package cn.galrilix.youxila.ui.main;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.galrilix.util.AppLog;
import cn.galrilix.youxila.R;
import cn.galrilix.youxila.db.MineTable;
import cn.galrilix.youxila.models.MineModel;
import cn.galrilix.youxila.ui.ActivityLauncher;
import cn.galrilix.youxila.ui.adapter.MineAdapter;
import cn.galrilix.youxila.ui.base.BaseFragment;
import cn.galrilix.youxila.ui.widget.BaseViewHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * History and favorite lists.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener,
        BaseViewHolder.IViewHolderListener<MineAdapter.MineViewHolder> {

    private TextView title_history, title_favorite;
    private TextView mine_edit, tv_data_empty;

    /**
     * The tab title clicked last; onClick ignores a second click on it.
     */
    private View currentView;

    private MineAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * True while taps select entries instead of opening them; set by setList2ChoiceModeMultiple
     * and cleared by hideSelectUi.
     */
    private boolean editMode = false;

    private View mCommonChooseBottomLayout;
    private TextView mCommonChooseBottomDel, mCommonChooseChooseAll;
    /**
     * Selected entry ids. Being static it is shared by every instance of the class; onDestroy and
     * cancelAll empty it.
     */
    protected static final Set<Integer> sCHOOSEITEMIDS = new HashSet<>();


    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected void initView(View rootView) {
        title_history = (TextView) rootView.findViewById(R.id.title_history);
        title_favorite = (TextView) rootView.findViewById(R.id.title_favorite);
        mine_edit = (TextView) rootView.findViewById(R.id.mine_edit);

        tv_data_empty = (TextView) rootView.findViewById(R.id.tv_data_empty);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        //choose all action layout.
        mCommonChooseBottomLayout = rootView.findViewById(R.id.common_choose_bottom_layout);
        mCommonChooseBottomDel = (TextView) rootView.findViewById(R.id.common_choose_bottom_del);
        mCommonChooseChooseAll = (TextView) rootView.findViewById(R.id.common_choose_bottom_choose_all);
        mCommonChooseChooseAll.setText(R.string.bottom_choose_all);
        // The tag holds the string resource now shown, and onClick reads it to decide whether the
        // button selects or clears everything.
        mCommonChooseChooseAll.setTag(R.string.bottom_choose_all);
        mCommonChooseChooseAll.setOnClickListener(this);
        mCommonChooseBottomDel.setOnClickListener(this);

        mine_edit.setOnClickListener(this);

        currentView = title_history;
        title_history.setSelected(true);
        title_history.setOnClickListener(this);
        title_favorite.setOnClickListener(this);


        // getItemCount is overridden because the adapter queries it often, which keeps the empty
        // text and edit button matched to the current row count.
        mAdapter = new MineAdapter() {

            @Override
            public int getItemCount() {
                int count = super.getItemCount();
                tv_data_empty.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
                updateEditUi(count);
                return count;
            }

            @Override
            public void bindHolder(MineAdapter.MineViewHolder holder) {
                // Binding defers to activityBindHolder so each check mark reflects the selection
                // set and edit mode.
                activityBindHolder(holder);
            }
        };
        mAdapter.setIViewHolderListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // History is selected above, so the empty text and icon start in their history form.
        changeEmptyUI();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    @Override
    public void onClick(View v) {
        if (currentView == v) return;
        switch (v.getId()) {
            case R.id.title_history:
                title_history.setSelected(true);
                title_favorite.setSelected(false);
                // Leaving select mode before the switch clears ids that belong to the other table,
                // then the newly chosen table is loaded.
                resetToolbarMenu();
                changeEmptyUI();
                requery();
                currentView = v;
                break;
            case R.id.title_favorite:
                title_history.setSelected(false);
                title_favorite.setSelected(true);
                resetToolbarMenu();
                changeEmptyUI();
                requery();
                currentView = v;
                break;
            case R.id.mine_edit:
                CharSequence menuText = mine_edit.getText();
                // The button's own text is the state: the edit label enters select mode, and the
                // cancel label leaves it and restores the edit label.
                if (menuText.equals(getResources().getString(getEditTitleResId()))) {
                    setList2ChoiceModeMultiple();
                    changeChooseSizeUi();
                } else if (menuText.equals(getResources().getString(R.string.mine_cancel))) {
                    hideSelectUi();
                    mine_edit.setText(getEditTitleResId());
                }
                break;
            case R.id.common_choose_bottom_choose_all:
                Object o = v.getTag();
                if (o != null) {
                    int id = (Integer) o;
                    switch (id) {
                        case R.string.bottom_cancel_choose_all:
                            cancelAll();
                            mCommonChooseChooseAll.setText(R.string.bottom_choose_all);
                            mCommonChooseChooseAll.setTag(R.string.bottom_choose_all);
                            break;
                        case R.string.bottom_choose_all:
                            chooseAll();
                            mCommonChooseChooseAll.setText(R.string.bottom_cancel_choose_all);
                            mCommonChooseChooseAll.setTag(R.string.bottom_cancel_choose_all);
                            break;
                    }
                }
                // Runs after either branch and can set the tag again; for example, choosing all on
                // an empty list leaves size 0, so the label falls back to choose all.
                changeChooseSizeUi();
                break;
            case R.id.common_choose_bottom_del:
                // The check matters: with no ids, onDeletePressed would call substring(0, -1) on
                // an empty string and throw.
                if (sCHOOSEITEMIDS.size() > 0)
                    onDeletePressed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The set is static, so it is cleared here or the next instance would start with the old
        // selections.
        sCHOOSEITEMIDS.clear();
        super.onDestroy();
    }

    protected void showSelectUi() {
        // Does nothing when the bar is already visible, so repeated calls, such as a long press
        // while in select mode, change nothing.
        if (mCommonChooseBottomLayout.getVisibility() != View.VISIBLE) {
            changeToolbarMenu();
            mCommonChooseBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void hideSelectUi() {
        editMode = false;
        // cancelAll also notifies the adapter, so every check mark is redrawn unchecked.
        cancelAll();
        mCommonChooseBottomLayout.setVisibility(View.GONE);
    }

    public void changeChooseSizeUi() {
        int size = sCHOOSEITEMIDS.size();
        int resId;
        if (size == 0) {
            // Grey with no selection, blue otherwise; the delete text below carries the count.
            resId = R.color.c_c0c0c0;//grey
        } else {
            resId = R.color.c_1f7eea;//blue
        }
        mCommonChooseBottomDel.setBackgroundColor(getResources().getColor(resId));
        mCommonChooseBottomDel.setText(getString(R.string.bottom_delete, size));
        // The label flips to cancel choose all only when every row is selected; with 3 rows, 3
        // selected shows cancel and 2 selected shows choose all.
        if (size != 0 && size == getDataCount()) {
            mCommonChooseChooseAll.setText(R.string.bottom_cancel_choose_all);
            mCommonChooseChooseAll.setTag(R.string.bottom_cancel_choose_all);
        } else {
            mCommonChooseChooseAll.setText(R.string.bottom_choose_all);
            mCommonChooseChooseAll.setTag(R.string.bottom_choose_all);
        }
    }

    private void setList2ChoiceModeMultiple() {
        editMode = true;
        showSelectUi();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is reloaded from the table each time the fragment resumes, so table changes
        // made while it was paused show up.
        requery();
    }

    public void whenAdd(MineAdapter.MineViewHolder holder) {
        sCHOOSEITEMIDS.add(holder.id);
    }

    public void whenRemove(MineAdapter.MineViewHolder holder) {
        sCHOOSEITEMIDS.remove(holder.id);
    }

    protected void cancelAll() {
        sCHOOSEITEMIDS.clear();
        notifyAdapter();
    }

    protected void updateEditUi(int count) {
        // The edit button is disabled while the list is empty.
        mine_edit.setEnabled(count > 0);
    }

    protected void changeToolbarMenu() {
        mine_edit.setText(R.string.mine_cancel);
    }

    protected void resetToolbarMenu() {
        hideSelectUi();
        if (mine_edit != null) {
            mine_edit.setText(getEditTitleResId());
        }
    }

    protected int getEditTitleResId() {
        return R.string.mine_edit;
    }

    public void notifyAdapter() {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    public void chooseAll() {
        // Adds the id of each non-null item, then redraws so the check marks appear.
        int size = mAdapter.getItemCount();
        MineModel history;
        for (int i = 0; i < size; i++) {
            history = mAdapter.getItem(i);
            if (history != null)
                sCHOOSEITEMIDS.add(history.getId());
        }
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void holderOnClickListener(MineAdapter.MineViewHolder holder, int position) {
        handlerClick(holder);
    }

    @Override
    public void holderOnLongClickListener(MineAdapter.MineViewHolder holder, int position) {
        // A long press enters select mode first, so the pressed entry is toggled as a selection
        // rather than opened.
        setList2ChoiceModeMultiple();
        handlerClick(holder);
    }

    private void handlerClick(MineAdapter.MineViewHolder holder) {
        if (editMode) {
            // Example: with ids {4} selected, tapping the row with id 4 removes it and unchecks
            // it, leaving size 0 and a grey delete button.
            boolean isContain = contain(holder.id);
            if (isContain) {
                whenRemove(holder);
                changeChooseSizeUi();
            } else {
                whenAdd(holder);
                changeChooseSizeUi();
            }
            holder.setCheck(!isContain);
        } else {
            itemClick(holder);
        }
    }

    private void itemClick(MineAdapter.MineViewHolder holder) {
        // Opening uses holder.itemid, while selection uses holder.id.
        ActivityLauncher.viewCurrentProgram(getActivity(), holder.itemid);
    }

    public boolean contain(Integer id) {
        return sCHOOSEITEMIDS.contains(id);
    }

    protected int getDataCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void activityBindHolder(MineAdapter.MineViewHolder holder) {
        if (isEditMode()) {
            // Outside select mode every row is drawn unchecked, whatever the set holds.
            holder.setCheck(contain(holder.id));
        } else {
            holder.setCheck(false);
        }
    }

    private void requery() {
        // The table read follows the history tab's selected state; the count update and redraw
        // then follow the new data.
        mAdapter.setData(title_history.isSelected() ? MineTable.getAllHistory() : MineTable.getAllFavorite());
        updateEditUi(mAdapter.getItemCount());
        mAdapter.notifyDataSetChanged();
    }

    public void onDeletePressed() {
        String ids = "";
        for (Integer id : sCHOOSEITEMIDS) {
            // Example: ids 4 and 7 give "'4','7'," here and "'4','7'" once the trailing comma is
            // cut below; the order follows the set's iteration.
            ids += "'" + id + "',";
        }
        ids = ids.substring(0, ids.length() - 1);
        // The same tab test as requery picks the table the ids came from.
        int delCount = title_history.isSelected() ? MineTable.deleteHistory(ids) : MineTable.deleteFavorite(ids);
        // Leaving select mode clears the set before the reload.
        resetToolbarMenu();
        AppLog.d(AppLog.T.API, "ids === " + ids + " --- delCount = " + delCount);
        // The list is reloaded only when at least one row was removed.
        if (delCount > 0)
            requery();
    }

    public boolean onBack() {
        boolean success = false;
        // Returns true only when the select bar was showing and has just been closed, which tells
        // MainActivity the press is handled.
        if (mCommonChooseBottomLayout.getVisibility() == View.VISIBLE) {
            resetToolbarMenu();
            success = true;
        }
        return success;
    }

    private void changeEmptyUI() {
        // The text and the top icon change together with the active tab.
        tv_data_empty.setText(title_history.isSelected() ? R.string.history_empty : R.string.favorite_empty);
        int icon = title_history.isSelected() ? R.mipmap.my_history_default_bg : R.mipmap.my_favorite_default_bg;
        tv_data_empty.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }
}
