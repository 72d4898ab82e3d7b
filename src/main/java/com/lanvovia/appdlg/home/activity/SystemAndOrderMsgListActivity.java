/*
 * Opens a message list with a title bar. The "type" extra chooses the order or system fragment and
 * its title, and the fragment is placed into fl_content.
 */
package com.lanvovia.appdlg.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.fragment.OrderMessageFragment;
import com.lanvovia.appdlg.home.fragment.SystemMessageFragment;

/**
 * 系统消息 / 订单消息列表，extra "type"：systemmsg 或 ordermsg（消息页按条目类型传入）
 */
public class SystemAndOrderMsgListActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Only "ordermsg" picks the order list. Any other value, or no extra at all, shows the
        // system list.
        if ("ordermsg".equals(getIntent().getStringExtra("type"))) {
            // The one-argument setContentView uses the default bar type, so getToolBarHelper is
            // non-null here.
            getToolBarHelper().setToolbarTitle(getString(R.string.msg_order_title));
            addFragment(R.id.fl_content, new OrderMessageFragment(), "ordermsg");
        } else {
            getToolBarHelper().setToolbarTitle(getString(R.string.msg_system_title));
            addFragment(R.id.fl_content, new SystemMessageFragment(), "systemmsg");
        }
    }
}
