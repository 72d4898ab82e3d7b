/*
 * Lets the user choose preferred work categories in three groups (enterprise, personal, family),
 * each shown as a tag flow capped at five tags, and saves the choice to the server. On start it
 * requests the user's preference data through UserpreferenceViewModel. getDictionaryResult
 * reshapes that data with PreferenceSetHelper on an io thread and then builds the three adapters
 * on the main thread. Tapping add opens a ClassifyPopWindow for that group, and its completion
 * calls savePreference, which sends the id list of all three groups; savePreferenceSuccess then
 * caches and broadcasts the category codes and swaps the saved selection into its group. Deleting
 * a tag sends a single-id delete request and drops the tag locally at once, while seveType,
 * selectClassifyBeans and pendingCcodes carry a save from request to reply.
 */
package com.lanvovia.appdlg.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.string.LogUtils;
import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.user.activity.helper.PreferenceSetHelper;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.pop.ClassifyPopWindow;
import com.lanvovia.data.home.ClassifyBaseBean;
import com.lanvovia.data.home.ClassifyBean;
import com.lanvovia.data.home.model.PreferencePyNewBean;
import com.lanvovia.viewmodel.home.UserAddPreferenceViewModel;
import com.lanvovia.viewmodel.home.UserpreferenceViewModel;
import com.lanvovia.viewmodel.home.presenter.SavePreferencePresenter;
import com.lanvovia.viewmodel.home.presenter.UserPreferencePyPresenter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 偏好设置 页面
 */
public class PreferenceSetActivity extends BaseActivity implements UserPreferencePyPresenter, SavePreferencePresenter {


    /**
     * One flow layout per category group. initView gives all three a five-item selection cap, and
     * tfl_family also serves as the anchor for every picker popup.
     */
    private TagFlowLayout tfl_company;
    private TagFlowLayout tfl_person;
    private TagFlowLayout tfl_family;

    /**
     * Created once in setAllAdapter; later loads only call notifyDataChanged on them.
     */
    private TagAdapter companyAdapter;
    private TagAdapter personAdapter;
    private TagAdapter familyAdapter;


    /**
     * Loads the preference data; its result arrives in getDictionaryResult.
     */
    private UserpreferenceViewModel dictionaryViewModel;

    /**
     * Full server data plus the current tag list of each group. preferencePyNewBean is replaced by
     * PreferenceSetHelper results on io threads, and the three lists are what the adapters display
     * and what savePreference merges into the save request.
     */
    private PreferencePyNewBean          preferencePyNewBean;
    private List<ClassifyBean>           entClassifyBeans;
    private List<ClassifyBean>           personClassifyBeans;
    private List<ClassifyBean>           familyClassifyBeans;

    /**
     * Picker popups, each built on first use and reused afterwards with fresh data; the completion
     * listener and the saveType it captures are fixed when the popup is constructed.
     */
    private ClassifyPopWindow classifyEntPopWindow;
    private ClassifyPopWindow classifyPersonPopWindow;
    private ClassifyPopWindow classifyAgentPopWindow;
    /**
     * Sends save and delete requests; replies come back through savePreferenceSuccess and
     * deletePreferenceSuccess.
     */
    private UserAddPreferenceViewModel userAddPreferenceViewModel;
    /**
     * Reused buffer holding the combined selection of all three groups for one save request.
     */
    private ArrayList<ClassifyBean> arrayList;
    /**
     * Group of the last save or delete request. savePreferenceSuccess reads it to pick which list
     * to refresh, so a delete sent before a save reply arrives changes which group that reply is
     * applied to.
     */
    private int seveType = 0;
    private String pendingCcodes;
    /**
     * Group codes. The delete handlers pass the same values 0, 1 and 2 as literals to
     * PreferenceSetHelper and deletePreference.
     */
    private final int ENT = 0;
    private final int PRESENNAL = 1;
    private final int FAMILY = 2;

    /**
     * Selection awaiting the save reply: savePreference fills it, and savePreferenceSuccess
     * empties it after copying it into the group list.
     */
    private List<ClassifyBean> selectClassifyBeans = new ArrayList<>();

