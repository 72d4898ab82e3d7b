/*
 * Sets a login password for the phone number stored in the cache under "user_phone", using two
 * fields that one eye checkbox reveals or hides together. The "isfrom" extra only picks the
 * drawables for the "person" or "company" look. "Next" runs the same ordered checks as the other
 * password screen but reports failures as toasts, then calls AddLoginPwdPyViewModel.addLoginPwd. A
 * true getIsaddPwd callback records "no_or_yes_pwd" as "1" and always opens HomeActivity.
 */
package selnozo.com.dlg.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.StringUtils;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.viewmodel.user.AddLoginPwdPyViewModel;
import com.lanvovia.viewmodel.user.presenter.AddLoginPwdPyPresenter;

import selnozo.com.dlg.R;

/**
 * 设置登陆密码
 */
public class SettingPwdActivity extends BaseActivity implements View.OnClickListener ,AddLoginPwdPyPresenter {

    /**
     * Read from the "isfrom" extra in onCreate; the code here uses it only to choose drawables in
     * initView.
     */
    String isfrom;//是否是企业版和民众版的标识码
    String phone;
    String pwd;
    String pwdagain;
    EditText psdText,psd_again;
    CheckBox cbEye;
    Button btnNext;
    private TextView tv_ok;
    private ImageView toolbar_back;
    private AddLoginPwdPyViewModel addLoginPwdPyViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pwd, ToolBarType.NO);
        isfrom=getIntent().getStringExtra("isfrom");
        // Unlike the intent-supplied phone on the other screen, the number here comes from the
        // inherited mACache.
        phone=mACache.getAsString("user_phone");
        initView();
    }

    private void initView() {
        if(addLoginPwdPyViewModel == null){
            addLoginPwdPyViewModel = new AddLoginPwdPyViewModel(this,this,this);
        }
        tv_ok=(TextView)findViewById(R.id.tv_ok);
        psdText=(EditText)findViewById(R.id.psd_text);
        psd_again=(EditText)findViewById(R.id.psd_again);
        cbEye=(CheckBox)findViewById(R.id.cb_eye);
        btnNext=(Button)findViewById(R.id.btn_next);
        toolbar_back=(ImageView)findViewById(R.id.toolbar_back);

        tv_ok.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        toolbar_back.setOnClickListener(this);
        // Values other than "person" and "company" keep the drawables defined in the layout.
        if (isfrom.equals("person")){
            cbEye.setBackground(getResources().getDrawable(R.drawable.eye_py_persion_selector));
            btnNext.setBackground(getResources().getDrawable(R.drawable.bg_bantuoyuan_login_button));
        }else if (isfrom.equals("company")){
            cbEye.setBackground(getResources().getDrawable(R.drawable.eye_py_company_selector));
            btnNext.setBackground(getResources().getDrawable(R.drawable.bg_bantuoyuan_loginco_button));
        }
        //eye控件的监听
        cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOpen) {
                // A single checkbox switches both fields at once, but only psdText gets its cursor
                // moved to the end afterwards.
                if (isOpen){
                    psdText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    psd_again.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    psdText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    psd_again.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                psdText.setSelection(psdText.getText().toString().length());
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Trimmed input is checked in order: empty, StringUtils.isPassWord, empty repeat,
                // mismatch. The first failure shows a toast and returns before any request is
                // sent.
                pwd=psdText.getText().toString().trim();
                pwdagain=psd_again.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)){
                    ToastUtils.showShort(mContext,"请输入密码");
                    return;
                }
                if (!StringUtils.isPassWord(pwd)){
                    ToastUtils.showShort(mContext,"请输入6-16位密码");
                    return;
                }
                if (TextUtils.isEmpty(pwdagain)){
                    ToastUtils.showShort(mContext,"请再次输入密码");
                    return;
                }
                if (!pwd.equals(pwdagain)){
                    ToastUtils.showShort(mContext,"输入的两次密码不一致");
                    return;
                }
                /**
                 * 添加登陆密码，成功之后的步骤
                 *                                  ↓
                 *                  直接进入app
                 */
                addLoginPwdPyViewModel.addLoginPwd(phone,pwd);
                break;
            // The toolbar back arrow is always wired here, whatever the isfrom value.
            case R.id.toolbar_back:
                finish();
                break;

        }


    }
    /**
     * 是否添加密码成功
     */
    @Override
    public void getIsaddPwd(boolean result) {
        //添加密码成功
        if (result){
            ToastUtils.showShort(mContext,"添加密码成功");
            mACache.put("no_or_yes_pwd","1");

                // Success always leads to HomeActivity, with no entid check, and forwards
                // isToReallyMeUrl only when the incoming extras set it to true.
                Intent mainIntent = new Intent(this, HomeActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                //传递 isToReallyMeUrl 标记给首页
                if (getIntent().getExtras().getBoolean("isToReallyMeUrl",false)){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isToReallyMeUrl",true);
                    mainIntent.putExtras(bundle);
                }
                startActivity(mainIntent);
                finish();

        }
    }

}
