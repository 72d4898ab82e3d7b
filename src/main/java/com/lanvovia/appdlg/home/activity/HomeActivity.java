/*
 * Home screen host: four fragments sit in a ViewPager driven by a TabBar, and the TabBar's dialog
 * callback opens PublishPopWindow. The starting page comes from the launch intent or a new intent.
 * RxBus events switch pages, show or hide the bar, refresh the unread badge and report user
 * activity. Each subscription is kept in mSubscriptions and released in onDestroy. The activity
 * also serves its fragments: it owns one lazily created map, counts unread messages from the chat
 * SDK and the server, and tracks whether odd jobs are in progress for the iv_hasdoing badge.
 */
package com.lanvovia.appdlg.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.common.utils.RxBus;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.develop_new.fragment.Home1Fragment;
import com.lanvovia.appdlg.develop_new.fragment.Home4Fragment;
import com.lanvovia.appdlg.develop_new.fragment.HomeFragment2;
import com.lanvovia.appdlg.develop_new.view.TabBar;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.home.service.UpdateUserLocationService;
import com.lanvovia.appdlg.oddjob.fragment.CompanyControlFragment;
import com.lanvovia.appdlg.view.DlgMapView;
import com.lanvovia.appdlg.view.PublishPopWindow;
import com.lanvovia.data.home.model.OddMarketDoingBean;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.news.model.MessageItemListBean;
import com.lanvovia.viewmodel.common.StatisticsViewModel;
import com.lanvovia.viewmodel.common.presenter.StatisticsPresenter;
import com.lanvovia.viewmodel.home.OddMarketDeskViewModel;
import com.lanvovia.viewmodel.home.presenter.OddMarketDeskPresenter;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.news.MessageItemListViewModel;
import com.lanvovia.viewmodel.news.presenter.GetMessageItemPresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 首页：雇人、工作台、发布、我的零工、我 五个底部按钮，中间按钮弹出发布窗口
 */
public class HomeActivity extends BaseActivity implements StatisticsPresenter, OddMarketDeskPresenter {

    /**
     * 页面序号：TabBar的位置与ViewPager的页面一一对应
     */
    public static final int PAGE_HIRE = 0;
    /**
     * Index of Home4Fragment, the last of the four pages in mFragments. PAGE_HIRE is Home1Fragment
     * at index 0.
     */
    public static final int PAGE_ME = 3;

    public TextView iv_hasdoing;// 有进行中的零工时显示
    /**
     * Both flags feed iv_hasdoing, which shows while either flag is true. isHirerHasDoing is
     * updated by getHirerDesk and initHasDoingData.
     */
    public boolean isHirerHasDoing;
    public boolean isEmployeeHasDoing;

