/*
 * Lets a tester pick one of four test server base URLs and save the choice in ACache under
 * "base_test_url", then return to HomeActivity. The pick is held in test_url and is written only
 * when saved. If the user is logged in, saving first asks for confirmation in an AlertView and
 * sends a logout request. The URL is stored only when the logOut callback arrives, which also
 * clears the session's cache entries, cookies, push alias and chat login.
 */
package com.lanvovia.appdlg.user.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.hxim.HXOperationHelper;
import com.lanvovia.appdlg.jpush.JPushTagAliasCallBack;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.data.UrlNet;
import com.lanvovia.data.user.model.LoginOutBean;
import com.lanvovia.viewmodel.user.LogOutPyViewModel;
import com.lanvovia.viewmodel.user.presenter.LogOutPyPresenter;

/**
 * 选择测试地址页面
 */
public class TestSettingActivity extends BaseActivity implements View.OnClickListener, LogOutPyPresenter {

    private LinearLayout ll_test_url;
    private TextView tv_test_url;
    private Button bt_save;
    private AlertDialog test_url_dialog;
    /**
     * Shared between the single-choice listener, which updates it on each tap, and the positive
     * button, which reads it.
     */
    private int choice_test_url;
    /**
     * Starts as the current test URL, so saving without opening the dialog writes back the URL
     * already in use.
     */
    private String test_url = UrlNet.BASE_TEST_URL;
    private LogOutPyViewModel logOutViewModel;
    private AlertView alertView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_test_setting);
        initView();
    }

    private void initView() {
        getToolBarHelper().setToolbarTitle("测试设置");

        ll_test_url = (LinearLayout) findViewById(R.id.ll_test_url);
        tv_test_url = (TextView) findViewById(R.id.tv_test_url);
        bt_save = (Button) findViewById(R.id.bt_save);

        ll_test_url.setOnClickListener(this);
        // This label also drives the dialog's preselected item: showTestUrlDialog compares it with
        // the item titles, and a label that matches none preselects index 0.
        if (UrlNet.IS_RELEASE) {
            tv_test_url.setText("RELEASE");
        } else {
            tv_test_url.setText(UrlNet.TestUrl.getTitleByUrl(UrlNet.BASE_TEST_URL));
        }
        bt_save.setOnClickListener(this);

        if (logOutViewModel == null) {
            logOutViewModel = new LogOutPyViewModel(this, this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (logOutViewModel != null) {
            logOutViewModel.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_test_url:
                showTestUrlDialog(v);
                break;
            case R.id.bt_save:
                LogUtils.d("退出");
                // When logged in, saving needs the logout round trip; otherwise the URL is stored
                // and the app goes home at once.
                if (isLogIn()) {
                    alertView = new AlertView("提示",
                            "保存测试设置需要退出登录",
                            "取消",
                            null,
                            new String[]{"确定"},
                            this,
                            AlertView.Style.Alert,
                            new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // Any position other than -1 shows the loading dialog and
                                    // sends the logout request with the cached access token; the
                                    // URL is saved only later, in logOut.
                                    if (position != AlertView.CANCEL_POSITION) {
                                        dialog = DialogUtils.showLoadingDialog(TestSettingActivity.this);
                                        logOutViewModel.logOut(ACache.get(mContext).
                                                getAsString("access_token"));
                                    }
                                }
                            });
                    alertView.show();
                } else {
                    // No session to clear, so the URL is written straight to the cache before
                    // going home.
                    ACache.get(mContext).put("base_test_url", test_url);
                    Intent intent = new Intent(this, HomeActivity.class);
                    // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing
                    // HomeActivity and hands it the intent, instead of stacking a new instance.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                break;
        }
    }

    public void showTestUrlDialog(View v) {

        int default_item = 0;
        String[] items = new String[]{
                UrlNet.TestUrl.API.toString(),
                UrlNet.TestUrl.INTERIOR_60.toString(),
                UrlNet.TestUrl.INTERIOR_70.toString(),
                UrlNet.TestUrl.INTERIOR_预发布.toString()};

        // Finds the item whose title equals the label text; the loop stops at the first match, and
        // with no match it ends with default_item at 0.
        for (int i = 0; i < items.length; i++) {
            if (tv_test_url.getText().toString().equals(items[i])) {
                default_item = i;
                break;
            } else {
                default_item = 0;
            }
        }
        // 未重新选择时确定按钮沿用当前选中项
        choice_test_url = default_item;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("切换测试地址");
        builder.setSingleChoiceItems(items, default_item,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choice_test_url = which;
                    }
                });
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen title is shown, and getUrlByTitle maps it back to the URL
                        // held in test_url until save.
                        tv_test_url.setText(items[choice_test_url]);
                        test_url = UrlNet.TestUrl.getUrlByTitle(items[choice_test_url]);
                        test_url_dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        test_url_dialog.dismiss();
                    }
                });
        test_url_dialog = builder.create();
        test_url_dialog.show();
    }

    @Override
    public void logInError() {

    }

    @Override
    public void logOut(LoginOutBean loginOutBean) {
        // The URL is stored first, before any session state is removed.
        ACache.get(mContext).put("base_test_url", test_url);
        LogUtils.d("收到退出登录成功");
        if (MApp.getCookieStore().removeAllCookie()) {
            LogUtils.d("清除 cookie 成功");
        }
        // The user id is not just removed but replaced with the string "0"; SystemNewsActivity
        // reads this key for its requests.
        mACache.remove("my_user_id");
        mACache.put("my_user_id", "0");
        mACache.remove("my_user_info");
        mACache.remove("name");
        mACache.remove("user_logo");
        //当前登录用户的角色
        mACache.remove("user_role");
        mACache.remove("preference_user_setting");
        //认证状态
        mACache.remove("verify_state");
        mACache.remove("access_token");
        mACache.remove("entid");
        mACache.remove("3");
        mACache.remove("nick_name");
        mACache.remove("shouchi_sfz");
        mACache.remove("isbindbank");
        mACache.remove("no_or_yes_pwd");
        //消息提醒开启
        mACache.remove("news_status");
        //声音
        mACache.remove("voice_status");
        mACache.remove("lastrechargetype");
        mACache.remove("lastwithdrawtype");
        mACache.remove("save_industry_ids");
        // Same return to HomeActivity as the logged-out save path, but only after the cache
        // entries above are cleared.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

        //            极光取消别名绑定
        JPushInterface.setAlias(this, "", new JPushTagAliasCallBack());


        //            退出环信登陆
        HXOperationHelper.getInstance(MApp.getInstance().getApplicationContext()).logout();
        // Runs after the cookie store has been emptied, so the HTTP client is set up again once
        // the session is gone.
        MApp.getInstance().initOkHttp();

        // Tells RxBus subscribers elsewhere in the app, under the "LOGOUT_SUCCESS" tag, that
        // logout finished.
        RxBus.get().post("LOGOUT_SUCCESS", "退出登录成功");
    }

    @Override
    public void requestError(String error) {
        super.requestError(error);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the logout confirmation is showing, Back only closes it and consumes the event;
        // otherwise the default Back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (alertView != null && alertView.isShowing()) {
                alertView.dismiss();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
