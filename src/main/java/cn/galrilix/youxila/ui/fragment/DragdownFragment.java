/*
 * Adds a category drop-down to the toolbar of a paged, pull-to-refresh list. Tapping the title or
 * its arrow opens a popup list of categories, filled from the YXLRequest category cache or, if
 * that is empty, from a request whose CategoryResponse is handled in onEventMainThread. Picking an
 * item cancels the running request, resets the page counter and selected cid, clears the list and
 * starts a fresh refresh for the new category. The fields mCurrentCid, position and mCategoryName
 * are shared by the title, the popup adapter's selection and the scroll position.
 */
package cn.galrilix.youxila.ui.fragment;

import android.graphics.drawable.PaintDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.models.Category;
import cn.galrilix.youxila.request.UpdateAction;
import cn.galrilix.youxila.request.YXLRequest;
import cn.galrilix.youxila.response.BaseResponse;
import cn.galrilix.youxila.response.CategoryResponse;
import cn.galrilix.youxila.ui.ActivityLauncher;
import cn.galrilix.youxila.ui.adapter.CategoryDragdownAdapter;
import cn.galrilix.youxila.ui.adapter.LoadMoreAdapter;
import cn.galrilix.youxila.ui.widget.BaseViewHolder;
import cn.galrilix.youxila.util.DipUtil;

import java.util.List;

public abstract class DragdownFragment<T extends LoadMoreAdapter, EO extends BaseResponse> extends LoadMoreFragment<T, EO> implements View.OnClickListener {

    protected abstract boolean showSearchView();

    protected abstract boolean showToolbarBackLayout();

    protected abstract void afterClickDragItem();

    /**
     * Zero means no category is chosen; changeTitleName then shows the tab_actor string instead of
     * mCategoryName.
     */
    private int mCurrentCid = 0;
    private CategoryDragdownAdapter mAdapter;
    private View toolbar_back_layout;
    private TextView main_title;
    private ImageView toolbar_dragdown;

    private PopupWindow mPopupWindow;
    private RecyclerView mDragdownRecyclerView;
    /**
     * Index of the selected category in the popup list, kept so the popup can scroll back to it
     * when reopened.
     */
    private int position;

    /**
     * Only shown as the title once mCurrentCid is nonzero; updateDragData overwrites it with the
     * cached name of the matching cid.
     */
    private String mCategoryName = "京剧";

    /**
     * Resetting the cid also sets the inherited page id back to 0, so the next load for this
     * category starts from the first page.
     */
    public void resetCurrentCid(int cid){
        this.mCurrentCid = cid;
        resetCurrentPid();
    }

    public int getCurrentCid() {
        return mCurrentCid;
    }

    public void setCategoryName(String name) {
        this.mCategoryName = name;
    }

    public String getCategoryName() {
        return this.mCategoryName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dragdown;
    }

    @Override
    protected void initView(View parent) {
        toolbar_back_layout = parent.findViewById(R.id.toolbar_back_layout);
        toolbar_back_layout.setVisibility(showToolbarBackLayout() ? View.VISIBLE : View.GONE);
        main_title = (TextView)parent.findViewById(R.id.main_title);
        // The title is set from the current cid before any category data has loaded.
        changeTitleName();

        toolbar_dragdown = (ImageView) parent.findViewById(R.id.toolbar_dragdown);

        // super.initView builds the list, creates the adapter and schedules the first load 50 ms
        // later.
        super.initView(parent);

        main_title.setOnClickListener(this);
        toolbar_dragdown.setOnClickListener(this);
        toolbar_back_layout.setOnClickListener(this);

        View search = parent.findViewById(R.id.main_search);
        search.setOnClickListener(this);
        search.setVisibility(showSearchView() ? View.VISIBLE: View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back_layout:
                getActivity().onBackPressed();
                break;
            case R.id.main_title:
            case R.id.toolbar_dragdown:
                // The title and the arrow both open the same popup.
                showPopupWindow();
                break;
            case R.id.main_search:
                ActivityLauncher.viewCurrentSearch(getActivity(), "actor");
                break;
        }
    }

