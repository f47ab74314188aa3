/*
 * Base RecyclerView adapter holding a context and an item list. Subclasses create the holders, and
 * binding passes each non-null item and its position to the holder's bindData.
 */
package com.cysalix.lib.common.recyclerview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cysalix.lib.common.recyclerview.adapter.holder.BaseRecyclerViewHolder;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    protected Context mContext;
    protected List<T> mList;

    public BaseRecyclerViewAdapter(Context context) {
        mContext = context;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Only swaps the reference; callers must notify the adapter for the change to show.
     */
    public void setList(List<T> list) {
        this.mList = list;
    }


    public BaseRecyclerViewAdapter(Context context, List<T> list) {
        mContext = context;
        this.mList = list;
    }

    @Override
    public abstract BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Skips null items and out-of-range positions, leaving the holder's previous content.
        // Position 3 gets the tag "holder3".
        if (mList != null && position < mList.size() && mList.get(position) != null) {
            holder.itemView.setTag(BaseRecyclerViewHolder.HOLDER_TAG_HEADER + position);
            holder.bindData(mList.get(position), position);
        }
    }

}
