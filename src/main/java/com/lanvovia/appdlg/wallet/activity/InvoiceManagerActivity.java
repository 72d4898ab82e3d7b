/*
 * Hosts the invoice management screen: a toolbar whose right-hand text opens
 * InvoiceSettingsActivity, and a radio group that switches the content frame between an
 * InvoiceFragment and an InvoiceHistoryFragment. The first fragment is added directly in initView,
 * because the checked-change listener only fires when the selection changes. Each fragment is
 * created the first time it is needed, and the same instance is passed to addFragment on every
 * later switch.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.common.sys.ActivityNavigator;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.wallet.fragment.InvoiceFragment;
import com.lanvovia.appdlg.wallet.fragment.InvoiceHistoryFragment;

/**
 * 发票管理
 */
public class InvoiceManagerActivity extends BaseActivity {
    private RadioButton rb_shenqing;
    private RadioButton rb_expend;
    private RadioGroup rg_orderact;
    private FrameLayout content;
    /**
     * Tag used for invoiceFragment; TAG_COMPANY below is the tag used for invoiceHistoryFragment.
     */
    private String TAG_PERSON = "TAG_PERSON";
    private String TAG_COMPANY = "TAG_COMPANY";
    private InvoiceFragment invoiceFragment;
    private InvoiceHistoryFragment invoiceHistoryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_manager, ToolBarType.Default);
        initView();
    }

    private void initView() {

        mToolBarHelper.setToolbarRightTextVisibility(View.VISIBLE);
        mToolBarHelper.setToolbarTitle("发票管理");
        mToolBarHelper.setToolbarTextRight("开票设置");
        mToolBarHelper.setToolbarTextRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.navigator().navigateTo(InvoiceSettingsActivity.class);
            }
        });


        rb_shenqing = (RadioButton) findViewById(R.id.rb_shenqing);
        rb_expend = (RadioButton) findViewById(R.id.rb_expend);
        rg_orderact = (RadioGroup) findViewById(R.id.rg_orderact);
        content = (FrameLayout) findViewById(R.id.content);
        // The field is still null at this point, because initView runs only once, from onCreate.
        if (invoiceFragment == null) {
            invoiceFragment = new InvoiceFragment();
        }
        addFragment(R.id.content, invoiceFragment, TAG_PERSON);
        rg_orderact.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // These are two separate checks, but a checked id matches at most one of them; any
                // other id adds no fragment.
                if (checkedId == R.id.rb_shenqing) {
                    if (invoiceFragment == null) {
                        invoiceFragment = new InvoiceFragment();
                    }
                    addFragment(R.id.content, invoiceFragment, TAG_PERSON);
                }
                if (checkedId == R.id.rb_expend) {
                    if (invoiceHistoryFragment == null) {
                        invoiceHistoryFragment = new InvoiceHistoryFragment();
                    }
                    addFragment(R.id.content, invoiceHistoryFragment, TAG_COMPANY);
                }

            }
        });


    }
}
