package cn.galrilix.youxila.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list's data and builds each row from getItemLayoutId and obtainViewHolder.
 */
public abstract class BaseRecyclerAdapter<VH extends BaseViewHolder, D> extends RecyclerView.Adapter<VH> {

    protected BaseViewHolder.IViewHolderListener mListener;
    private List<D> mData = new ArrayList<D>();

    public abstract int getItemLayoutId(int viewType);

    public abstract VH obtainViewHolder(View view, int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return obtainViewHolder(view, viewType);
    }

    @Override
    public int getItemCount() {
        return getDataSize();
    }

    /**
     * The number of rows shown; subclasses that show several items a row count rows.
     */
    public int getDataSize() {
        return mData.size();
    }

    /**
     * Null past the end, so a row can hide a slot that holds no item.
     */
    public D getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setData(List<D> data) {
        mData.clear();
        addData(data);
    }

    public void addData(List<D> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setIViewHolderListener(BaseViewHolder.IViewHolderListener listener) {
        mListener = listener;
    }
}
