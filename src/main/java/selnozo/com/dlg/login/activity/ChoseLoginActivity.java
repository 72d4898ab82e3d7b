/*
 * Runs a login choice screen that embeds a CompanyFragment in the content container and passes it
 * the caller's isToReallyMeUrl and from extras. The social buttons call that fragment's thirdLogin
 * with WeChat, QQ or Sina Weibo. A text link toggles between numeric-account and code login,
 * relabelling itself and telling the fragment which mode to show.
 */
package selnozo.com.dlg.login.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import selnozo.com.dlg.R;
import selnozo.com.dlg.login.fragment.CompanyFragment;

public class ChoseLoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_close, qq, weiXin, weiBo;
    private TextView tv_login_way;
    private FrameLayout content;
    private CompanyFragment companyFragment;
    private FragmentManager fragmentManager;

    /**
     * Starts true. After the first tap it is false, the fragment gets false, and the link text
     * offers numeric-account login, so the label always names the other mode.
     */
    private boolean isNumAccount=true;
    private String from = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_chose_py_login, ToolBarType.NO);
        initView();
    }

    private void initView() {
        img_close = (ImageView) findViewById(R.id.img_close);
        content = (FrameLayout) findViewById(R.id.content);
        qq = (ImageView) findViewById(R.id.qq);
        weiXin = (ImageView) findViewById(R.id.weixin);
        weiBo = (ImageView) findViewById(R.id.weibo);
        tv_login_way = (TextView) findViewById(R.id.tv_login_way);
        fragmentManager = getSupportFragmentManager();
        Bundle bundles = new Bundle();
        bundles.putBoolean("isToReallyMeUrl", getIntent().getBooleanExtra("isToReallyMeUrl", false));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            from = extras.getString("from");
        }
        bundles.putString("from", from);
        // Looks for an existing fragment first, so a recreated activity reuses the restored one
        // instead of adding a second. Only a newly created fragment gets the arguments bundle.
        if (companyFragment == null) companyFragment = (CompanyFragment) fragmentManager.findFragmentById(R.id.content);
        if (companyFragment == null) {
            companyFragment = new CompanyFragment();
            companyFragment.setArguments(bundles);
            // commitAllowingStateLoss lets the add go ahead even if the activity state has already
            // been saved.
            fragmentManager.beginTransaction().add(R.id.content, companyFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are set again on each resume; setting them again replaces the same listener.
        img_close.setOnClickListener(this);
        qq.setOnClickListener(this);
        weiXin.setOnClickListener(this);
        weiBo.setOnClickListener(this);
        tv_login_way.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_close) {
            this.finish();
        } else if (id == R.id.weixin) {
            // The null check guards the social buttons; without a fragment the user is told to
            // reopen the app.
            if (companyFragment != null) {
                companyFragment.thirdLogin(SHARE_MEDIA.WEIXIN);
            } else {
                ToastUtils.showShort(mContext, "初始化失败，请重新打开软件");
            }
        } else if (id == R.id.qq) {
            if (companyFragment != null) {
                companyFragment.thirdLogin(SHARE_MEDIA.QQ);
            } else {
                ToastUtils.showShort(mContext, "初始化失败，请重新打开软件");
            }
        } else if (id == R.id.weibo) {
            if (companyFragment != null) {
                companyFragment.thirdLogin(SHARE_MEDIA.SINA);
            } else {
                ToastUtils.showShort(mContext, "初始化失败，请重新打开软件");
            }
        } else if (id == R.id.tv_login_way) {
            // The toggle flips first, and then both the label and the fragment's mode follow the
            // new value.
            isNumAccount=!isNumAccount;
            tv_login_way.setText(isNumAccount?"验证码登录>>":"数字账号登录>>");
            if (companyFragment == null) companyFragment = new CompanyFragment();
            companyFragment.cutLoginWay(isNumAccount);
        }
    }


}
