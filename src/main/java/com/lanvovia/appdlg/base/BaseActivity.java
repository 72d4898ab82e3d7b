/*
 * Base for the app's activities. onCreate caches the context, the ACache store and the status-bar
 * colour. The setContentView overloads wrap each layout with a BaseBarHelper title bar unless told
 * not to. The BasePresenter request callbacks dismiss the shared dialog and turn error text into
 * toasts, and onDestroy dismisses that dialog and releases mViewModel. Login state is read from
 * the cached "my_user_id". startLogInForResult and onResume share mLogInRepository, so a pending
 * login listener is called once: either at once, or on the first resume after the user has logged
 * in.
 */
package com.lanvovia.appdlg.base;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;

/**
 * Activity基类：标题栏、缓存、加载框、登录判断和请求回调，与BaseFragment一致
 */
public abstract class BaseActivity extends AppCompatActivity implements BasePresenter {
    protected Context mContext;
    protected ACache mACache;// 缓存
    protected Dialog dialog;// 加载框，请求结束或出错时关闭
    protected BaseBarHelper mToolBarHelper;// 标题栏，ToolBarType.NO时为null
    protected BaseViewModel mViewModel;
    protected boolean isLicense = false;
    /**
     * Time of the last click that counted as fresh. It starts at 0, so the first call always sees
     * a huge gap and counts as a fresh click.
     */
    private long lastClickTime;//防多次点击使用
    /**
     * Set only while a login is pending, and cleared before its callback runs so the same listener
     * is not called twice.
     */
    private LogInRepository mLogInRepository;//通知调用方登录结果

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 页面跳转靠ActivityNavigator记录的页面栈，先让它开始记录，这个页面也算在内
        ActivityNavigator.navigator();
        super.onCreate(savedInstanceState);
        mContext = this;
        mACache = ACache.get(this);
        // Window.setStatusBarColor exists only from API 21, so older systems keep the theme's
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, setStatusBarColor()));
        }
    }

    /**
     * 状态栏颜色，子类可覆盖
     */
    protected int setStatusBarColor() {
        return R.color.app_main_color;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, ToolBarType.Default);
    }

    public void setContentView(int layoutResID, ToolBarType type) {
        setContentView(layoutResID, type, 0);
    }

    /**
     * 设置布局和标题栏。toolBarId不为0时标题栏放进布局里这个id的容器中，否则放在布局上方；
     * ToolBarType.NO / NO_01 不加标题栏。
     */
    public void setContentView(int layoutResID, ToolBarType type, int toolBarId) {
        // Inflated with no parent, so the root's layout_* attributes are dropped. The branches
        // that wrap the content supply their own LayoutParams.
        View content = LayoutInflater.from(this).inflate(layoutResID, null);
        if (type == ToolBarType.NO || type == ToolBarType.NO_01) {
            mToolBarHelper = null;
            super.setContentView(content);
            return;
        }
        mToolBarHelper = new BaseBarHelper(this);
        mToolBarHelper.getToolbarBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A non-zero toolBarId that is not found in the layout gives null here, so the bar falls
        // back to the Suspension or stacked placement below.
        ViewGroup holder = toolBarId != 0 ? (ViewGroup) content.findViewById(toolBarId) : null;
        if (holder != null) {
            holder.addView(mToolBarHelper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            super.setContentView(content);
        } else if (type == ToolBarType.Suspension) {
            // 标题栏悬浮在内容之上
            FrameLayout root = new FrameLayout(this);
            // The content is added first and the bar second, so the bar is drawn over the top of
            // the content instead of pushing it down.
            root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            root.addView(mToolBarHelper, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            super.setContentView(root);
        } else {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(mToolBarHelper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Height 0 with weight 1 makes the content take all the height left under the bar. For
            // example, a 1920px window with a 144px bar leaves 1776px for the content.
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            super.setContentView(root);
        }
    }

    public BaseBarHelper getToolBarHelper() {
        return mToolBarHelper;
    }

    /**
     * 页面用自己的标题布局时隐藏基类标题栏
     */
    public void setToolBarGone(LinearLayout titleLayout) {
        if (mToolBarHelper != null) {
            mToolBarHelper.setVisibility(View.GONE);
        }
        if (titleLayout != null) {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否支持右滑返回；这里的页面都没有右滑返回，设置不起作用
     */
    public void setSwipeBackEnable(boolean enable) {
    }

    /**
     * 判断是否是快速双击事件
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Compares against the last accepted click. With lastClickTime 10000, a call at 10500
        // gives 500 and returns true without updating. A call at 10900 gives 900, returns false
        // and becomes the new reference. A zero or negative gap also counts as a fresh click.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 添加Fragment
     */
    protected void addFragment(int containerId, Fragment fragment, String tag) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(containerId, fragment, tag);
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * 添加Fragment,且添加回退栈（addToBackStack）
     */
    protected void addFragmentToBackStack(int containerId, Fragment fragment, String tag) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(containerId, fragment, tag);
        beginTransaction.addToBackStack(null);
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * 回退栈中Fragment的个数
     */
    protected int stackFragmentNum() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        return fragmentManager.getBackStackEntryCount();
    }

    /**
     * 判断是否登录
     */
    public boolean isLogIn() {
        String user_id = mACache.getAsString("my_user_id");
        // The user counts as logged out when the cached id is missing or empty, or is the text
        // "null" or "0" (compared ignoring case).
        if (TextUtils.isEmpty(user_id) | "null".equalsIgnoreCase(user_id) | "0".equalsIgnoreCase(user_id)) {
            return false;
        }
        return true;
    }

    /**
     * 已登录则直接回调logInSuccess()，否则发出去登录的事件
     */
    public void startLogInForResult(LogInRepository mLogInRepository) {
        // The parameter shadows the field: the field is set here, and the parameter is used for
        // the immediate callback.
        this.mLogInRepository = mLogInRepository;
        if (isLogIn()) {
            this.mLogInRepository = null;
            mLogInRepository.logInSuccess();
        } else {
            // Nothing is called back now. The listener stays stored until onResume finds the user
            // logged in.
            RxBus.get().post("LOGIN_RXBUS", "去登录");
        }
    }

    //是否是Debug版本
    public boolean isApkDebugable() {
        try {
            ApplicationInfo info = getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is copied and cleared before it is called, so a logInSuccess that triggers
        // another resume does not run the old listener again.
        if (mLogInRepository != null && isLogIn()) {
            LogInRepository repository = mLogInRepository;
            mLogInRepository = null;
            repository.logInSuccess();
        }
    }

    @Override
    protected void onDestroy() {
        // Closed here so that a dialog still showing does not outlive its window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (mViewModel != null) {
            mViewModel.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void requestStart() {
        LogUtils.e("=========开始请求============");
    }

    @Override
    public void requestComplete() {
        LogUtils.e("=========请求完成============");
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void requestNext(String message) {
        LogUtils.e("=========请求成功============" + message);
    }

    @Override
    public void requestError(String errorMsg) {
        LogUtils.e("=========请求异常============" + errorMsg);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // "登录失败"由登录失效的流程处理，不再提示
        if (!TextUtils.isEmpty(errorMsg) && !"登录失败".equals(errorMsg)) {
            // Error text containing the logging interceptor's class name is replaced by a generic
            // toast. The destroyed-activity message shows nothing at all.
            if (errorMsg.contains("com.http.okgo.interceptor.HttpLoggingInterceptor")) {
                ToastUtils.showShort(mContext, "请求异常");
            } else if (errorMsg.contains("You cannot start a load for a destroyed activity")) {

            } else {
                // Any other message is shown as it is, unless the device has no network, in which
                // case "网络异常" is shown instead.
                if (!SystemUtil.isNetworkAvailable(mContext)) {
                    errorMsg = "网络异常";
                }
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void logInError() {
        LogUtils.e("=========请求登录异常============");
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
