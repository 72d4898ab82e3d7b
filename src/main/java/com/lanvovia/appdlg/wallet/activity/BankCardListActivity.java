/*
 * Shows the user's bound bank cards of the "ZJPAY" type and lets each one be unbound. On create it
 * asks CashViewModel for the bind list; the answer arrives in toMap, which filters it into
 * bindBeanList, the list the adapter shows. A tap on a row's unbind control calls unBind, which
 * remembers the row and sends the request through UnBindViewModel. onSuccess then removes that
 * remembered row.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.common.cache.ACache;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.wallet.adapter.UnBindBankListAdapter;
import com.lanvovia.data.wallet.model.BindBean;
import com.lanvovia.data.wallet.model.BindPyBean;
import com.lanvovia.viewmodel.Wallet.CashViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.CashPresenter;
import com.lanvovia.viewmodel.common.UnBindViewModel;
import com.lanvovia.viewmodel.common.presenter.SuccessObjectPresenter;
import com.lanvovia.viewmodel.key.UserRole;

import java.util.ArrayList;
import java.util.List;

public class BankCardListActivity extends BaseActivity implements CashPresenter, UnBindBankListAdapter.unBindClickListener,SuccessObjectPresenter {
    private ListView mLvBind;
    private UnBindBankListAdapter adapter;
    private CashViewModel viewModel;
    private List<BindPyBean> bindBeanList = new ArrayList<>();
    private UnBindViewModel mUnBindViewModel;
    /**
     * Row index of the pending unbind; onSuccess removes this index, so it must be set before the
     * request is sent.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_list, ToolBarType.Default);
        mToolBarHelper.getToolbarTitle().setText("绑定银行卡");
        initView();
        initData();
    }

    private void initView() {
        mLvBind = (ListView) findViewById(R.id.lv_bind);
    }

    private void initData() {
        viewModel = new CashViewModel(this, this, this);
        mUnBindViewModel = new UnBindViewModel(this, this, this);
        viewModel.getBindList();
        // The adapter wraps bindBeanList itself, so later changes to the list only need
        // notifyDataSetChanged.
        adapter = new UnBindBankListAdapter(bindBeanList, mContext, this);
        mLvBind.setAdapter(adapter);
    }

    @Override
    public void unBind(int position) {
        this.position = position;
        // The role comes from the cache as a string; when it is missing or empty it stays 0 and
        // the type falls through to "1".
        String role = ACache.get(mContext).getAsString("user_role");
        int user_role = 0;
        if (!TextUtils.isEmpty(role)){
            user_role = Integer.parseInt(role);
        }
        String type = "1";
        if (user_role == UserRole.employee.getRole() || user_role == UserRole.hirer.getRole()){
            type = "0";
        }else {
            type = "1";
        }
        // The request carries the role type and the row's bind type, not a card number.
        mUnBindViewModel.unBind(type,bindBeanList.get(position).getBindtype());
    }

    @Override
    public void toMap(BindBean bindBean) {
        // Only entries whose bind type is exactly "ZJPAY" are kept; new entries are appended to
        // the current list.
        for (BindPyBean bindPyBean : bindBean.getBindlist()) {
            if (bindPyBean.getBindtype().equals("ZJPAY")) bindBeanList.add(bindPyBean);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onSuccess(boolean result) {
        if (result){
            ToastUtils.showLong(mContext,"解绑成功");
            // Removing by the stored index keeps the list and the screen in step with the row the
            // user chose.
            bindBeanList.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
