/*
 * Lets a signed-in user change their password and then signs them out. Each keystroke in any of
 * the three fields re-checks all three with StringUtils.isPassWord, and the submit button is
 * enabled only while every one passes. A click compares the new password with the confirmation and
 * hands the new and old passwords to ModifyPwdPyViewModel. The result comes back through
 * getIsModifyPwd, which starts a logout with the cached access token and opens LoginActivity. When
 * the logout completes, logOut clears cookies, cached user keys, the push alias and the IM
 * session, then starts HomeActivity.
 */
package selnozo.com.dlg.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.RxBus;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.hxim.HXOperationHelper;
import com.lanvovia.appdlg.jpush.JPushTagAliasCallBack;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.user.model.LoginOutBean;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.user.LogOutPyViewModel;
import com.lanvovia.viewmodel.user.ModifyPwdPyViewModel;
import com.lanvovia.viewmodel.user.presenter.LogOutPyPresenter;
import com.lanvovia.viewmodel.user.presenter.ModifyPwdPyPresenter;

import selnozo.com.dlg.R;

/**
 * @description 修改密码
 **/

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener, TextWatcher, ModifyPwdPyPresenter, LogOutPyPresenter {

    private EditText oldpwd_text;
    private EditText newpwd_text;
    private EditText newpwd_comfirm_text;
    private Button btn_next;
    private ModifyPwdPyViewModel mModifyPwdViewModel;
    private LogOutPyViewModel logOutViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_modify_pwd, ToolBarType.Default);
        mToolBarHelper.setToolbarTitle("修改密码");
        initView();
        addListener();

        // Built eagerly, unlike the modify view model, because getIsModifyPwd calls it without a
        // null check and it must exist before any modify result can arrive.
        logOutViewModel = new LogOutPyViewModel(this,this,this);
    }

    private void initView() {
        oldpwd_text = (EditText) findViewById(R.id.oldpwd_text);
        newpwd_text = (EditText) findViewById(R.id.newpwd_text);
        newpwd_comfirm_text = (EditText) findViewById(R.id.newpwd_comfirm_text);
        btn_next = (Button) findViewById(R.id.btn_next);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void addListener() {
        oldpwd_text.addTextChangedListener(this);
        newpwd_text.addTextChangedListener(this);
        newpwd_comfirm_text.addTextChangedListener(this);

        btn_next.setOnClickListener(this);
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This activity is the single watcher for all three fields, so the button state is
        // recomputed from all of them together, not just from the field that changed.
        if (StringUtils.isPassWord(oldpwd_text.getText().toString()) && StringUtils.isPassWord(newpwd_text.getText().toString())
                && StringUtils.isPassWord(newpwd_comfirm_text.getText().toString())) {
            btn_next.setEnabled(true);
        } else {
            btn_next.setEnabled(false);
        }

    }


    @Override
    public void onClick(View v) {
        // Created lazily on the first click and reused for later clicks.
        if (mModifyPwdViewModel == null) {
            mModifyPwdViewModel = new ModifyPwdPyViewModel(this, this, this);
        }
        // Matching is checked only here, not while typing, so the button can be enabled while the
        // two new-password fields differ. A mismatch shows a toast and sends nothing.
        if (newpwd_text.getText().toString().equals(newpwd_comfirm_text.getText().toString())) {
            // The new password is the first argument and the old one the second.
            mModifyPwdViewModel.modifyPwd(newpwd_text.getText().toString(), oldpwd_text.getText().toString());
        } else {
            ToastUtils.showLong(this, "新密码与确认密码不一致");
        }

    }


    @Override
    public void requestError(String msg) {
        ToastUtils.showLong(this, msg);
    }

    @Override
    public void logInError() {

    }
    @Override
    public void logOut(LoginOutBean model) {
        LogUtils.e("收到退出登录成功");
        //清除cookie
        if (MApp.getCookieStore().removeAllCookie()) {
            LogUtils.e("清除 cookie 成功");
        }
        //退出登录清除缓存
        mACache.remove("my_user_id");
        // The user id is reset to "0" rather than left absent, so later reads of my_user_id still
        // get a value.
        mACache.put("my_user_id", "0");
        mACache.remove("my_user_info");
        mACache.remove("name");
        mACache.remove("user_logo");
        mACache.remove("user_role");
        mACache.remove("preference_user_setting");
        mACache.remove("verify_state");
        mACache.remove("access_token");
        mACache.remove("entid");
        mACache.remove("3");
        mACache.remove("nick_name");
        mACache.remove("shouchi_sfz");
        mACache.remove("isbindbank");
        mACache.remove("no_or_yes_pwd");
        mACache.remove("news_status");
        mACache.remove("USER_PERCENT");
        mACache.remove("voice_status");
        mACache.remove("lastrechargetype");
        mACache.remove("lastwithdrawtype");//提现方式
        mACache.remove("save_industry_ids");


        Intent intent = new Intent(this, HomeActivity.class);
        // The progress dialog is dismissed before HomeActivity is started.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        //退出登录极光清空 alias
        JPushInterface.setAlias(this, "", new JPushTagAliasCallBack());
        //清除环信状态
        HXOperationHelper.getInstance(MApp.getInstance().getApplicationContext()).logout();
        MApp.getInstance().initOkHttp();

        // Posts under the LOGOUT_SUCCESS tag so subscribers elsewhere can react. The tag must
        // match what those subscribers listen for.
        RxBus.get().post("LOGOUT_SUCCESS", "退出登录成功");

    }

    @Override
    public void getIsModifyPwd(boolean status) {
        // A false status does nothing and shows no message.
        if (status) {
            ToastUtils.showShort(this,"修改密码成功");
            // The logout is only started here. LoginActivity is opened right away without waiting,
            // and logOut later starts HomeActivity when the server answers.
            logOutViewModel.logOut(ACache.get(mContext).getAsString("access_token"));
            ActivityNavigator.navigator().navigateTo(LoginActivity.class, AppKey.PageRequestCodeKey.LOGIN_KEY);
        }

    }


}
