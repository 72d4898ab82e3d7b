package com.common.view.convenientbanner.listener;

/**
 * Told the index in the data list of the banner page that was tapped.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