    /**
     * The views must exist before initData runs, because its reply ends up setting adapters on the
     * flow layouts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference_set);
        initView();
        initData();
    }

    /**
     * Styles the toolbar with a white background and a dark title and back icon, makes back close
     * the screen, and binds the three tag layouts.
     */
    private void initView() {
        getToolBarHelper().getToolbarTitle().setText("我想接的零工");
        getToolBarHelper().getToolBar().setBackgroundColor(getResources().getColor(R.color.app_color_white));
        getToolBarHelper().getToolbarBack().setImageResource(R.mipmap.back_black);
        getToolBarHelper().getToolbarTitle().setTextColor(getResources().getColor(R.color.inc_black_text));
        getToolBarHelper().getToolbarBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tfl_company = (TagFlowLayout) findViewById(R.id.tfl_company);
        tfl_person = (TagFlowLayout) findViewById(R.id.tfl_person);
        tfl_family = (TagFlowLayout) findViewById(R.id.tfl_family);
        // Caps selection at five per group, matching the five-tag limit that hides the add link in
        // the adapters.
        tfl_company.setMaxSelectCount(5);
        tfl_person.setMaxSelectCount(5);
        tfl_family.setMaxSelectCount(5);
    }

    /**
     * The loading dialog is created once and reused on later calls.
     */
    private void initData() {
        if (dialog == null) {
            dialog = DialogUtils.showLoadingDialog(mContext);
        }
        dialog.show();
        String uid = mACache.getAsString("my_user_id");

        if (dictionaryViewModel == null) {
            dictionaryViewModel = new UserpreferenceViewModel(mContext, this, this);
        }
        // The request is sent only for a usable user id. An empty id, or the strings "null" or
        // "0", skip it, so getDictionaryResult never runs and no adapters are set.
        if ((!TextUtils.isEmpty(uid)) && (!"null".equalsIgnoreCase(uid)) && (!"0".equalsIgnoreCase(uid))) {
            dictionaryViewModel.getUerPreferenceData(uid);
        }


    }


    /**
     * 弹出标签选择界面   企业
     *
     * @param selectBeans
     */
    private void showEntClassification(List<ClassifyBean> selectBeans, final int maxSelectNum, boolean isMultiSelection, final int saveType, final List serveEntBeans) {

        // A null group list from the server shows an error toast and opens nothing.
        if (serveEntBeans == null) {
            ToastUtils.showToast(mContext, "数据异常,后台正在加紧修改中...");
            return;
        }
        // On completion, a non-null selection goes to savePreference with the saveType given when
        // this popup was first created.
        if (classifyEntPopWindow == null) {
            classifyEntPopWindow = new ClassifyPopWindow(mContext, maxSelectNum, isMultiSelection, serveEntBeans, new ClassifyPopWindow.OnComplteClickListener() {
                @Override
                public void complte(List<ClassifyBean> selectBeans) {
                    if (selectBeans != null) {
                        savePreference(selectBeans, saveType);
                    }

                }
            });

        } else {
            // A reused popup gets the latest server list before the current selection is marked on
            // it.
            classifyEntPopWindow.updateViewForData(serveEntBeans);
        }
        classifyEntPopWindow.setSelectBeans(selectBeans);
        // Shown at the bottom of the window; the anchor view only supplies the window token.
        classifyEntPopWindow.showAtLocation(tfl_family, Gravity.BOTTOM, 0, 0);


    }


    /**
     * 弹出标签选择界面   个人
     *
     * @param selectBeans
     */
    private void showPersonClassification(List<ClassifyBean> selectBeans, final int maxSelectNum, boolean isMultiSelection, final int saveType, final List<ClassifyBean> serverPersonBeans) {

        // Follows the same flow as the enterprise picker, with its own popup instance.
        if (serverPersonBeans == null) {
            ToastUtils.showToast(mContext, "数据异常,后台正在加紧修改中...");
            return;
        }
        if (classifyPersonPopWindow == null) {
            for (ClassifyBean classifyBean : serverPersonBeans) {

            }
            classifyPersonPopWindow = new ClassifyPopWindow(mContext, maxSelectNum, isMultiSelection, serverPersonBeans, new ClassifyPopWindow.OnComplteClickListener() {
                @Override
                public void complte(List<ClassifyBean> selectBeans) {
                    if (selectBeans != null) {
                        savePreference(selectBeans, saveType);
                    }

                }
            });

        } else {
            classifyPersonPopWindow.updateViewForData(serverPersonBeans);
        }
        classifyPersonPopWindow.setSelectBeans(selectBeans);
        classifyPersonPopWindow.showAtLocation(tfl_family, Gravity.BOTTOM, 0, 0);


    }