    private ViewPager mViewPager;
    private TabBar mTabBar;
    private DlgMapView mMapView;
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<Subscription> mSubscriptions = new ArrayList<>();
    private StatisticsViewModel mStatisticsViewModel;
    private OddMarketDeskViewModel mOddMarketDeskViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home, ToolBarType.NO);
        mViewPager = (ViewPager) findViewById(R.id.home_viewpager);
        mTabBar = (TabBar) findViewById(R.id.home_tab_bar);
        iv_hasdoing = (TextView) findViewById(R.id.iv_hasdoing);

        mFragments.add(new Home1Fragment());// 雇人
        mFragments.add(new CompanyControlFragment());// 工作台
        mFragments.add(new HomeFragment2());// 我的零工
        mFragments.add(new Home4Fragment());// 我
        // A limit equal to the page count keeps all four fragments alive while the user moves
        // between pages, so none is torn down and rebuilt.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(new EmployeeCardAdapter(getSupportFragmentManager(), mFragments));

        mTabBar.setOnItemChangedListener(new TabBar.OnItemChangedListener() {
            @Override
            public void onItemChecked(int position) {
                // Passing false skips the slide animation, so a tab tap jumps straight to the
                // page.
                mViewPager.setCurrentItem(position, false);
            }
        });
        mTabBar.setViewPager(mViewPager);
        mTabBar.setOnDialogShowListener(new TabBar.OnDialogShowListener() {
            @Override
            public void setDialogShow() {
                // The window is anchored on the root view and given the tab bar's height, measured
                // at tap time.
                new PublishPopWindow(HomeActivity.this).showMoreWindow(findViewById(R.id.home_root), mTabBar.getHeight());
            }
        });
        showPage(getIntent());
        registerRxBus();
        startService(new Intent(this, UpdateUserLocationService.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras instead of the ones the
        // activity was first started with.
        setIntent(intent);
        showPage(intent);
    }

    /**
     * isShowMe为true时打开"我"，否则打开"雇人"
     */
    private void showPage(Intent intent) {
        // A missing extra counts as false, so a plain launch opens the hire page.
        mTabBar.setItemChecked(intent.getBooleanExtra("isShowMe", false) ? PAGE_ME : PAGE_HIRE);
    }

    private void registerRxBus() {
        // Each handler touches views, so events are observed on the main thread. Any page name
        // other than "雇人" or "我" is ignored.
        mSubscriptions.add(RxBus.get().register(AppKey.PageRequestCodeKey.SWITCH_HOME_PAGE, String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String page) {
                        if ("雇人".equals(page)) {
                            mTabBar.setItemChecked(PAGE_HIRE);
                        } else if ("我".equals(page)) {
                            mTabBar.setItemChecked(PAGE_ME);
                        }
                    }
                }));
        mSubscriptions.add(RxBus.get().register(AppKey.PageRequestCodeKey.ISSHOW_HOME_TAB, Boolean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean show) {
                        mTabBar.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                }));
        // One handler serves three events. Whatever the payload, the unread total is recomputed
        // from scratch.
        Action1<Object> unreadChanged = new Action1<Object>() {
            @Override
            public void call(Object o) {
                getUnreadMsgCountTotal();
            }
        };
        mSubscriptions.add(RxBus.get().register(AppKey.RedCount.HOMEUNREAD, Boolean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(unreadChanged));
        mSubscriptions.add(RxBus.get().register(AppKey.RedCount.MSGTABUNREAD, Boolean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(unreadChanged));
        mSubscriptions.add(RxBus.get().register(AppKey.PageRequestCodeKey.CONTROL_RED_DOT, String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(unreadChanged));
        mSubscriptions.add(RxBus.get().register(AppKey.PageRequestCodeKey.APP_SHOW, String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        addUserActiveData();
                    }
                }));
    }

    /**
     * 从后台回到前台时上报一次用户活跃数据
     */
    private void addUserActiveData() {
        // Created on first use and reused for later reports.
        if (mStatisticsViewModel == null) {
            mStatisticsViewModel = new StatisticsViewModel(mContext, this, this);
        }
        MyMapLocation location = MApp.getInstance().getMapLocation();
        // Logged-out users are reported with an empty id. With no known location, every location
        // field is sent as an empty string.
        String userId = isLogIn() ? mACache.getAsString("my_user_id") : "";
        if (location == null) {
            mStatisticsViewModel.addUserActiveData(userId, "", "", "", "", "");
        } else {
            mStatisticsViewModel.addUserActiveData(userId, location.getLongitude() + "", location.getLatitude() + "",
                    location.getProvince(), location.getCity(), location.getDistrict());
        }
    }

    @Override
    public void onSuccess(String string) {
    }

    /**
     * 未读消息总数，显示在底部按钮上
     */
    public void getUnreadMsgCountTotal() {
        // 环信会话的未读数
        int chatUnread = 0;
        // Sums the unread counts of every local chat conversation. For example, two conversations
        // with 3 and 1 unread give 4.
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            chatUnread += conversation.getUnreadMsgCount();
        }
        // For a logged-out user the badge shows only the chat count, and no server request is
        // made.
        if (!isLogIn()) {
            mTabBar.setMsgUnreadCount(chatUnread);
            return;
        }
        // 加上服务器的系统消息、订单消息未读数（与消息页一样不算msg_type 2）
        final int hxUnread = chatUnread;
        // The badge is set when the server answers and keeps its previous value until then.
        // Example: hxUnread 4, plus a type 1 item with 2 unread and a type 2 item with 5 unread,
        // gives 4 + 2 = 6.
        new MessageItemListViewModel(mContext, new GetMessageItemPresenter() {
            @Override
            public void getMessageItem(MessageItemListBean bean) {
                int total = hxUnread;
                if (bean != null && bean.getList() != null) {
                    for (MessageItemListBean.ListBean item : bean.getList()) {
                        if (item.getMsg_type() != 2) {
                            total += item.getUnread_count();
                        }
                    }
                }
                mTabBar.setMsgUnreadCount(total);
            }
        }, this).getMessageItemList();
    }

    /**
     * 查询是否有进行中的零工
     */
    public void initHasDoingData() {
        // When logged out, the hirer flag is cleared and the badge hidden directly, without asking
        // the server.
        if (!isLogIn()) {
            isHirerHasDoing = false;
            iv_hasdoing.setVisibility(View.GONE);
            return;
        }
        if (mOddMarketDeskViewModel == null) {
            mOddMarketDeskViewModel = new OddMarketDeskViewModel(mContext, this);
        }
        mOddMarketDeskViewModel.getOddMarketData();
    }

    @Override
    public void getHirerDesk(List<OddMarketDoingBean> bean) {
        // A null or empty list means no hirer job is in progress. The badge still shows if the
        // employee flag is set.
        isHirerHasDoing = bean != null && !bean.isEmpty();
        iv_hasdoing.setVisibility(isHirerHasDoing || isEmployeeHasDoing ? View.VISIBLE : View.GONE);
    }

    /**
     * 首页地图，首次取用时创建
     */
    public DlgMapView getMapView() {
        // The map is created once and shared. onCreate(null) starts it with no saved state, and
        // onDestroy releases it only if it was ever made.
        if (mMapView == null) {
            mMapView = new DlgMapView(this);
            mMapView.onCreate(null);
        }
        return mMapView;
    }

    /**
     * 地图定位到当前位置
     */
    public void initMap() {
        MyMapLocation location = MApp.getInstance().getMapLocation();
        // Without a known location, the map's stored position is left as it was before the map
        // moves to it.
        if (location != null) {
            getMapView().setMyLng(MApp.getInstance().getMyLatLng());
        }
        getMapView().toMyLocation();
    }

    /**
     * 页面经ActivityNavigator在本Activity上发起的请求（请求码不带fragment序号）的结果交给各页面，由页面再交给其子fragment
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: a request code of 5 shifts to 0 and is passed to every fragment the manager
        // holds. A code of 0x10005 shifts to 1 and is left to the support library's own routing.
        if (requestCode >> 16 == 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops RxBus from calling handlers that touch this activity's views after
        // it is gone.
        for (Subscription subscription : mSubscriptions) {
            subscription.unsubscribe();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }
}