    private void showPopupWindow() {
        // The popup and its list are built only on the first open, at 150 x 180 dp, and reused
        // afterwards.
        if (mPopupWindow == null) {
            final View parent = View.inflate(getActivity(), R.layout.layout_category_popu, null);
            mDragdownRecyclerView = (RecyclerView) parent.findViewById(R.id.recycler_view);
            mDragdownRecyclerView.setHasFixedSize(false);
            mDragdownRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mPopupWindow = new PopupWindow(parent, DipUtil.dip2px(getActivity(), 150), DipUtil.dip2px(getActivity(), 180));
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new PaintDrawable());
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissing restores full window opacity, undoing the 0.4 dim applied in
                    // showPopup.
                    changeBg(1.0f);
                }
            });
        }

        // A second tap while the popup is open does nothing; update runs after showing so the list
        // and selection match the current cid.
        if (!mPopupWindow.isShowing()) {
            showPopup();
            update();
        }

    }
    private void showPopup() {
        changeBg(0.4f);
        // The y offset is 1.5 times the title's bottom edge; for a bottom of 96 px the popup top
        // sits 144 px below the window top.
        mPopupWindow.showAtLocation(main_title,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, main_title.getBottom() * 3 / 2);
    }

    private void changeBg(float alpha) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // This alpha applies to the whole activity window, dimming everything behind the popup.
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    private void changeTitleName(){
        if(mCurrentCid == 0){
            main_title.setText(R.string.tab_actor);
        } else {
            main_title.setText(mCategoryName);
        }
    }

    private void update() {
        // Later opens only redraw the existing list, scroll to the stored position and re-mark the
        // current cid.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mDragdownRecyclerView.scrollToPosition(position);
            // 重置当前选中的项
            mAdapter.setSelectedCid(mCurrentCid);
        }else{
            mAdapter = new CategoryDragdownAdapter();
            mAdapter.setIViewHolderListener(new BaseViewHolder.IViewHolderListener() {
                @Override
                public void holderOnClickListener(BaseViewHolder holder, int position) {
                    // Clicks are acted on only while the popup is showing, and the popup is closed
                    // right after the choice is applied.
                    if (mPopupWindow.isShowing()) {
                        clickDragItem(position);
                        mPopupWindow.dismiss();
                    }
                }

                @Override
                public void holderOnLongClickListener(BaseViewHolder holder, int position) {

                }
            });
            mDragdownRecyclerView.setAdapter(mAdapter);
            // 重置当前选中的项
            mAdapter.setSelectedCid(mCurrentCid);
            // On the first open the list is filled from the cache, or a category request is sent.
            updateDragData();
        }
    }

    /**
     * Dismisses a showing popup and returns true; returns false when there was nothing to close,
     * so the caller can tell the two cases apart.
     */
    public boolean isShow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return true;
        }
        return false;
    }

    private void clickDragItem(int position){

        // Any choice cancels the pending request and ends its update, so the new category's
        // refresh always runs and no old page lands under it.
        cancelRequest();
        setIsUpdating(false, UpdateAction.REQUEST_NEWER, false, false);
        // Stored before the cid changes so the next popup open scrolls to this item.
        this.position = position;
        Category category = mAdapter.getItem(position);
        // Also resets the page id to 0 through resetCurrentPid.
        resetCurrentCid(category.getCid());
        setCategoryName(category.getCategory());
        changeTitleName();
        // Load-more is switched off and the old rows cleared so scrolling cannot ask for an older
        // page while the first page of the new category is pending.
        getRecyclerAdapter().setCanLoadMore(false);
        getRecyclerAdapter().setData(null);
        afterClickDragItem();
        // This goes through setIsUpdating, which starts the refresh only because the update flag
        // was forced to false above.
        refreshInit(true);
    }

    /**
     * Ignored until the popup has been opened once, because mAdapter is created there; a response
     * with an empty list still replaces the data.
     */
    public void onEventMainThread(CategoryResponse object){
        if (mAdapter != null && object != null && object.getData() != null) {
            mAdapter.setData(object.getData());
        }
    }

    /**
     * With cached data, the list is filled and position set to the index of the current cid; e.g.
     * if the third category matches, position becomes 2 and its name becomes the title text. With
     * no match position is left unchanged. With an empty cache a request is sent under this
     * fragment's tag, and its result arrives in onEventMainThread.
     */
    private void updateDragData(){
        if (mAdapter != null) {
            CategoryResponse response = YXLRequest.getCategoryCache();
            if(response != null && response.getData() != null && response.getData().size() > 0){
                List<Category> data = response.getData();
                mAdapter.setData(data);
                int i = 0;
                for(Category c : data){
                    if(c.getCid() == mCurrentCid){
                        position = i;
                        setCategoryName(c.getCategory());
                        break;
                    }
                    i++;
                }
            }else{
                YXLRequest.requestCate(false, getRequestTag());
            }
            mDragdownRecyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart registers for events first; until the popup has been opened mAdapter is
        // null and this does nothing.
        updateDragData();
    }
}
