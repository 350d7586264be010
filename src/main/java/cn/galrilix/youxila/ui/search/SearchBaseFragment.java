/*
 * Shared search screen: a text field, a clear button, a button that acts as cancel or search, a
 * saved-history list, and a result list from the parent refresh fragment. Typing refilters history
 * for this subclass's kind and switches the button. Pressing search or tapping a history entry
 * saves the trimmed key to SearchTable, hides history and calls refresh(). A non-init refresh with
 * a stored key calls the subclass's requestSearch, and the subclass turns the response into the
 * result list. mSearchKey carries the submitted key from doSearch to refresh.
 */
package cn.galrilix.youxila.ui.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.db.SearchTable;
import cn.galrilix.youxila.models.SearchModel;
import cn.galrilix.youxila.response.BaseResponse;
import cn.galrilix.youxila.ui.fragment.RefreshFragment;
import cn.galrilix.youxila.ui.widget.BaseRecyclerAdapter;
import cn.galrilix.youxila.ui.widget.BaseViewHolder;

public abstract class SearchBaseFragment <T extends BaseRecyclerAdapter, EO extends BaseResponse>
        extends RefreshFragment<T, EO>
        implements View.OnClickListener,
        View.OnKeyListener, View.OnFocusChangeListener, TextWatcher,
        BaseViewHolder.IViewHolderListener<SearchHistoryAdapter.SearchHistoryViewHolder> {

    /**
     * Tag values stored on search_cancel; onClick reads the tag to decide whether the button
     * leaves the screen or runs a search.
     */
    private static final String ACTION_CANCEL = "cancel";
    private static final String ACTION_SEARCH = "search";

    private EditText search_edittext;
    private ImageView search_clear;
    private TextView search_cancel;
    private View layout_search_history;
    private View search_history_header;
    private View mSearchHistoryClear;
    private RecyclerView mSearchHistory;
    private SearchHistoryAdapter mHistoryAdapter;

    /**
     * Last trimmed key submitted by doSearch; it stays null until the first search.
     */
    private String mSearchKey;

    @Override
    protected void initView(View rootView) {
        search_edittext = (EditText) rootView.findViewById(R.id.search_edittext);
        search_clear = (ImageView) rootView.findViewById(R.id.search_clear);
        search_cancel = (TextView) rootView.findViewById(R.id.search_cancel);
        // The field starts empty, so the button starts as cancel.
        search_cancel.setTag(ACTION_CANCEL);
        search_clear.setOnClickListener(this);
        search_cancel.setOnClickListener(this);
        rootView.findViewById(R.id.toolbar_back_layout).setOnClickListener(this);
        // onKey always returns false, so key presses still reach the field's normal handling.
        search_edittext.setOnKeyListener(this);
        search_edittext.addTextChangedListener(this);

        layout_search_history = rootView.findViewById(R.id.layout_search_history);
        search_history_header = layout_search_history.findViewById(R.id.search_history_header);
        mSearchHistoryClear = layout_search_history.findViewById(R.id.search_header_delete);
        mSearchHistoryClear.setOnClickListener(this);
        mSearchHistory = (RecyclerView) layout_search_history.findViewById(R.id.search_history);
        mSearchHistory.setHasFixedSize(false);
        mSearchHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each item count query also shows or hides the history header, so the header is visible
        // only while the list has entries.
        mHistoryAdapter = new SearchHistoryAdapter() {
            @Override
            public int getItemCount() {
                int count = super.getItemCount();
                search_history_header.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                return count;
            }
        };
        mHistoryAdapter.setIViewHolderListener(this);
        // The first fill loads every saved entry of this search kind. No key filter is passed.
        mHistoryAdapter.setData(SearchTable.getAll(getType()));
        mSearchHistory.setAdapter(mHistoryAdapter);

        super.initView(rootView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void refresh(boolean init) {
        // A refresh with init true sends nothing. So does an empty key, for example before any
        // search has been made.
        if (!init && !TextUtils.isEmpty(mSearchKey)) {
            requestSearch(mSearchKey);
        }
    }

    @Override
    protected void load(boolean isUpdating, boolean keepCache, boolean succ) {

    }

    @Override
    protected boolean needSwipeToRefreshLayout() {
        return false;
    }

    @Override
    protected boolean needInitData() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back_layout:
                getActivity().onBackPressed();
                break;
            case R.id.search_clear:
                // Setting the field empty fires the text watcher: the clear button hides, the
                // button reverts to cancel, and history is refiltered with an empty key.
                search_edittext.setText("");
                break;
            case R.id.search_header_delete:
                // Clears stored history through SearchTable, then empties the list on screen.
                SearchTable.deleteAll();
                mHistoryAdapter.setData(null);
                break;
            case R.id.search_cancel:
                Object action = v.getTag();
                // The tag was set by updateToSearchButton: empty text means cancel, which leaves
                // the screen, and any text means search.
                if (ACTION_CANCEL.equals(action)) {
                    getActivity().onBackPressed();
                } else if (ACTION_SEARCH.equals(action)) {
                    doSearch();
                }
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

        // The button state is rechecked from the whole field text on every change, not from the
        // changed range.
        updateToSearchButton(true);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit shows the history again, even after doSearch has hidden it.
        layout_search_history.setVisibility(View.VISIBLE);
        // Filters this kind's history by the trimmed text.
        mHistoryAdapter.setData(SearchTable.getAll(getType(), s.toString().trim()));
    }

    private void updateToSearchButton(boolean isSearch) {
        // This check is not trimmed, so input of only spaces, such as "  ", shows the search
        // button, yet doSearch trims it to "" and does nothing.
        String sKey = search_edittext.getText().toString();
        boolean textIsEmpty = TextUtils.isEmpty(sKey);

        if (textIsEmpty) {
            search_clear.setVisibility(View.GONE);
            search_cancel.setTag(ACTION_CANCEL);
            search_cancel.setText(R.string.search_cancel);
        } else {
            search_clear.setVisibility(View.VISIBLE);
            search_cancel.setTag(ACTION_SEARCH);
            search_cancel.setText(R.string.search);
        }
    }

    @Override
    public void holderOnClickListener(SearchHistoryAdapter.SearchHistoryViewHolder holder, int position) {
        // setText fires the text watcher first, which shows and refilters history; doSearch then
        // hides it again.
        search_edittext.setText(holder.search_history_text.getText());
        doSearch();
    }

    @Override
    public void holderOnLongClickListener(SearchHistoryAdapter.SearchHistoryViewHolder holder, int position) {

    }

    private void doSearch() {
        // The key is trimmed before saving and requesting, so " abc " is stored and searched as
        // "abc".
        mSearchKey = search_edittext.getText().toString().trim();
        if (!TextUtils.isEmpty(mSearchKey)) {
            SearchModel model = new SearchModel();
            model.setKey(mSearchKey);
            model.setType(getType());
            // A new or repeated search stores one timestamp as both create time and update time.
            long createTime = System.currentTimeMillis();
            model.setCreatetime(createTime);
            model.setUpdatetime(createTime);
            // The lookup passes only the key, not the kind, so a key already saved updates that
            // record instead of adding a second one.
            if (SearchTable.hadData(mSearchKey)) {
                SearchTable.update(model);
            } else {
                SearchTable.save(model);
            }

            // History is hidden before refresh so the result list shows.
            layout_search_history.setVisibility(View.GONE);
            refresh();
        }
    }

    /**
     * Kind id saved with each history record and used to filter history; program search returns 1
     * and actor search returns 2.
     */
    protected abstract int getType();

    /**
     * Sends the network request for the key; results come back through the subclass's
     * onEventMainThread handlers.
     */
    protected abstract void requestSearch(String searchKey);

}
