/*
 * Shows one tab of the user's saved items, chosen by the "type" argument: "staff" and "enter"
 * share a list of CollectStaffBean rows, while "oddjob" and "service" share a list of
 * CollectOddjobBean rows. Pull-to-refresh and load-more call getData with a page index, and the
 * view-model answers through getStaffCollectList and its three siblings, which replace the list on
 * page 0 and append later pages. A batch mode shows check boxes and a bottom bar, and each row's
 * selection is stored on its bean as the selector flag, with RxBus events keeping the select-all
 * icon in step. Cancelling, by swipe menu or by the batch bar, goes through MyColletionViewModel
 * and ends in cancelColletionSuccess, which reloads from page 0.
 */
package com.lanvovia.appdlg.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.common.view.gridpasswordview.Util;
import com.common.view.swipemenulistview.SwipeMenu;
import com.common.view.swipemenulistview.SwipeMenuCreator;
import com.common.view.swipemenulistview.SwipeMenuItem;
import com.common.view.swipemenulistview.SwipeMenuListView;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.home.activity.ServiceDetailActivity;
import com.lanvovia.appdlg.home.adapter.MyCollectAdapter;
import com.lanvovia.appdlg.oddjob.activity.DetailedInfoActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.oddjob.model.CollectOddjobBean;
import com.lanvovia.data.oddjob.model.CollectOddjobParentBean;
import com.lanvovia.data.oddjob.model.CollectStaffBean;
import com.lanvovia.data.oddjob.model.CollectStaffParentBean;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.oddjob.GetCollectOddjobViewModel;
import com.lanvovia.viewmodel.oddjob.GetCollectStaffViewModel;
import com.lanvovia.viewmodel.oddjob.MyColletionViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.GetOddHireCollectListPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.MyColletionPresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The fragment is its own listener for refresh, load-more, row taps and swipe-menu taps, and it
 * also receives the list and cancel results from the view-models through the two presenter
 * interfaces.
 */
