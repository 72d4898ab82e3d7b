/*
 * Lists fixed test entries. Tapping one builds a MsgDetailBean whose jump target, and for some
 * entries sample job or service fields, match that entry, then hands it to
 * PushAndSystemMsgSkip.judgeAndSkip. This drives the same routing used for push and system
 * messages. The label order in datas must match the switch positions in onResume.
 */
package com.lanvovia.appdlg.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.utils.PushAndSystemMsgSkip;
import com.lanvovia.data.news.model.MsgDetailBean;

import java.util.Arrays;
import java.util.List;

public class SkipTestActivity extends BaseActivity{
    private ListView test_lv;
    private List<String> datas;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip_test);
        initView();
    }

    private void initView() {

        test_lv = (ListView) findViewById(R.id.test_lv);
        // There are 17 labels, at positions 0 to 16. Each one has a matching case in the click
        // switch, so adding or reordering a label also means updating the switch.
        datas = Arrays.asList(
                "钱包",
                "我接的零工",
                "我发的零工",
                "雇我吧",
                "我雇的人",
                "消息详情页",
                "接单页",
                "我发的零工-接单/邀请-有人接单",
                "我雇的人-雇佣/邀请-雇佣等待同意",
                "雇我吧-雇佣/邀请-有人雇佣",
                "我接的零工-接单/邀请-有人邀请",
                "我接的零工-接单/邀请--接单等待同意",
                "我接的零工-订单管理",
                "我发的零工-订单管理",
                "我雇的人-订单管理",
                "身份认证-未认证时页面",
                "资质认证-未认证时页面"

        );
        // Each row is inflated from item_skip_test, and the label is written into item_skip_tv.
        test_lv.setAdapter(new ArrayAdapter(this, R.layout.item_skip_test, R.id.item_skip_tv, datas));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, replacing the previous listener, so exactly one listener is active.
        test_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A fresh bean is made for each tap, so fields set for one entry never carry over
                // to the next.
                MsgDetailBean msgDetailBean = new MsgDetailBean();
                switch (position){
                    case 0:
                        msgDetailBean.setJump_target("WALLET");
                        break;
                    case 1:
                        msgDetailBean.setJump_target("WJDLG");
                        break;
                    case 2:
                        msgDetailBean.setJump_target("WFDLG");
                        break;
                    case 3:
                        msgDetailBean.setJump_target("GWB");
                        break;
                    case 4:
                        msgDetailBean.setJump_target("WGDR");
                        break;
                    case 5:
                        msgDetailBean.setJump_target("msg_detail");
                        break;
                    case 6:
                        msgDetailBean.setJump_target("take_order");
                        // The take-order target also carries post type "5" in the bean.
                        msgDetailBean.setPost_type("5");
                        break;
                    case 7:
                        // Fills the job id, name, wage and commission fields with sample values so
                        // the agree page has data to show.
                        msgDetailBean.setJump_target("oddJobs_agree");
                        msgDetailBean.setJobid("12");
                        msgDetailBean.setJobname("123232");
                        msgDetailBean.setPricewage("2");
                        msgDetailBean.setJob_meter_unit_wage_name("元");
                        msgDetailBean.setPricecommission("5");
                        msgDetailBean.setJob_meter_unit_commission_name("件");
                        break;
                    case 8:
                        msgDetailBean.setJump_target("employ_service");
                        break;
                    case 9:
                        // The service-agree target gets a sample id, title, charge and unit
                        // alongside the jump target.
                        msgDetailBean.setJump_target("service_agree");
                        msgDetailBean.setId("45");
                        msgDetailBean.setService_title("title");
                        msgDetailBean.setService_charge("2");
                        msgDetailBean.setService_charge_meter_unit_name("元");
                        break;
                    case 10:
                        msgDetailBean.setJump_target("order_agree");
                        break;
                    case 11:
                        msgDetailBean.setJump_target("order_waiting");
                        break;
                    case 12:
                        // Sends the same sample job fields as position 7, but with the
                        // "order_manage" target.
                        msgDetailBean.setJump_target("order_manage");
                        msgDetailBean.setJobid("12");
                        msgDetailBean.setJobname("123232");
                        msgDetailBean.setPricewage("2");
                        msgDetailBean.setJob_meter_unit_wage_name("元");
                        msgDetailBean.setPricecommission("5");
                        msgDetailBean.setJob_meter_unit_commission_name("件");
                        break;
                    case 13:
                        msgDetailBean.setJump_target("oddJobs_manage");
                        break;
                    case 14:
                        msgDetailBean.setJump_target("employ_manage");
                        break;
                    case 15:
                        msgDetailBean.setJump_target("auth_person");
                        break;
                    case 16:
                        msgDetailBean.setJump_target("auth_enterprise");
                        break;
                }
                // Every position, including those that set only a jump target, ends up in the
                // shared routing helper.
                PushAndSystemMsgSkip.judgeAndSkip(mContext, msgDetailBean);
            }
        });
    }
}
