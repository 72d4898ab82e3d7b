/*
 * Lists addresses in a bottom sheet and reports the chosen one's address index to a Listener. The
 * list passed to the constructor is held as is and wrapped in a ButtomAddressAdapter when the
 * dialog is created, so the click position indexes that same list. Tapping a row reports the index
 * and dismisses the sheet. show() then widens the window to full width, with height following the
 * content and no decor padding.
 */
package com.lanvovia.appdlg.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.common.view.loadmore.BaseAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.adapter.ButtomAddressAdapter;
import com.lanvovia.data.oddjob.model.MyOddSendListBean;

import java.util.List;

/**
 * 底部地址
 */

public class ButtomSelectedAddressDialog extends BottomSheetDialog {

    /**
     * Shared with the adapter; click positions from the adapter are looked up here.
     */
    private List<MyOddSendListBean.AdressUnreadBean> data;
    private Listener listener;
    private RecyclerView recycler;
    private Context mContext;

    public ButtomSelectedAddressDialog(@NonNull Context context, List<MyOddSendListBean.AdressUnreadBean> list) {
        super(context, R.style.dialogNoBg);
        mContext = context;
        data = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buttom_address);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        // intData needs recycler, so it runs only after the view lookup above.
        intData();
    }

    public void intData() {
        ButtomAddressAdapter adapter = new ButtomAddressAdapter(getContext(), data, R.layout.item_dialog_address);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Sends the bean's address index string, not the row position; listener must be
                // set before any row is tapped.
                listener.clickItem(data.get(position).getAddress_index());
                dismiss();
            }
        });
    }

    public void setOnListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The attributes are changed after super.show, so these values replace whatever the window was
     * given while being shown.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params;

        params = getWindow().getAttributes();

//设置属性

        params.gravity = Gravity.CENTER;

        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Removing decor padding lets the MATCH_PARENT width reach the actual screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        getWindow().setAttributes(params);

    }

    public interface Listener {
        void clickItem(String index);
    }
}
