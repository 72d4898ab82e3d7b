/*
 * Presents a bottom option list of strings and reports the tapped row's position and text through
 * a Listener. The constructor runs initDialog at once. initDialog sets gravity, a slide animation
 * and full width, then calls super.initDialog, after which view is used to find the list and
 * cancel text. setData installs an adapter over the given strings. Tapping a row notifies the
 * listener and dismisses, while cancel only dismisses.
 */
package com.lanvovia.appdlg.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.view.CommonAdapter;
import com.lanvovia.appdlg.view.ViewHolder;

import java.util.List;

/**
 * 底部选项
 */

public class ButtomTypeDialog extends BaseDialog {

    private ListView lv_item;
    private TextView tvCancel;
    private Listener listener;

    public ButtomTypeDialog(Activity context) {
        super(context);
        initDialog();
    }

    @Override
    protected void initDialog() {
        // These setters run before super.initDialog. The view lookups below come after it, since
        // view is used only from that point.
        setGravity(Gravity.BOTTOM);
        setAnimations(R.style.buttomstyle);
        setWidthHeight(WindowManager.LayoutParams.MATCH_PARENT, 0);
        super.initDialog();
        lv_item = (ListView) view.findViewById(R.id.lv_item);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Layout id the base class inflates for this dialog.
     */
    @Override
    public int setContenView() {
        return R.layout.dialog_item;
    }

    /**
     * Each call builds a new adapter and replaces the previous one on lv_item; context comes from
     * BaseDialog.
     */
    public void setData(List<String> data) {
        CommonAdapter adapter = new CommonAdapter<String>(context, R.layout.dialog_item_center, data) {
            @Override
            public void convert(ViewHolder viewHolder, String item) {
                viewHolder.setText(R.id.tv_title, item);
                // The row click listener is reassigned every time a row is bound, so a recycled
                // row always reports its current item.
                viewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is taken from the clicked row, so duplicate strings
                        // each report their own position.
                        listener.clickItem(lv_item.getPositionForView(view), item);
                        dismiss();
                    }
                });
            }
        };
        lv_item.setAdapter(adapter);
    }

    /**
     * Needed before any row is tapped, since the row handler calls it directly.
     */
    public void setOnListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void clickItem(int postion, String item);
    }
}
