/*
 * Shows a list of any item type in a GridView inside a PopupWindow that drops below an anchor
 * view. Item rendering and clicks are delegated to the IpopupWindow passed in.
 * GridViewPopupAdapter calls back to its getView for each cell, and a click is forwarded to its
 * onItemClick before the popup closes. Each show call builds a fresh popup and adapter over the
 * same data list.
 */
package com.lanvovia.appdlg.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.adapter.GridViewPopupAdapter;

import java.util.List;

public class GridViewPopupWindow<T> {
    private List<T> data;
    private Context context;
    private IpopupWindow<T> ipopupWindow;

    public GridViewPopupWindow(Context context, List<T> data, IpopupWindow<T> ipopupWindow) {
        this.context = context;
        this.data = data;
        this.ipopupWindow = ipopupWindow;
    }

    /**
     * The popup width copies the anchor's current width, and page is used as the height in pixels.
     * The anchor must already be laid out, or the width is 0.
     */
    public void show(View v, int page) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.inc_layout_grid_view, null);
        final PopupWindow carMoneyPopupWindow = new PopupWindow(contentView, v.getWidth(), page);
        // 设置PopupWindow 弹出窗体可点击
        carMoneyPopupWindow.setFocusable(true);
        // 设置PopupWindow 弹出窗体的背景
        carMoneyPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // Focusable plus outside-touchable with a background lets a touch outside the grid dismiss
        // the popup.
        carMoneyPopupWindow.setOutsideTouchable(true);
        final GridView gvGridView = (GridView) contentView.findViewById(R.id.gv_grid_view);
        final GridViewPopupAdapter<T> listViewAdapter = new GridViewPopupAdapter<>(
                data, new GridViewPopupAdapter.IListViewPopupAdapter<T>() {
            @Override
            public View getView(int i, View convertView, ViewGroup parent, List<T> child) {
                // A null IpopupWindow is only detected when the grid first needs a cell, and then
                // fails with IllegalArgumentException.
                if (ipopupWindow == null) {
                    throw new IllegalArgumentException("IpopupWindow不能为空");
                }
                return ipopupWindow.getView(i, convertView, parent, child);
            }
        });
        gvGridView.setAdapter(listViewAdapter);
        gvGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ipopupWindow == null) {
                    throw new IllegalArgumentException("IpopupWindow不能为空");
                }
                ipopupWindow.onItemClick(parent, view, position, id);
                // The caller's onItemClick runs before the dismiss, so the popup is still open
                // during that callback.
                carMoneyPopupWindow.dismiss();
            }
        });
        // 在锚点视图下方弹出
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            carMoneyPopupWindow.showAsDropDown(v);
        } else {
            carMoneyPopupWindow.showAsDropDown(v, 0, 0, Gravity.TOP);
        }

    }

    /**
     * Callers supply cell views built from the data list and handle item clicks; the popup only
     * adds dismissal after a click.
     */
    public interface IpopupWindow<T> {

        View getView(int i, View convertView, ViewGroup parent, List<T> data);

        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