public class MyCollectFragment extends BaseFragment implements GetOddHireCollectListPresenter,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, SwipeMenuListView.OnLoadMoreListener,
        AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener,MyColletionPresenter{
    private SwipeRefreshLayout mSwipeRefresh;
    private SwipeMenuListView smlvMyCollect;
    private LinearLayout llListEmpty;
    private RelativeLayout relManager;
    private ImageView cbSelectAll;
    private TextView tvCancelCollect;
    /**
     * True while rows show check boxes. Only onBatchManager and onCompleteManager change it.
     */
    public boolean isShowCb=false;
    /**
     * Whether every row counts as selected. It sets the select-all icon and decides which way the
     * next select-all tap goes.
     */
    private boolean isCheckAll=false;
    /**
     * Zero-based page sent to the view-models. A response that arrives while this is 0 replaces
     * the list instead of appending to it.
     */
    private int pageIndex;
    /**
     * Read once from the "type" argument. Every switch in the class uses it to pick the list, the
     * adapter tag and the request, and a value outside the four cases matches none of them.
     */
    private String cType;
    private Context context;
    private MyCollectAdapter mAdapter;
    /**
     * Backing list for the staff and enter tabs, handed to the adapter itself, so clear/addAll
     * followed by notifyDataSetChanged shows the change.
     */
    private List<CollectStaffBean> datasS=new ArrayList<>();
    /**
     * Backing list for the oddjob and service tabs, used the same way as datasS. For any one cType
     * only one of the two lists is filled.
     */
    private List<CollectOddjobBean> datasO=new ArrayList<>();
    private GetCollectStaffViewModel collectStaffViewModel;
    private GetCollectOddjobViewModel collectOddjobViewModel;
    private MyColletionViewModel myColletionViewModel;
    /**
     * Collects the RxBus subscriptions made in onViewCreated so that onDestroyView can unsubscribe
     * every one of them.
     */
    private List<Subscription> busSubscriptions=new ArrayList<>();




    /**
     * Enters batch mode for the caller and returns whether it did. If the current list is empty it
     * shows a "no data" toast and returns false without showing the bar. Otherwise every row gets
     * a check box with nothing selected. For example, an oddjob tab with 3 rows shows the bar,
     * sets showCb on all 3 beans and clears their selector flags.
     */
    public boolean onBatchManager(){
        switch (cType){
            case "staff":
            case "enter":
                if (datasS.size()<=0){
                    ToastUtils.showShort(context,"暂无数据");
                    return false;
                }
                break;
            case "oddjob":
            case "service":
                if (datasO.size()<=0){
                    ToastUtils.showShort(context,"暂无数据");
                    return false;
                }
        }
        // Reached only with a non-empty list for the four known types. Batch mode always starts
        // with nothing selected, so isCheckAll is reset to match.
        relManager.setVisibility(View.VISIBLE);
        isShowCb=true;
        isCheckAll=false;
        setItemCbState(isShowCb,false);
        return true;
    }
    /**
     * Leaves batch mode: hides the bar and the check boxes and clears every row's selection, so a
     * selection never carries over into the next batch session.
     */
    public void onCompleteManager(){
        relManager.setVisibility(View.GONE);
        isShowCb=false;
        setItemCbState(isShowCb,false);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept as the context for toasts, adapters and view-models, and it
        // lives as long as the fragment is attached.
        context=getActivity();
        // The fragment must be created with arguments holding "type", because getArguments() is
        // read without a null check.
        cType=getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_collect, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        smlvMyCollect = (SwipeMenuListView) view.findViewById(R.id.smlv_my_collect);
        smlvMyCollect.setParentRefreshlayout(mSwipeRefresh);
        relManager = (RelativeLayout) view.findViewById(R.id.rel_manager);
        cbSelectAll = (ImageView) view.findViewById(R.id.cb_select_all);
        tvCancelCollect = (TextView) view.findViewById(R.id.tv_cancel_collect);
        llListEmpty = (LinearLayout) view.findViewById(R.id.ll_list_empty);


        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#ffb353"));
        mSwipeRefresh.setOnRefreshListener(this);
        smlvMyCollect.setOnLoadMoreListener(this);
        smlvMyCollect.setOnItemClickListener(this);
        smlvMyCollect.setOnMenuItemClickListener(this);
        tvCancelCollect.setOnClickListener(this);
        // Every row gets a single red swipe action, 90 dp wide, labelled as cancelling the saved
        // item. Tapping it reaches onMenuItemClick.
        smlvMyCollect.setMenuCreator(new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(context);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(255, 48, 48)));
                // set item width
                openItem.setWidth(Util.dp2px(context, 90));
                // set item title
                openItem.setTitle("取消收藏");
                // set item title color
                openItem.setTitleColor(Color.WHITE);
                // set item title fontsize
                openItem.setTitleSize(14);

                menu.addMenuItem(openItem);

            }
        });

        // Toggles between all rows selected and no rows selected while keeping the check boxes
        // visible. isCheckAll is flipped after the state is applied: starting from false, the tap
        // selects every row and leaves isCheckAll true.
        cbSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheckAll){
                    setItemCbState(true,false);
                }else{
                    setItemCbState(true,true);
                }
                isCheckAll=!isCheckAll;
            }
        });


        // A "COLLECT_REFRESH" event reloads only the tab the user can currently see, by running
        // the deferred refresh path in setUserVisibleHint. A hidden tab ignores the event and
        // reloads when it is shown.
        busSubscriptions.add(RxBus.get().register2("COLLECT_REFRESH",String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String refresh) {
                        if (getUserVisibleHint()){
                            setUserVisibleHint(true);
                        }
                    }
                }));

        // After a staff row's check changes, isCheckAll is recomputed from every bean's selector
        // flag and the icon is updated. The Boolean payload is not read.
        busSubscriptions.add(RxBus.get().register2("COLLECT_CHECKED_STAFF",Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean checked) {
                        List<Boolean> checkeds=new ArrayList<Boolean>();
                        if (datasS!=null&&datasS.size()>0){
                            for (CollectStaffBean mJsonStaff:datasS){
                                checkeds.add(mJsonStaff.isSelector());
                            }
                        }
                        // An empty list yields an empty checkeds list, which contains no false, so
                        // isCheckAll becomes true in that case.
                        isCheckAll = !checkeds.contains(false);
                        cbSelectAll.setImageResource(isCheckAll ? R.mipmap.duihaoyellow : R.mipmap.duihao3x);
                    }
                }));

        // Same recomputation as the staff handler, but over the oddjob/service list.
        busSubscriptions.add(RxBus.get().register2("COLLECT_CHECKED_ODDJOB",Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean checked) {
                        List<Boolean> checkeds=new ArrayList<Boolean>();
                        if (datasO!=null&&datasO.size()>0){
                            for (CollectOddjobBean mJsonOddjob:datasO){
                                checkeds.add(mJsonOddjob.isSelector());
                            }
                        }
                        isCheckAll = !checkeds.contains(false);
                        cbSelectAll.setImageResource(isCheckAll ? R.mipmap.duihaoyellow : R.mipmap.duihao3x);
                    }
                }));
    }



    @Override
    public void onResume() {
        super.onResume();
        // Re-applying the current hint on every resume reloads the visible tab whenever the
        // fragment comes back to the foreground.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void onRefresh() {
        // Restarting at page 0 makes the coming response replace the list. setLoadState(false)
        // resets the list's load-more state for the fresh list.
        pageIndex=0;
        smlvMyCollect.setLoadState(false);
        getData();
        // Every refresh also exits batch mode and clears all selections.
        onCompleteManager();
    }

    @Override
    public void loadMore() {
        // The page advances before the request, so the callback sees pageIndex > 0 and appends.
        // Pages 0 and 1, for example, lead to a replace and then an append.
        pageIndex++;
        getData();
    }

    @Override
    public void onClick(View v) {
        // Joins the selected rows into one comma-separated id string, using user ids for
        // staff/enter and record ids for oddjob/service. For example, two selected staff rows with
        // user ids 7 and 9 give "7,9" with stype "0".
        if (v.getId()==R.id.tv_cancel_collect){
            StringBuilder ids=new StringBuilder();
            String stype=null;
            switch (cType){
                case "staff":
                    stype="0";
                    for (CollectStaffBean mJsonStaff:datasS){
                        if (mJsonStaff.isSelector()){
                            // The first id goes in without a separator, and each later one is
                            // prefixed with a comma.
                            if (TextUtils.isEmpty(ids.toString())){
                                ids.append(mJsonStaff.getUserid());
                            }else{
                                ids.append(","+mJsonStaff.getUserid());
                            }
                        }
                    }
                    break;
                case "enter":
                    stype="1";
                    for (CollectStaffBean mJsonStaff:datasS){
                        if (mJsonStaff.isSelector()){
                            if (TextUtils.isEmpty(ids.toString())){
                                ids.append(mJsonStaff.getUserid());
                            }else{
                                ids.append(","+mJsonStaff.getUserid());
                            }
                        }
                    }
                    break;
                // "oddjob" falls through to "service", so both collect record ids, and stype stays
                // null for these two types.
                case "oddjob":

                case "service":
                    for (CollectOddjobBean mJsonOddjob:datasO){
                        if (mJsonOddjob.isSelector()){
                            if (TextUtils.isEmpty(ids.toString())){
                                ids.append(mJsonOddjob.getId());
                            }else{
                                ids.append(","+mJsonOddjob.getId());
                            }
                        }
                    }
                    break;
            }

            // No request is sent when nothing is selected.
            if (TextUtils.isEmpty(ids.toString())){
                return;
            }
            // Created on first use and then shared by the batch cancel and the swipe cancel.
            if (myColletionViewModel==null){
                myColletionViewModel=new MyColletionViewModel(mContext, this,this);
            }
            myColletionViewModel.cancelColletion(ids.toString(),stype);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // isFastDoubleClick is checked first, and the tap is ignored when it reports a repeat.
        if (isFastDoubleClick()){
            return;
        }
        // Staff and enter rows open the same detail screen, with clienttype "0" or "1". Oddjob and
        // service rows open their own detail screens with request code SINGLE_KEY, and hide sharing when
        // the record is not valid.
        switch (cType){
            case "staff":
                // Positions index the adapter's data, which is the same list instance as datasS or
                // datasO, so the cast matches the current cType.
                CollectStaffBean collectStaffBean = (CollectStaffBean) mAdapter.getItem(position);
                Bundle bundle1 = new Bundle();
                bundle1.putString("userId", collectStaffBean.getUserid());
                bundle1.putString("clienttype", "0");
                bundle1.putString("isfrom", "inviting");
                ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle1);
                break;
            case "enter":
                CollectStaffBean collectEnterBean = (CollectStaffBean) mAdapter.getItem(position);
                Bundle bundleEnter = new Bundle();
                bundleEnter.putString("userId", collectEnterBean.getUserid());
                bundleEnter.putString("clienttype", "1");
                bundleEnter.putString("isfrom", "inviting");
                ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundleEnter);
                break;
            case "oddjob":
                CollectOddjobBean collectOddjobBean= (CollectOddjobBean) mAdapter.getItem(position);
                Intent intent=new Intent();
                intent.putExtra("isHiddenShare",!collectOddjobBean.isIs_valid());
                intent.putExtra("id",collectOddjobBean.getId());
                ActivityNavigator.navigator().navigateTo(OddJobDetailActivity.class,intent,AppKey.PageRequestCodeKey.SINGLE_KEY);
                break;
            case "service":
                CollectOddjobBean collectServiceBean =(CollectOddjobBean) mAdapter.getItem(position);
                Intent intentService=new Intent();
                intentService.putExtra("isHiddenShare",!collectServiceBean.isIs_valid());
                intentService.putExtra("id",collectServiceBean.getId());
                ActivityNavigator.navigator().navigateTo(ServiceDetailActivity.class, intentService,AppKey.PageRequestCodeKey.SINGLE_KEY);
                break;

        }
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // A loading dialog is shown and stored in the inherited loadingDiaLog field before the
        // request. Only the swiped row is cancelled, found by its position in the backing list.
        loadingDiaLog= DialogUtils.showLoadingDialog(mContext);
        if (myColletionViewModel==null){
            myColletionViewModel=new MyColletionViewModel(mContext, this,this);
        }

        String stype=null;
        switch (cType){
            case "staff":
                stype="0";
                CollectStaffBean collectStaffBean = datasS.get(position);
                myColletionViewModel.cancelColletion(collectStaffBean.getUserid(),stype);
                break;
            case "enter":
                stype="1";
                CollectStaffBean collectEnterBean = datasS.get(position);
                myColletionViewModel.cancelColletion(collectEnterBean.getUserid(),stype);
                break;
            // As with the batch cancel, the oddjob and service cases send the record id with stype
            // still null.
            case "oddjob":
            case "service":
                CollectOddjobBean collectOddjobBean = datasO.get(position);
                myColletionViewModel.cancelColletion(collectOddjobBean.getId(),stype);
                break;

        }
        return false;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the tab becomes visible and isRunOnCreate is set. The work goes
        // through the handler first and then through the refresh layout's own queue, so it runs
        // after this call returns, with the spinner turned on before onRefresh sends the request.
        if (isVisibleToUser && isRunOnCreate) {
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    mSwipeRefresh.post(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefresh.setRefreshing(true);
                            onRefresh();
                        }
                    });
                }
            });
        }
    }

    /**
     * Both view-models are created on the first call even though each type uses only one. The
     * request then goes out for the current pageIndex, and the result comes back through the
     * matching list callback.
     */
    private void getData(){
        if (collectStaffViewModel==null){
            collectStaffViewModel=new GetCollectStaffViewModel(context,this,this);
        }
        if (collectOddjobViewModel==null){
            collectOddjobViewModel=new GetCollectOddjobViewModel(context,this,this);
        }

        LogUtils.e("cType:"+cType);
        switch (cType){
            case "staff":
                collectStaffViewModel.getHireCollectList(pageIndex,null);
                break;
            case "enter":
                collectStaffViewModel.getEnterCollectList(pageIndex,null);
                break;
            case "oddjob":
                collectOddjobViewModel.getOddjobCollectList(pageIndex,null);
                break;
            case "service":
                collectOddjobViewModel.getServerCollectList(pageIndex,null);
                break;
        }
    }

    /**
     * 设置列表项选择框的显示与选中状态
     * @param showCb
     */
    private void setItemCbState(final boolean showCb, boolean isCheck){
        // The select-all icon shows the yellow tick only when every row is being set to selected.
        cbSelectAll.setImageResource(isCheck ? R.mipmap.duihaoyellow : R.mipmap.duihao3x);
        // Applies showCb and isCheck to every bean of the current list. If no adapter exists yet,
        // for example when batch mode starts before any load, one is created over the same list;
        // otherwise the existing adapter is redrawn.
        switch (cType){
            case "staff":
                for (int i = 0; i < datasS.size(); i++) {
                    datasS.get(i).setShowCb(showCb);
                    datasS.get(i).setSelector(isCheck);
                }
                if (mAdapter==null){
                    mAdapter=new MyCollectAdapter(context,datasS,"staff");
                    smlvMyCollect.setAdapter(mAdapter);
                }else{
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case "enter":
                for (int i = 0; i < datasS.size(); i++) {
                    datasS.get(i).setShowCb(showCb);
                    datasS.get(i).setSelector(isCheck);
                }

                if (mAdapter==null){
                    mAdapter=new MyCollectAdapter(context,datasS,"enter");
                    smlvMyCollect.setAdapter(mAdapter);
                }else{
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case "oddjob":
                for (int i = 0; i < datasO.size(); i++) {
                    datasO.get(i).setShowCb(showCb);
                    datasO.get(i).setSelector(isCheck);
                }
                if (mAdapter==null){
                    mAdapter=new MyCollectAdapter(context,datasO,"oddjob");
                    smlvMyCollect.setAdapter(mAdapter);
                }else{
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case "service":
                for (int i = 0; i < datasO.size(); i++) {
                    datasO.get(i).setShowCb(showCb);
                    datasO.get(i).setSelector(isCheck);
                }

                if (mAdapter==null){
                    mAdapter=new MyCollectAdapter(context,datasO,"service");
                    smlvMyCollect.setAdapter(mAdapter);
                }else{
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
        // The check listener is set again on each call. A tap flips only that row's selector and
        // redraws the list; it does not touch isCheckAll or the select-all icon.
        mAdapter.setOnCheckedChangeListener(new MyCollectAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position) {
                switch (cType){
                    case "staff":
                        datasS.get(position).setSelector(!datasS.get(position).isSelector());
                        mAdapter.notifyDataSetChanged();
                        break;
                    case "enter":
                        datasS.get(position).setSelector(!datasS.get(position).isSelector());
                        mAdapter.notifyDataSetChanged();
                        break;
                    case "oddjob":
                        datasO.get(position).setSelector(!datasO.get(position).isSelector());
                        mAdapter.notifyDataSetChanged();
                        break;
                    case "service":
                        datasO.get(position).setSelector(!datasO.get(position).isSelector());
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Every bus subscription is dropped with the view, so a recreated view does not receive
        // each event twice. Clearing the list keeps it from growing across view rebuilds.
        for (Subscription subscription:busSubscriptions){
            subscription.unsubscribe();
        }
        busSubscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getStaffCollectList(CollectStaffParentBean mJsonCollectStaffParent) {
        // A null list from the response counts as 0 rows.
        int mListSize=mJsonCollectStaffParent.getList()==null?0:mJsonCollectStaffParent.getList().size();
        // The empty view appears only when the first page has no rows. An empty later page leaves
        // the rows already shown in place.
        llListEmpty.setVisibility(pageIndex==0&&mListSize==0 ? View.VISIBLE : View.GONE);
        // On page 0, or when no adapter exists yet, the list is rebuilt under a new "staff"
        // adapter. For later pages the rows are appended and the existing adapter is redrawn; for
        // example, 10 rows on page 2 are added after the current ones.
        if (pageIndex==0||mAdapter==null){
            datasS.clear();
            if (mListSize>0){
                datasS.addAll(mJsonCollectStaffParent.getList());
            }
            mAdapter=new MyCollectAdapter(context,datasS,"staff");
            smlvMyCollect.setAdapter(mAdapter);
        }else{
            if (mListSize>0&&mAdapter!=null){
                datasS.addAll(mJsonCollectStaffParent.getList());
                mAdapter.notifyDataSetChanged();
            }
        }
        // The load-more state and the refresh spinner are cleared on every path, including an
        // empty page.
        smlvMyCollect.setLoadState(false);
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void getEnterCollectList(CollectStaffParentBean mJsonCollectStaffParent) {
        // Same flow as getStaffCollectList, but it fills the shared staff list under an adapter
        // tagged "enter".
        int mListSize=mJsonCollectStaffParent.getList()==null?0:mJsonCollectStaffParent.getList().size();
        llListEmpty.setVisibility(pageIndex==0&&mListSize==0 ? View.VISIBLE : View.GONE);
        if (pageIndex==0||mAdapter==null){
            datasS.clear();
            if (mListSize>0){
                datasS.addAll(mJsonCollectStaffParent.getList());
            }
            mAdapter=new MyCollectAdapter(context,datasS,"enter");
            smlvMyCollect.setAdapter(mAdapter);
        }else{
            if (mListSize>0&&mAdapter!=null){
                datasS.addAll(mJsonCollectStaffParent.getList());
                mAdapter.notifyDataSetChanged();
            }
        }
        smlvMyCollect.setLoadState(false);
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void getOddjobCollectList(CollectOddjobParentBean mJsonCollectOddjobParent) {
        // Same replace-or-append flow, over the oddjob list with an "oddjob" adapter.
        int mListSize=mJsonCollectOddjobParent.getList()==null?0:mJsonCollectOddjobParent.getList().size();
        llListEmpty.setVisibility(pageIndex==0&&mListSize==0 ? View.VISIBLE : View.GONE);
        if (pageIndex==0||mAdapter==null){
            datasO.clear();
            if (mListSize>0){
                datasO.addAll(mJsonCollectOddjobParent.getList());
            }
            mAdapter=new MyCollectAdapter(context,datasO,"oddjob");
            smlvMyCollect.setAdapter(mAdapter);
        }else{
            if (mListSize>0&&mAdapter!=null){
                datasO.addAll(mJsonCollectOddjobParent.getList());
                mAdapter.notifyDataSetChanged();
            }
        }
        smlvMyCollect.setLoadState(false);
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void getServerCollectList(CollectOddjobParentBean mJsonCollectOddjobParent) {
        // Same replace-or-append flow, over the oddjob list with a "service" adapter.
        int mListSize=mJsonCollectOddjobParent.getList()==null?0:mJsonCollectOddjobParent.getList().size();
        llListEmpty.setVisibility(pageIndex==0&&mListSize==0 ? View.VISIBLE : View.GONE);
        if (pageIndex==0||mAdapter==null){
            datasO.clear();
            if (mListSize>0){
                datasO.addAll(mJsonCollectOddjobParent.getList());
            }
            mAdapter=new MyCollectAdapter(context,datasO,"service");
            smlvMyCollect.setAdapter(mAdapter);
        }else{
            if (mListSize>0&&mAdapter!=null){
                datasO.addAll(mJsonCollectOddjobParent.getList());
                mAdapter.notifyDataSetChanged();
            }
        }
        smlvMyCollect.setLoadState(false);
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void cancelColletionSuccess(boolean isSuccess) {
        // The success toast is shown without checking isSuccess. The reload that follows goes back
        // to page 0, so the cancelled rows disappear and batch mode ends.
        Toast.makeText(context,"取消成功",Toast.LENGTH_SHORT).show();
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
                onRefresh();

            }
        });
    }

    @Override
    public void addColletionSuccess(boolean isSuccess) {

    }
}