    /**
     * 弹出标签选择界面   家居
     *
     * @param selectBeans
     */
    private void showFamilyClassification(List<ClassifyBean> selectBeans, final int maxSelectNum, boolean isMultiSelection, final int saveType, List serverHomeBeans) {
        // Follows the same flow as the other pickers; callers pass the home group's children here.
        if (serverHomeBeans == null) {
            ToastUtils.showToast(mContext, "数据异常,后台正在加紧修改中...");
            return;
        }
        if (classifyAgentPopWindow == null) {
            classifyAgentPopWindow = new ClassifyPopWindow(mContext, maxSelectNum, isMultiSelection, serverHomeBeans, new ClassifyPopWindow.OnComplteClickListener() {
                @Override
                public void complte(List<ClassifyBean> selectBeans) {
                    if (selectBeans != null) {
                        savePreference(selectBeans, saveType);
                    }

                }
            });
        } else {
            classifyAgentPopWindow.updateViewForData(serverHomeBeans);
        }
        classifyAgentPopWindow.setSelectBeans(selectBeans);
        classifyAgentPopWindow.showAtLocation(tfl_family, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 保存偏好设置
     *
     * @param selectBeans
     * @param saveType    保存类型  显示的不同标签
     */
    private void savePreference(List<ClassifyBean> selectBeans, int saveType) {
        // Remembers the selection and its group so that savePreferenceSuccess can apply them once
        // the server confirms.
        selectClassifyBeans.clear();
        this.seveType = saveType;
        if (selectBeans != null) {
            selectClassifyBeans.addAll(selectBeans);//增加选中
        }

        //后台请求要的数据
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        } else {
            arrayList.clear();
        }
        // The request carries the whole preference set: the new selection for the chosen group
        // plus the current lists of the other two, which setAllAdapter must already have assigned.
        // Saving enterprise tags [A, B] with personal [C] and family [] gives [A, B, C]. Any other
        // saveType leaves the list empty.
        switch (seveType) {
            case ENT://企业蓝领
                arrayList.addAll(selectBeans);
                arrayList.addAll(personClassifyBeans);
                arrayList.addAll(familyClassifyBeans);
                break;
            case PRESENNAL://个人蓝领
                arrayList.addAll(selectBeans);
                arrayList.addAll(entClassifyBeans);
                arrayList.addAll(familyClassifyBeans);
                break;
            case FAMILY://家庭保姆
                arrayList.addAll(selectBeans);
                arrayList.addAll(entClassifyBeans);
                arrayList.addAll(personClassifyBeans);
                break;
        }
        // Builds the ids with a comma after each, then strips the last comma: ids 3 and 7 build
        // "3,7," and end as "3,7".
        String idStr = "";
        for (ClassifyBean classifyBean : arrayList) {
            idStr += classifyBean.getCid() + ",";
        }
        if (idStr.length() > 0 && idStr.substring(idStr.length() - 1, idStr.length()).equals(",")) {
            idStr = idStr.substring(0, idStr.length() - 1);
        }

        //缓存并广播选中分类的编码
        StringBuilder sbOdd = new StringBuilder();
        // Category codes of the same combined list, joined by commas without a trailing one; codes
        // a and b give "a,b".
        for (ClassifyBean classifyBean : arrayList) {
            if (TextUtils.isEmpty(sbOdd.toString())) {
                sbOdd.append(classifyBean.getCcode());
            } else {
                sbOdd.append("," + classifyBean.getCcode());
            }

        }
        // Kept until the server confirms the save; savePreferenceSuccess then caches and posts it.
        pendingCcodes = sbOdd.toString();


        // The view model is made on the first save and is shared with deletes.
        if (userAddPreferenceViewModel == null) {
            userAddPreferenceViewModel = new UserAddPreferenceViewModel(this, this, this);
        }
        // Sends the cached user id with the joined id string; the reply arrives in
        // savePreferenceSuccess.
        userAddPreferenceViewModel.saveUerPreferenceData(mACache.getAsString("my_user_id"), idStr);
    }


    //偏好设置
    @Override
    public void getDictionaryResult(final PreferencePyNewBean bean) {
        // The raw result is stored first so the background step can read it from the field.
        this.preferencePyNewBean = bean;
        // Debug log of the first home child's name. This line reads the all-data block and its
        // home group without checking them for null.
        if (bean.getAll().getHome().getChildren() != null && bean.getAll().getHome().getChildren().size() > 0) {
            LogUtils.e("============="+bean.getAll().getHome().getChildren().get(0).getCname());
        }
        // PreferenceSetHelper reshapes the data off the main thread. The adapters are built only
        // after that completes, on the main thread.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {

                preferencePyNewBean= PreferenceSetHelper.processPreferenceData(preferencePyNewBean);

                subscriber.onCompleted();

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {
                // Personal and home lists fall back to empty lists when the selected block or that
                // group's children are missing. The enterprise part is only guarded against a
                // missing selected block and may be null, which setAllAdapter tolerates.
                setAllAdapter(bean.getSelected() == null ? new ArrayList<ClassifyBaseBean>() : bean.getSelected().getEnt(), bean.getSelected() == null || bean.getSelected().getPersonal().getChildren() == null ? new ArrayList<ClassifyBean>() : bean.getSelected().getPersonal().getChildren(), bean.getSelected() == null || bean.getSelected().getHome().getChildren() == null ? new ArrayList<ClassifyBean>() : bean.getSelected().getHome().getChildren());

            }

            // Errors from the helper are swallowed, so onCompleted never runs, the adapters are
            // not built and the screen shows no tags.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {

            }

        });
    }

    /**
     * 设置所有的adapter
     *
     * @param entclassifyBaseBeens
     * @param personClassifyBeans
     * @param familyClassifyBeans
     */
    private void setAllAdapter(List<ClassifyBaseBean> entclassifyBaseBeens, List<ClassifyBean> personClassifyBeans, List<ClassifyBean> familyClassifyBeans) {


        // Enterprise data arrives as parent groups, and their children are flattened into one tag
        // list; groups with 2 and 3 children give 5 tags.
        entClassifyBeans = new ArrayList<>();
        if (entclassifyBaseBeens != null && entclassifyBaseBeens.size() > 0) {
            for (ClassifyBaseBean classifyBaseBean : entclassifyBaseBeens) {
                List<ClassifyBean> classifyBeen = classifyBaseBean.getChildren();
                entClassifyBeans.addAll(classifyBeen);
            }
        }
        // On later loads, the existing adapters are only told to redraw.
        if (companyAdapter != null) {
            companyAdapter.notifyDataChanged();
        } else {
            // Each group's adapter renders the same way: an add-only view when its list is empty,
            // and otherwise one tag per item with a name, a delete icon and a conditional add
            // link.
            companyAdapter = new TagAdapter<ClassifyBean>(entClassifyBeans, 1) {
                @Override
                public View getView(FlowLayout parent, int position, final ClassifyBean t) {
                    View view = null;

                    // Reads the field rather than a captured list, so it checks whatever list
                    // entClassifyBeans holds at render time.
                    if (entClassifyBeans.size() == 0) {//添加按钮

                        view = LayoutInflater.from(mContext).inflate(R.layout.view_preferenceset_flow_add, null);
                        //添加标签
                        TextView tv_class_add = (TextView) view.findViewById(R.id.tv_class_add);
                        tv_class_add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the enterprise picker with the current tags preselected, a
                                // limit of five and multiple selection on.
                                showEntClassification(entClassifyBeans, 5, true, ENT, preferencePyNewBean.getAll().getEnt());

                            }
                        });


                    } else { //标签

                        view = LayoutInflater.from(mContext).inflate(R.layout.view_preferenceset_flow_item, null);


                        TextView tv_class_add = (TextView) view.findViewById(R.id.tv_class_add);
                        TextView tv_class_name = (TextView) view.findViewById(R.id.tv_class_name);
                        ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
                        tv_class_name.setText(t.getCname());

                        // The add link appears only on the first tag, and only while fewer than
                        // five tags are shown.
                        tv_class_add.setVisibility((entClassifyBeans.size() < 5 && (position == 0)) ? View.VISIBLE : View.GONE);
                        tv_class_add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //添加标签

                                Observable.create(new Observable.OnSubscribe<Object>() {
                                    @Override
                                    public void call(Subscriber<? super Object> subscriber) {

                                        // Before the picker opens, the helper adjusts the server
                                        // data against the current enterprise tags on an io
                                        // thread; the picker is shown on the main thread after
                                        // that finishes.
                                        preferencePyNewBean=PreferenceSetHelper.processDataForEnt(preferencePyNewBean,entClassifyBeans);
                                        subscriber.onCompleted();

                                    }
                                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                                    @Override
                                    public void onCompleted() {
                                        showEntClassification(entClassifyBeans, 5, true, ENT, preferencePyNewBean.getAll().getEnt());
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(Object o) {

                                    }
                                });

                            }
                        });
                        // Deleting updates the cached server data in the background, asks the
                        // server to remove this one id, and drops the tag locally at once without
                        // waiting for the reply.
                        iv_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //删除标签
                                processDataForDaleteOnBackgroup(t.getCid(), 0);

                                deletePreference(t.getCid(), 0);
                                entClassifyBeans.remove(t);
                                notifyDataChanged();
                            }
                        });


                    }

                    return view;
                }
            };
            tfl_company.setAdapter(companyAdapter);
        }


        // The personal list is stored as given, not copied, so the delete handler's removals and
        // the refresh in savePreferenceSuccess edit this same list.
        this.personClassifyBeans = personClassifyBeans;
        if (personAdapter != null) {
            personAdapter.notifyDataChanged();
        } else {
            personAdapter = new TagAdapter<ClassifyBean>(personClassifyBeans, 1) {
                @Override
                public View getView(FlowLayout parent, int position, final ClassifyBean t) {
                    View view = null;

                    if (PreferenceSetActivity.this.personClassifyBeans.size() == 0) {//添加按钮

                        view = LayoutInflater.from(mContext).inflate(R.layout.view_preferenceset_flow_add, null);
                        //添加标签
                        TextView tv_class_add = (TextView) view.findViewById(R.id.tv_class_add);
                        tv_class_add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Personal and family pickers open with multiple selection off but
                                // still pass a limit of five.
                                showPersonClassification(PreferenceSetActivity.this.personClassifyBeans, 5, false, PRESENNAL, preferencePyNewBean.getAll().getPersonal().getChildren());


                            }
                        });


                    } else { //标签

                        view = LayoutInflater.from(mContext).inflate(R.layout.view_preferenceset_flow_item, null);


                        TextView tv_class_add = (TextView) view.findViewById(R.id.tv_class_add);
                        TextView tv_class_name = (TextView) view.findViewById(R.id.tv_class_name);
                        ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
                        tv_class_name.setText(t.getCname());

                        // Same rule as for the enterprise tags: the add link shows only on the
                        // first tag while fewer than five tags are shown.
                        tv_class_add.setVisibility((PreferenceSetActivity.this.personClassifyBeans.size() < 5 && (position == 0)) ? View.VISIBLE : View.GONE);
                        tv_class_add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //添加标签
                                showPersonClassification(PreferenceSetActivity.this.personClassifyBeans, 5, false, PRESENNAL, preferencePyNewBean.getAll().getPersonal().getChildren());

                            }
                        });
                        // Group code 1 tells both the helper and deletePreference that this is a
                        // personal tag.
                        iv_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //删除标签
                                processDataForDaleteOnBackgroup(t.getCid(), 1);
                                deletePreference(t.getCid(), 1);
                                PreferenceSetActivity.this.personClassifyBeans.remove(t);
                                notifyDataChanged();
                            }
                        });


                    }

                    return view;
                }
            };
            tfl_person.setAdapter(personAdapter);
        }

        this.familyClassifyBeans = familyClassifyBeans;
        if (familyAdapter != null) {
            familyAdapter.notifyDataChanged();
        } else {
            familyAdapter = new TagAdapter<ClassifyBean>(familyClassifyBeans, 1) {
                @Override
                public View getView(FlowLayout parent, int position, final ClassifyBean t) {
                    View view = null;

                    if (PreferenceSetActivity.this.familyClassifyBeans.size() == 0) {//添加按钮

                        view = LayoutInflater.from(mContext).inflate(R.layout.view_preferenceset_flow_add, null);
                        //添加标签
                        TextView tv_class_add = (TextView) view.findViewById(R.id.tv_class_add);
                        tv_class_add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the family picker over the home group's children from the
                                // full server data.
                                showFamilyClassification(PreferenceSetActivity.this.familyClassifyBeans, 5, false, FAMILY, preferencePyNewBean.getAll().getHome().getChildren());


                            }
                        });


                    } else { //标签

                        view = LayoutInflater.from(mContext).inflate(R.layout.view_preferenceset_flow_item, null);


                        TextView tv_class_add = (TextView) view.findViewById(R.id.tv_class_add);
                        TextView tv_class_name = (TextView) view.findViewById(R.id.tv_class_name);
                        ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
                        tv_class_name.setText(t.getCname());

                        tv_class_add.setVisibility((PreferenceSetActivity.this.familyClassifyBeans.size() < 5 && (position == 0)) ? View.VISIBLE : View.GONE);

                        tv_class_add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //添加标签
                                showFamilyClassification(PreferenceSetActivity.this.familyClassifyBeans, 5, false, FAMILY, preferencePyNewBean.getAll().getHome().getChildren());

                            }
                        });
                        // Group code 2 marks the family group for the delete helper and the delete
                        // request.
                        iv_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //删除标签
                                processDataForDaleteOnBackgroup(t.getCid(), 2);
                                deletePreference(t.getCid(), 2);
                                PreferenceSetActivity.this.familyClassifyBeans.remove(t);
                                notifyDataChanged();
                            }
                        });


                    }

                    return view;
                }
            };
            tfl_family.setAdapter(familyAdapter);
        }


    }

    /**
     * Runs the delete helper on an io thread and stores its result in preferencePyNewBean. The
     * stream never completes and has no observer callbacks, so the caller continues at once.
     */
    private void processDataForDaleteOnBackgroup(final String cid, final int type) {

        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                preferencePyNewBean=PreferenceSetHelper.processDataForDelete(cid,type,preferencePyNewBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }


    /**
     * Records the group in seveType, so a save reply still pending is then applied to this group.
     * Only the single id is sent, whereas a save sends the full list.
     */
    private void deletePreference(String cid, int saveType) {
        this.seveType = saveType;
        //删除偏好设置
        if (userAddPreferenceViewModel == null) {
            userAddPreferenceViewModel = new UserAddPreferenceViewModel(mContext, this, this);
        }
        userAddPreferenceViewModel.deleteUerPreferenceData(mACache.getAsString("my_user_id"), cid);

    }


    //保存偏好设置成功
    @Override
    public void savePreferenceSuccess(String s) {

        // Replaces the cached code list with the one savePreference prepared, and posts the same
        // string on RxBus under the same key.
        ToastUtils.showToast(mContext, "修改成功");
        mACache.remove("my_odd_job_preference");
        mACache.put("my_odd_job_preference", pendingCcodes);
        RxBus.get().post("my_odd_job_preference", pendingCcodes);
        // Two more cache entries are set to fixed values on every successful save.
        mACache.put("preference_user_ok", "1");
        mACache.put("preference_user_setting", "true");

        final List<ClassifyBean> savedBeans = new ArrayList<>(selectClassifyBeans);
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // The helper merges a copy of the newly saved selection into the cached server data
                // on the io thread. The list refresh below does not wait for this step, and its
                // clearing of selectClassifyBeans does not reach the copy.
                preferencePyNewBean=PreferenceSetHelper.processDataForAdd(savedBeans,seveType,preferencePyNewBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();

        //用选中的标签刷新对应列表
        switch (seveType) {
            case ENT://企业蓝领
                // An empty selection leaves the group's list unchanged. Otherwise the list is
                // replaced in place with the saved tags, the adapter is refreshed, and the pending
                // selection is cleared.
                if (selectClassifyBeans != null && selectClassifyBeans.size() > 0) {
                    entClassifyBeans.clear();
                    entClassifyBeans.addAll(selectClassifyBeans);
                    companyAdapter.updateData(entClassifyBeans);
                    selectClassifyBeans.clear();
                }

                break;
            case PRESENNAL://个人蓝领
                if (selectClassifyBeans != null && selectClassifyBeans.size() > 0) {
                    personClassifyBeans.clear();
                    personClassifyBeans.addAll(selectClassifyBeans);
                    personAdapter.updateData(personClassifyBeans);
                    selectClassifyBeans.clear();
                }

                break;
            case FAMILY://家庭保姆
                if (selectClassifyBeans != null && selectClassifyBeans.size() > 0) {
                    familyClassifyBeans.clear();
                    familyClassifyBeans.addAll(selectClassifyBeans);
                    familyAdapter.updateData(familyClassifyBeans);
                    selectClassifyBeans.clear();
                }

                break;
        }
    }

    /**
     * Does nothing on delete success, because the tag was already removed locally when its delete
     * icon was tapped.
     */
    @Override
    public void deletePreferenceSuccess(String s) {

    }


}
