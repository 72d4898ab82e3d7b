/*
 * Business qualification form that collects five licence fields and submits them with an image
 * url. When the launching intent carries a non-empty "isform", initData fills the fields from the
 * recognised words inside a serialized LicenseBean. The look_License row opens ImageAtivity for
 * the cached licence image, and btn_next runs submit. submit checks the required fields, lazily
 * creates UploadBusinessLicensePyViewModel and uploads everything. getIsSucess then closes the
 * form on success or reports failure.
 */
package com.lanvovia.appdlg.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.ContainsEmojiEditText;
import com.lanvovia.data.user.model.LicenceResultBean;
import com.lanvovia.data.user.model.LicenseBean;
import com.lanvovia.data.user.model.LicenseWordsBean;
import com.lanvovia.viewmodel.user.UploadBusinessLicensePyViewModel;
import com.lanvovia.viewmodel.user.presenter.LicenseVertifiactResultPresenter;
import com.lanvovia.viewmodel.user.presenter.UploadBusinessLicensePresenter;

import java.util.ArrayList;

/**
 * 资质认证信息
 */

public class VerificationInfoActivity extends BaseActivity implements View.OnClickListener, UploadBusinessLicensePresenter, LicenseVertifiactResultPresenter {

    private ContainsEmojiEditText compay_name, faren_name, daima_code, register_addr, yingye_deadline;
    private Button btn_next;
    private UploadBusinessLicensePyViewModel uploadBusinessLicensePyViewModel;
    private String isform;
    private String where;
    private RelativeLayout look_License;
    /**
     * The words_result part of the LicenseBean extra, which holds the recognised licence fields
     * used for prefilling.
     */
    private LicenseWordsBean licenseWordsBean;
    private ArrayList<String> imagesUrlList = new ArrayList<>();
    /**
     * These five fields hold trimmed snapshots of the inputs, refreshed on every submit before
     * they are checked and sent.
     */
    private String Companyname;
    private String farenName;
    private String daimaCode;
    private String addr;
    private String youxiaoqi;
    /**
     * Taken from the intent and sent unchanged as the first upload argument; this class never
     * checks it.
     */
    String url;
    LicenseBean licenseBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_info);
        getToolBarHelper().setToolbarTitle("资质认证");
        initView();
        initData();
        initListener();
    }

    private void initView() {
        look_License = (RelativeLayout) findViewById(R.id.look_License);
        compay_name = (ContainsEmojiEditText) findViewById(R.id.compay_name);
        faren_name = (ContainsEmojiEditText) findViewById(R.id.faren_name);
        daima_code = (ContainsEmojiEditText) findViewById(R.id.daima_code);
        register_addr = (ContainsEmojiEditText) findViewById(R.id.register_addr);
        yingye_deadline = (ContainsEmojiEditText) findViewById(R.id.yingye_deadline);
        btn_next = (Button) findViewById(R.id.btn_next);

    }

    private void initData() {
        isform = getIntent().getStringExtra("isform");
        where = getIntent().getStringExtra("where");
        url = getIntent().getStringExtra("url");
        // Any non-empty isform value turns on prefilling. A caller that sets it must also put a
        // LicenseBean under the key "licenseWordsBean", because licenseBean is used straight away.
        if (!TextUtils.isEmpty(isform)) {
            licenseBean = (LicenseBean) getIntent().getSerializableExtra("licenseWordsBean");
            licenseWordsBean = licenseBean.getWords_result();
            if (licenseWordsBean != null) {
                // Each field is copied only when its words are neither the placeholder "无" nor
                // empty; otherwise the input keeps its layout content. For example, a legal-person
                // entry of "无" leaves faren_name for the user to type.
                if (!licenseWordsBean.get单位名称().getWords().equals("无") && !TextUtils.isEmpty(licenseWordsBean.get单位名称().getWords())) {
                    compay_name.setText(licenseWordsBean.get单位名称().getWords());
                }
                if (!licenseWordsBean.get法人().getWords().equals("无") && !TextUtils.isEmpty(licenseWordsBean.get法人().getWords())) {
                    faren_name.setText(licenseWordsBean.get法人().getWords());
                }
                if (!licenseWordsBean.get社会信用代码().getWords().equals("无") && !TextUtils.isEmpty(licenseWordsBean.get社会信用代码().getWords())) {
                    daima_code.setText(licenseWordsBean.get社会信用代码().getWords());
                }
                if (!licenseWordsBean.get地址().getWords().equals("无") && !TextUtils.isEmpty(licenseWordsBean.get地址().getWords())) {
                    register_addr.setText(licenseWordsBean.get地址().getWords());
                }
                if (!licenseWordsBean.get有效期().getWords().equals("无") && !TextUtils.isEmpty(licenseWordsBean.get有效期().getWords())) {
                    yingye_deadline.setText(licenseWordsBean.get有效期().getWords());
                }

            }

        }
    }

    private void initListener() {
        look_License.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.look_License: {
                // Cleared on every tap so the viewer always gets exactly one entry instead of one
                // more per tap.
                imagesUrlList.clear();
                // The cached user_zhizhao value is appended to a fixed base to form the image
                // address handed to the viewer.
                String user_zhizhao = mACache.getAsString("user_zhizhao");
                if (!TextUtils.isEmpty(user_zhizhao)) {
                    imagesUrlList.add("http://static.example/" + user_zhizhao);
                    // ImageAtivity reads the one-element list from the "ImagesUrlList" extra.
                    Intent intent = new Intent(mContext, ImageAtivity.class);
                    intent.putStringArrayListExtra("ImagesUrlList", imagesUrlList);
                    startActivity(intent);
                }
                break;
            }
            case R.id.btn_next: {
                submit();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 提交验证信息
     */
    private void submit() {
        Companyname = compay_name.getText().toString().trim();
        farenName = faren_name.getText().toString().trim();
        daimaCode = daima_code.getText().toString().trim();
        addr = register_addr.getText().toString().trim();
        youxiaoqi = yingye_deadline.getText().toString().trim();
        // Fields are checked in screen order and only the first empty one is reported. For
        // example, a filled name with a blank legal person gives only "请输入法人代表姓名". The validity
        // period is not required and may be sent empty.
        if (TextUtils.isEmpty(Companyname)) {
            ToastUtils.showLong(mContext, "请输入企业名称");
            return;
        } else if (TextUtils.isEmpty(farenName)) {
            ToastUtils.showLong(mContext, "请输入法人代表姓名");
            return;
        } else if (TextUtils.isEmpty(daimaCode)) {
            ToastUtils.showLong(mContext, "请输入信用代码");
            return;
        } else if (TextUtils.isEmpty(addr)) {
            ToastUtils.showLong(mContext, "请输入注册地址");
            return;
        }
        // Created on the first valid submit and reused on later taps. The activity acts as context
        // and as both presenters, so the result comes back through getIsSucess.
        if (uploadBusinessLicensePyViewModel == null) {
            uploadBusinessLicensePyViewModel = new UploadBusinessLicensePyViewModel(mContext, this, this);

        }
        // The collected values go in the order url, company, legal person, code, address and
        // validity, followed by two empty strings.
        uploadBusinessLicensePyViewModel.uploadBusinessLicense(url, Companyname, farenName, daimaCode, addr, youxiaoqi,"","");


    }


    @Override
    public void getIsSucess(boolean isSuccess) {
        // On success the form closes; on failure it stays open with its inputs intact, so the user
        // can correct them and tap btn_next again.
        if (isSuccess) {
            this.finish();
        } else {
            ToastUtils.showLong(mContext, "认证失败");
        }
    }

    @Override
    public void getResultSucess(LicenceResultBean licenceResultBean) {

    }
}
