/*
 * Base list adapter. ListAdapter keeps the submitted list and diffs each update with the given
 * callback, and onBindViewHolder hands each holder its item and position. getItemAt exposes items
 * by position for GettableAdapter, and subclasses share one inflater built from the constructor's
 * context.
 */
package com.lanbedex.citizenframeworklib.base;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.lanbedex.dm.framework.networking.GettableAdapter;

/**
 * List adapter of the citizen list screens: rows are diffed with the given callback and each
 * holder binds its item at its position.
 */
public abstract class BaseDMAdapter<DATA_OBJECT> extends ListAdapter<DATA_OBJECT, BaseDMViewHolder<DATA_OBJECT>>
        implements GettableAdapter {

    private final Context context;
    private final LayoutInflater layoutInflater;

    public BaseDMAdapter(Context context, DiffUtil.ItemCallback<DATA_OBJECT> diffCallback) {
        super(diffCallback);
        this.context = context;
        // Built once, so subclasses that create holders reuse the same inflater.
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseDMViewHolder<DATA_OBJECT> holder, int position) {
        // getItem reads from the list most recently submitted to the adapter.
        holder.bindData(getItem(position), position);
    }

    @Override
    public Object getItemAt(int position) {
        return getItem(position);
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }
}
