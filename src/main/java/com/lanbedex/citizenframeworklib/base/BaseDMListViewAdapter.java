/*
 * Holds the items for a ListView and gives subclasses the context and inflater for building rows.
 * refreshData swaps the whole list on the main thread and then notifies observers, and item IDs
 * are simply positions.
 */
package com.lanbedex.citizenframeworklib.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDMListViewAdapter<DATA_OBJECT> extends BaseAdapter
{

	private final Context context;
	private final LayoutInflater layoutInflater;
	private final List<DATA_OBJECT> dataList;

	public BaseDMListViewAdapter(final Context context)
	{
		super();
		this.dataList = new ArrayList<>();
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return dataList.size();
	}

	@Override
	public DATA_OBJECT getItem(final int position)
	{
		// Positions past the end return null; for example, with 3 items, position 3 gives null
		// instead of throwing.
		return position < dataList.size() ? dataList.get(position) : null;
	}

	@Override
	public long getItemId(final int position)
	{
		return position;
	}

	public Context getContext()
	{
		return context;
	}

	public LayoutInflater getLayoutInflater()
	{
		return layoutInflater;
	}

	public void refreshData(final List<DATA_OBJECT> data)
	{
		new Handler(Looper.getMainLooper()).post(() ->
		{
			dataList.clear();
			dataList.addAll(data);
			notifyDataSetChanged();
		});
	}
}
