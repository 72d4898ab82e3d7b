/*
 * Insurance screen for an employee with two tabs in a radio group. One tab shows
 * PersonInsuredFragment and the other PersonInsureFragment, both placed in the R.id.content
 * container through the inherited addFragment with their own tags. Each fragment is created on
 * first use and reused after that, and the insured list is shown on open. The layout has no
 * default toolbar, so this class handles its own back icon. A question icon opens a web page with
 * the insurance explanation.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.common.sys.ActivityNavigator;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.wallet.fragment.PersonInsureFragment;
import com.lanvovia.appdlg.wallet.fragment.PersonInsuredFragment;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.viewmodel.key.H5WebType;

public class EmployeeInsranceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tags passed to addFragment with each fragment, one per tab.
     */
    private String TAG_PERSON = "TAG_PERSON";
    private String TAG_COMPANY = "TAG_COMPANY";
    private ImageView toolbar_back ;
    private RadioButton rb_shenqing;
    private RadioButton rb_expend;
    private RadioGroup rg_orderact;
    private FrameLayout content;
    private PersonInsuredFragment beitoubao;
    private PersonInsureFragment toubao;
    private ImageView img_question;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ToolBarType.NO drops the shared toolbar, which is why the layout's own back icon is
        // wired below.
        setContentView(R.layout.activity_employee_insrance, ToolBarType.NO);
        initView();
    }
    private void initView() {
        toolbar_back = (ImageView) findViewById(R.id.toolbar_back);
        img_question = (ImageView) findViewById(R.id.img_question);
        toolbar_back.setOnClickListener(this);
        img_question.setOnClickListener(this);
        rb_shenqing = (RadioButton)findViewById(R.id.rb_shenqing);
        rb_expend = (RadioButton)findViewById(R.id.rb_expend);
        rg_orderact = (RadioGroup)findViewById(R.id.rg_orderact);
        content = (FrameLayout)findViewById(R.id.content);

        // The insured tab is shown first, before any radio change fires.
        if (beitoubao == null){
            beitoubao = new PersonInsuredFragment();
        }
        addFragment(R.id.content,beitoubao,TAG_PERSON);
        rg_orderact.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both ifs are checked on every change; since checkedId matches at most one
                // button, only one fragment is shown.
                if (checkedId == rb_shenqing.getId()){
                    if (beitoubao == null){
                        beitoubao = new PersonInsuredFragment();
                    }
                    addFragment(R.id.content,beitoubao,TAG_PERSON);

                }
                if (checkedId == rb_expend.getId()){
                    // Created only on the first visit to this tab; later visits pass the same
                    // instance.
                    if (toubao == null){
                        toubao = new PersonInsureFragment();
                    }
                    addFragment(R.id.content,toubao,TAG_COMPANY);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_back:
                finish();
            break;

            case R.id.img_question:
                Bundle bundle = new Bundle();
                // DefaultWebActivity receives the page title and URL as the "TITLE_NAME" and
                // "H5_URL" bundle extras.
                bundle.putString("TITLE_NAME", H5WebType.baoxian.getName());
                bundle.putString("H5_URL", CommonUrl.H5_BAOXIANSHUOMING_URL);
                ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class,bundle);
            break;
        }
    }

}
