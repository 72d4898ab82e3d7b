/*
 * Adapter for the images picked on a release page. Each string in the shared list is loaded with
 * Glide into one cell, and tapping a cell's delete text removes that entry from the same list and
 * redraws. Because the list is held by reference, the owner sees removals made here, and additions
 * made by the owner appear once it calls notifyDataSetChanged.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvovia.appdlg.R;

import java.util.List;

/**
 * 发布页的图片格子：每张图片一格，点"删除"从列表中去掉。列表由发布页持有，
 * 选图结果加入列表后由发布页刷新。
 */
public class ReleaseServiceAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list, stored as the same reference. A null list makes the adapter report zero
     * cells.
     */
    private List<String> list;

    public ReleaseServiceAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is inflated only when none is recycled. Recycled views are fully rebound
            // below, including a new delete listener for the current position.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_release_image, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_release_image);
        TextView delete = (TextView) convertView.findViewById(R.id.tv_release_image_delete);
        // The same default picture is used as the placeholder while loading and when the load
        // fails.
        Glide.with(mContext).load(list.get(position)).placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic).into(image);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time. notifyDataSetChanged rebinds the visible
                // cells, so each delete listener gets the shifted position: after removing item 0,
                // the old item 1 is rebound as position 0.
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
