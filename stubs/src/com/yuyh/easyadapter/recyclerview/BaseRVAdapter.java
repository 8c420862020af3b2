// Stand-in for EasyAdapter (com.yuyh.easyadapter.recyclerview.BaseRVAdapter), written for this project.
package com.yuyh.easyadapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list: each row is inflated from the first layout (or the layout
 * at getItemViewType's index) and filled by onBindData.
 */
public class BaseRVAdapter<T> extends RecyclerView.Adapter<EasyRVHolder> {

    protected Context mContext;
    protected List<T> mList;
    protected int[] layoutIds;

    public BaseRVAdapter(Context context, List<T> list, int... layoutIds) {
        this.mContext = context;
        this.mList = list;
        this.layoutIds = layoutIds;
    }

    @Override
    public EasyRVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EasyRVHolder(LayoutInflater.from(mContext).inflate(layoutIds[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(EasyRVHolder holder, int position) {
        onBindData(holder, position, mList.get(position));
    }

    /** Fills one row; subclasses override it. */
    protected void onBindData(EasyRVHolder holder, int position, T item) {
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
