/*
 * Backs a suggestion dropdown whose items are rendered as HTML text, one TextView per row. setData
 * replaces the contents under mLock and notifies observers. The Filter copies the list under the
 * same lock, builds a result list, and publishResults makes that list the displayed data. getView
 * casts each item to String, so T must be String at runtime.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lanvovia.appdlg.R;

import java.util.ArrayList;
import java.util.List;

public  class JobSearchAdapter<T> extends BaseAdapter implements Filterable
{
	private LayoutInflater inflater;

	private List<T> data;
	//文本过滤，要提示的字符串类型必须实现toString()方法
	private MyFilter mFilter=null;
	private List<T> fData;
	/**
	 * Guards data while the filter copies it on its worker thread and while setData replaces it.
	 */
	private final Object mLock = new Object();
	public  JobSearchAdapter(Context context, List<T> datas)
	{
		super();
		this.inflater = LayoutInflater.from(context);
		// Copies the caller's list, so later changes to that list do not reach the adapter.
		this.data=new ArrayList<T>(datas);
	}
	@Override
	public int getCount()
	{
		return data.size();
	}

	public void setData(List<T> datas){
		synchronized (mLock) {
			data.clear();
			data.addAll(datas);
		}
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int arg0)
	{
		return data.get(arg0);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHoder hoder;
		View view;
		// Inflates a row and stores its holder in the tag only when no recycled view is given;
		// otherwise it reuses the view and the holder from the tag.
		if(convertView==null){
			hoder=new ViewHoder();
			view= inflater.inflate(R.layout.item_job_search, null);
			hoder.te=(TextView) view.findViewById(R.id.tv_search_text);
			view.setTag(hoder);
		} else {
			view=convertView;
			hoder = (ViewHoder) convertView.getTag();
		}
		// Html.fromHtml turns markup in the suggestion text into styled spans.
		hoder.te.setText(Html.fromHtml((String) data.get(position)));
		return view;
	}

	@Override
	public Filter getFilter()
	{
		// A single filter instance is created on first request and reused.
		if(mFilter==null){
			mFilter=new MyFilter();
		}
		return mFilter;
	}



	private  class MyFilter extends Filter
	{
		@Override
		protected FilterResults performFiltering(CharSequence constraint)
		{
			FilterResults results=new FilterResults();
			// Takes the copy under the lock because performFiltering runs off the UI thread while
			// setData may change data.
			synchronized (mLock) {  
				fData = new ArrayList<T>(data);  
			}  
			int count=fData.size();
			List<T> nlist=new ArrayList<T>();
			for (int i=0;i<count;i++) {
				T filterableString=fData.get(i);
				if(filterableString.toString() !=null && constraint !=null){
					nlist.add(filterableString);
				}
			}
			results.values=nlist;
			results.count=nlist.size();
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results)
		{
			data=(List<T>) results.values;
			// A non-empty result tells observers the data changed. An empty one reports it
			// invalidated.
			if(results.count>0){
				notifyDataSetChanged();
			}else{
				notifyDataSetInvalidated();
			}
		}
	}

	static class ViewHoder
	{
		TextView te;
	}
}
