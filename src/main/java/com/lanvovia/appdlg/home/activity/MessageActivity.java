/*
 * Shows the system message list by setting the toolbar title and adding a MsgFragment into
 * fl_content under the tag "消息".
 */
package com.lanvovia.appdlg.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.fragment.MsgFragment;

/**
 * 系统消息
 */

public class MessageActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        getToolBarHelper().setToolbarTitle("消息");
        MsgFragment mMessageFragment = new MsgFragment();
        addFragment(R.id.fl_content, mMessageFragment, "消息");
    }



}
