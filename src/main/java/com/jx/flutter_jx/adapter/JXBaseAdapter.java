/*
 * Base for the list adapters: it holds one data list and a LayoutInflater built from the given
 * context, and subclasses inflate rows and read mDatas.
 */
package com.jx.flutter_jx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class JXBaseAdapter<T> extends BaseAdapter {
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected List<T> mDatas;

    public JXBaseAdapter(Context c) {
        mContext = c;
        mInflater = LayoutInflater.from(c);
    }

    /**
     * The caller's list itself is stored, so later addDatas or clear calls change that list, and
     * nothing is redrawn until notifyDataSetChanged is called.
     */
    public void setDatas(List<T> Datas) {
        if (mDatas == null) {
            mDatas = new ArrayList<T>();
        }
        this.mDatas = Datas;
    }

    /**
     * With no list yet, the given list becomes the data; otherwise its items are appended to the
     * current list.
     */
    public void addDatas(List<T> Datas) {
        if (mDatas == null) {
            mDatas = new ArrayList<T>();
            mDatas = Datas;
        } else {
            mDatas.addAll(Datas);
        }
    }

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * This needs a list to be set first; it empties the list in place, then redraws.
     */
    public void clear() {
        mDatas.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
