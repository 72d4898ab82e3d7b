/*
 * Shows a centred, full-width dialog naming a city. Confirming removes the cached
 * "select_city_map_location" entry via ACache, posts "REFRESH_CITY" with true on RxBus, and
 * closes; cancelling only closes.
 */
package com.lanvovia.appdlg.develop_new.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.cache.ACache;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;

/**
 * Description:全局切换城市
 */

public class ChangeCityDialog extends Dialog {
    /**
     * The constructor's context, used by the confirm handler to reach ACache.
     */
    Context mContext;
    private TextView tv_sure;
    private TextView tv_cityname;
    private TextView tv_cancle;
    private String city;

    /**
     * The city is only stored here and is written to the label in onCreate, so it must be supplied
     * before the dialog is first shown.
     */
    public ChangeCityDialog(Context context,String city) {
        super(context, R.style.homedialog);
        this.mContext = context;
        this.city = city;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_change_city);

        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_cityname = (TextView) findViewById(R.id.tv_cityname);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);

        tv_cityname.setText(city);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The cached selection is removed before the event is posted, so a subscriber that reads
        // the cache while handling REFRESH_CITY finds no earlier selection.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除已选择的城市位置
                ACache.get(mContext).remove("select_city_map_location");

                //通知刷新城市
                RxBus.get().post("REFRESH_CITY", true);

                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // These attributes are applied after super.show(), once the window exists. Zeroing the
        // decor view's padding lets the MATCH_PARENT width reach both window edges.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }
}
