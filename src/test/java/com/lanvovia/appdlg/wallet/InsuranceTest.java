package com.lanvovia.appdlg.wallet;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.Account;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.wallet.activity.EmployeeInsranceActivity;
import com.lanvovia.appdlg.wallet.activity.InsuranceRecordActivity;
import com.lanvovia.appdlg.wallet.activity.WalletActivity;
import com.lanvovia.viewmodel.key.UserRole;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * H8: insurance records. A company sees the policies it bought for its workers; a worker sees the
 * policies on them and, on the other tab, those they bought.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest extends WalletTestSupport {

    private static void policy(String no, String holder, String insured, String name) {
        Map<String, String> record = new LinkedHashMap<>();
        record.put("id", no);
        record.put("policy_no", no);
        record.put("insurance_type_name", "零工意外险");
        record.put("policy_holder_userid", holder);
        record.put("policy_holder_name", "橙子科技");
        record.put("userid", insured);
        record.put("personname", name);
        record.put("insure_start", "2024-06-01");
        record.put("insure_end", "2024-06-02");
        record.put("insurance_price", "3.00");
        record.put("create_time", "2024-06-01 08:00:00");
        wallet().insurances.add(record);
    }

    @Test
    public void aCompanySeesThePoliciesItBought() {
        Account boss = loggedIn("13700000801", UserRole.enterprise, true);
        policy("PN0001", boss.userid, "90001", "李四");
        policy("PN0002", "90002", "90001", "李四");

        WalletActivity wallet = start(WalletActivity.class);
        tap(wallet, R.id.tv_baoxian_record);
        InsuranceRecordActivity records = next(InsuranceRecordActivity.class);
        waitFor("the bought policy", () -> shows(records, "保单号：PN0001"));
        assertTrue(!shows(records, "保单号：PN0002"));

        RecyclerView list = records.findViewById(R.id.lv_baoxian_list);
        tapRowText(list, "查看详情");
        assertTrue(dialogTexts().contains("被保险人：李四"));
        assertTrue(dialogTexts().contains("保障期限：2024-06-01 至 2024-06-02"));
    }

    @Test
    public void aWorkerSeesPoliciesOnThemAndThoseTheyBoughtOnTwoTabs() {
        Account worker = loggedIn("13700000802", UserRole.employee, true);
        policy("PN0003", "90003", worker.userid, "王五");
        policy("PN0004", worker.userid, "90004", "赵六");

        WalletActivity wallet = start(WalletActivity.class);
        tap(wallet, R.id.tv_baoxian_record);
        EmployeeInsranceActivity records = next(EmployeeInsranceActivity.class);
        waitFor("the policy on the worker", () -> shows(records, "保单号：PN0003"));
        assertTrue(!shows(records, "保单号：PN0004"));

        tap(records, R.id.rb_expend);
        waitFor("the policy the worker bought", () -> shows(records, "保单号：PN0004"));
        assertTrue(!shows(records, "保单号：PN0003"));
    }

    private static void tapRowText(RecyclerView list, String text) {
        waitFor("a row", () -> list.getChildCount() > 0);
        View button = viewWithText(list.getChildAt(0), text);
        button.performClick();
        idle();
    }
}
