// Part of the stand-in for the app's REST backend, which can't be had (see Backend). The data of
// the hirer's odd-job area (OddArea): the jobs themselves are HomeData's (data.jobs, keys of
// OddJobDetailBean) and an order of a worker for a job is WorkerData's received order (keys of
// EmployeeOrderBean, job_id being the job's id, employer_id its owner). Kept here: the child
// orders (one per day of an order: attendance, the pieces handed in, the hirer's acceptance and
// accounting, keys of WaitCheckBean.ListBean / EmployeeAttendanceChildOrderBean), the settlement
// bills' items (a bill itself is a WalletData.Bill), the read marks and the reasons a hirer picks
// when refusing an acceptance.
// Reached as req.state.data(OddData.class).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class OddData {

    // Order states beyond the worker's (WorkerData.ORDER_*): set by the hirer's side.
    /** Every handed-in day accepted, waiting for the hirer's payment. */
    public static final int ORDER_WAIT_PAY = 40;
    /** Paid: the order is finished. */
    public static final int ORDER_PAID = 50;
    /** Cancelled by the hirer. */
    public static final int ORDER_CANCELLED = 60;

    // Child order (one day of an order) states.
    public static final int CHILD_NOT_STARTED = 0;
    /** Worked (clocked out or pieces handed in): waiting for the hirer's acceptance. */
    public static final int CHILD_WAIT_CHECK = 10;
    /** Accepted (or accounted on the attendance screen): waiting for payment. */
    public static final int CHILD_WAIT_PAY = 20;
    public static final int CHILD_PAID = 30;
    /** Refused by the hirer: the worker has to hand the work in again. */
    public static final int CHILD_REFUSED = 40;

    /**
     * Child orders, oldest first.
     */
    public final List<JSONObject> children = new ArrayList<>();
    /**
     * achid of a settlement bill -> the ids of the child orders it pays.
     */
    public final Map<String, List<String>> billItems = new LinkedHashMap<>();
    /**
     * userid -> the ids (orders, jobs) whose news the user has read.
     */
    public final Map<String, Set<String>> read = new HashMap<>();
    /**
     * What RM_REFUSE_RESON offers for refusing an acceptance.
     */
    public final List<String> refuseReasons = new ArrayList<>(Arrays.asList(
            "工作未完成", "工作质量不合格", "与要求不符", "未按时到岗"));

    private int nextId = 1;

    public String newId(String prefix) {
        return prefix + (nextId++);
    }

    public boolean isRead(String userid, String id) {
        Set<String> ids = read.get(userid);
        return ids != null && ids.contains(id);
    }

    public void markRead(String userid, String id) {
        Set<String> ids = read.get(userid);
        if (ids == null) {
            ids = new HashSet<>();
            read.put(userid, ids);
        }
        ids.add(id);
    }

    /**
     * An order of the worker for the job, waiting for the worker's answer, as the hirer's
     * invitation or the worker's application turns into: a WorkerData received order linked to
     * the job (job_id) and its owner, with the job's pay, dates and shifts; it takes one of the
     * job's places.
     */
    public static JSONObject newOrder(State state, JSONObject job, Account worker) {
        WorkerData workers = state.data(WorkerData.class);
        UserData users = state.data(UserData.class);
        Account owner = state.accounts.get(job.getString("userid"));
        String ownerName = job.getString("company_name");
        JSONObject order = workers.addReceivedOrder(worker.userid, owner.userid,
                ownerName == null || ownerName.isEmpty() ? owner.phone : ownerName,
                job.getString("task_title"), job.getString("cost_accounting_type"),
                job.getString("price_wage"), job.getString("price_commission"), job.getString("work_address"));
        order.put("job_id", job.getString("id"));
        order.put("employer_client_type", owner.ctype);
        order.getJSONObject("employer").put("clienttype", owner.ctype);
        order.getJSONObject("employer").put("phone", owner.phone);
        JSONObject info = order.getJSONObject("job_info");
        for (String key : new String[]{"id", "job_meter_unit_wage", "job_meter_unit_wage_name",
                "job_meter_unit_commission", "job_meter_unit_commission_name", "post_type", "post_type_name",
                "province_name", "city_name", "area_name", "village_name", "is_buy_insurance"}) {
            if (job.get(key) != null) {
                info.put(key, job.get(key));
            }
        }
        String start = job.getString("start_date");
        String end = job.getString("end_date");
        if (start != null && !start.isEmpty()) {
            order.put("start_date", start);
            order.put("end_date", end == null || end.isEmpty() ? start : end);
        }
        JSONArray times = job.getJSONArray("job_time");
        if (times != null && !times.isEmpty()) {
            JSONArray schedules = new JSONArray();
            for (Object item : times) {
                JSONObject time = (JSONObject) item;
                JSONObject schedule = new JSONObject(true);
                schedule.put("start_time", time.getString("start_time"));
                schedule.put("end_time", time.getString("end_time"));
                schedule.put("work_shift", time.getString("work_shift"));
                schedules.add(schedule);
            }
            order.put("schedules", schedules);
        }
        UserData.Profile profile = users.profile(worker);
        JSONObject employee = new JSONObject(true);
        employee.put("userid", worker.userid);
        employee.put("clienttype", worker.ctype);
        employee.put("name", profile.name);
        employee.put("nickname", profile.nickname);
        employee.put("avatarpath", profile.avatarpath);
        employee.put("gender", profile.gender);
        employee.put("credit", profile.credit);
        employee.put("phone", worker.phone);
        order.put("employee", employee);
        order.put("employee_name", profile.name.isEmpty() ? profile.nickname : profile.name);
        int surplus = job.getIntValue("surplus_recruit_number");
        if (surplus > 0) {
            job.put("surplus_recruit_number", String.valueOf(surplus - 1));
        }
        return order;
    }

    /**
     * The orders of the hirer's jobs (employer_id), newest first.
     */
    public static List<JSONObject> ordersOf(State state, String employerId) {
        List<JSONObject> list = new ArrayList<>();
        List<JSONObject> orders = state.data(WorkerData.class).receivedOrders;
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (employerId.equals(orders.get(i).getString("employer_id"))) {
                list.add(orders.get(i));
            }
        }
        return list;
    }

    public List<JSONObject> childrenOf(String orderId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject child : children) {
            if (orderId.equals(child.getString("order_id"))) {
                list.add(child);
            }
        }
        return list;
    }

    public JSONObject child(String id) {
        return Records.byId(children, id);
    }

    /**
     * Brings the order's child orders up to date with the worker's side: one per day from
     * start_date to end_date (at most 62), and when the worker has clocked out (or handed pieces
     * in) since the last time, the child of that day waits for the hirer's acceptance with the
     * punch times and the pieces.
     */
    public List<JSONObject> sync(JSONObject order) {
        List<JSONObject> mine = childrenOf(order.getString("id"));
        if (mine.isEmpty()) {
            for (String day : days(order.getString("start_date"), order.getString("end_date"))) {
                JSONObject child = newChild(order, day);
                children.add(child);
                mine.add(child);
            }
        }
        String clockout = order.getString("clockout_time");
        if (clockout != null && order.getIntValue("status") == WorkerData.ORDER_DONE
                && !clockout.equals(order.getString("synced_clockout"))) {
            order.put("synced_clockout", clockout);
            String day = clockout.substring(0, 10);
            JSONObject child = null;
            for (JSONObject c : mine) {
                if (day.equals(c.getString("day_date"))) {
                    child = c;
                }
            }
            if (child == null) {
                child = newChild(order, day);
                children.add(child);
                mine.add(child);
            }
            JSONObject attendance = child.getJSONObject("attendance");
            String clockin = order.getString("clockin_time");
            attendance.put("start_date_time", clockin == null ? "" : clockin.substring(11, 16));
            attendance.put("end_date_time", clockout.substring(11, 16));
            attendance.put("status", 1);
            JSONObject statistics = order.getJSONObject("statistics");
            int pieces = statistics == null ? 0 : statistics.getIntValue("submission_count");
            child.getJSONObject("piecework").put("submission_count", pieces);
            child.getJSONObject("piecework").put("acceptance_count", 0);
            setChildStatus(child, CHILD_WAIT_CHECK);
        }
        return mine;
    }

    private JSONObject newChild(JSONObject order, String day) {
        JSONObject child = new JSONObject(true);
        String id = newId("ch");
        child.put("id", id);
        child.put("_id", id);
        child.put("order_id", order.getString("id"));
        child.put("job_id", order.getString("job_id"));
        child.put("employer_id", order.getString("employer_id"));
        child.put("employer_client_type", order.getString("employer_client_type"));
        child.put("employee_id", order.getString("employee_id"));
        child.put("employee_client_type", order.getString("employee_client_type"));
        child.put("day_date", day);
        JSONArray schedules = order.getJSONArray("schedules");
        JSONObject shift = schedules == null || schedules.isEmpty() ? new JSONObject() : schedules.getJSONObject(0);
        child.put("start_time", shift.getString("start_time") == null ? "" : shift.getString("start_time"));
        child.put("end_time", shift.getString("end_time") == null ? "" : shift.getString("end_time"));
        child.put("work_shift", shift.getString("work_shift") == null ? "白班" : shift.getString("work_shift"));
        child.put("work_address", order.getString("work_address"));
        JSONObject info = order.getJSONObject("job_info");
        child.put("task_title", info.getString("task_title"));
        child.put("post_type", info.getString("post_type"));
        child.put("cost_accounting_type", info.getString("cost_accounting_type"));
        JSONObject attendance = new JSONObject(true);
        attendance.put("start_date_time", "");
        attendance.put("end_date_time", "");
        attendance.put("late_minute", 0);
        attendance.put("is_late", 0);
        attendance.put("early_leave_minute", 0);
        attendance.put("is_early_leave", 0);
        attendance.put("fill_card_time", "");
        attendance.put("is_absenteeism", 0);
        attendance.put("status", 0);
        child.put("attendance", attendance);
        JSONObject piecework = new JSONObject(true);
        piecework.put("submission_count", 0);
        piecework.put("acceptance_count", 0);
        piecework.put("acceptance_desc", "");
        child.put("piecework", piecework);
        JSONObject accounting = new JSONObject(true);
        accounting.put("price_commission", Records.text(info.getString("price_commission")));
        accounting.put("reward", "0");
        accounting.put("reward_desc", "");
        accounting.put("punishment", "0");
        accounting.put("punishment_desc", "");
        accounting.put("wage_sys", 0);
        accounting.put("commission_sys", 0);
        accounting.put("is_confirm", 0);
        accounting.put("confirm_time", "");
        child.put("accounting", accounting);
        child.put("status_pay", 0);
        child.put("is_complete", 0);
        child.put("pay_batch_code", "");
        child.put("amount", 0);
        child.put("unread_count", "0");
        setChildStatus(child, CHILD_NOT_STARTED);
        return child;
    }

    /**
     * The wage of the day (a day's pay, or the hourly pay times the shift's hours) and the
     * commission of the accepted pieces, by the order's cost_accounting_type ("1" time, "2"
     * piece, "3" both).
     */
    public static BigDecimal[] systemPay(JSONObject order, JSONObject child, int acceptedPieces) {
        JSONObject info = order.getJSONObject("job_info");
        String type = info.getString("cost_accounting_type");
        BigDecimal wage = BigDecimal.ZERO;
        BigDecimal commission = BigDecimal.ZERO;
        if (!"2".equals(type)) {
            wage = decimal(info.getString("price_wage"));
            if ("2".equals(info.getString("job_meter_unit_wage"))) {
                wage = wage.multiply(BigDecimal.valueOf(hours(child.getString("start_time"), child.getString("end_time"))));
            }
        }
        if (!"1".equals(type)) {
            commission = decimal(info.getString("price_commission")).multiply(BigDecimal.valueOf(acceptedPieces));
        }
        return new BigDecimal[]{wage, commission};
    }

    /**
     * Accepts the child: the system pay plus reward minus punishment becomes its amount, and it
     * waits for payment.
     */
    public static void accept(JSONObject order, JSONObject child, int acceptedPieces, BigDecimal reward, BigDecimal punishment) {
        BigDecimal[] pay = systemPay(order, child, acceptedPieces);
        JSONObject accounting = child.getJSONObject("accounting");
        accounting.put("wage_sys", pay[0].doubleValue());
        accounting.put("commission_sys", pay[1].doubleValue());
        accounting.put("reward", reward.stripTrailingZeros().toPlainString());
        accounting.put("punishment", punishment.stripTrailingZeros().toPlainString());
        accounting.put("is_confirm", 1);
        accounting.put("confirm_time", Records.now());
        child.getJSONObject("piecework").put("acceptance_count", acceptedPieces);
        BigDecimal amount = pay[0].add(pay[1]).add(reward).subtract(punishment);
        if (amount.signum() < 0) {
            amount = BigDecimal.ZERO;
        }
        child.put("amount", amount.doubleValue());
        child.put("amount_employee", amount.doubleValue());
        setChildStatus(child, CHILD_WAIT_PAY);
    }

    public static void setChildStatus(JSONObject child, int status) {
        child.put("status", status);
        JSONArray buttons = new JSONArray();
        switch (status) {
            case CHILD_NOT_STARTED:
                child.put("status_text", "未开工");
                break;
            case CHILD_WAIT_CHECK:
                child.put("status_text", "待验收");
                buttons.add(WorkerData.button("checkNoPassNew", "不通过"));
                buttons.add(WorkerData.button("checkPassNew", "通过"));
                break;
            case CHILD_WAIT_PAY:
                child.put("status_text", "待付款");
                buttons.add(WorkerData.button("changemoneyNew", "修改金额"));
                buttons.add(WorkerData.button("payNew", "支付"));
                break;
            case CHILD_PAID:
                child.put("status_text", "已付款");
                child.put("status_pay", 1);
                break;
            case CHILD_REFUSED:
                child.put("status_text", "验收不通过");
                break;
            default:
                child.put("status_text", "");
        }
        child.put("buttons", buttons);
    }

    /**
     * The hirer's view of an order's state: its text and the buttons of the workstation rows
     * (codes as WorkStationFragment handles them; "attendance" falls to its attendance screen).
     */
    public static void hirerButtons(JSONObject row, boolean evaluated) {
        int status = row.getIntValue("status");
        JSONArray buttons = new JSONArray();
        switch (status) {
            case WorkerData.ORDER_WAITING:
                row.put("status_text", "待雇员确认");
                buttons.add(WorkerData.button("cancel", "取消订单"));
                break;
            case WorkerData.ORDER_AGREED:
                row.put("status_text", "待开工");
                buttons.add(WorkerData.button("cancel", "取消订单"));
                buttons.add(WorkerData.button("attendance", "考勤"));
                break;
            case WorkerData.ORDER_WORKING:
                row.put("status_text", "工作中");
                buttons.add(WorkerData.button("attendance", "考勤"));
                break;
            case WorkerData.ORDER_DONE:
                row.put("status_text", "待验收");
                buttons.add(WorkerData.button("attendance", "考勤"));
                break;
            case ORDER_WAIT_PAY:
                row.put("status_text", "待付款");
                buttons.add(WorkerData.button("attendance", "考勤"));
                buttons.add(WorkerData.button("pay", "结算"));
                break;
            case ORDER_PAID:
                row.put("status_text", "已完成");
                if (!evaluated) {
                    buttons.add(WorkerData.button("evaluate", "评价"));
                }
                break;
            case WorkerData.ORDER_REFUSED:
                row.put("status_text", "雇员已拒绝");
                break;
            case ORDER_CANCELLED:
                row.put("status_text", "已取消");
                break;
            default:
                break;
        }
        row.put("buttons", buttons);
    }

    static List<String> days(String start, String end) {
        List<String> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date from = format.parse(start == null || start.isEmpty() ? Records.today(0) : start);
            Date to = format.parse(end == null || end.isEmpty() ? format.format(from) : end);
            Calendar day = Calendar.getInstance();
            day.setTime(from);
            while (!day.getTime().after(to) && list.size() < 62) {
                list.add(format.format(day.getTime()));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (ParseException e) {
            list.add(Records.today(0));
        }
        return list;
    }

    static double hours(String start, String end) {
        try {
            String[] a = start.split(":");
            String[] b = end.split(":");
            int minutes = Integer.parseInt(b[0]) * 60 + Integer.parseInt(b[1]) - Integer.parseInt(a[0]) * 60 - Integer.parseInt(a[1]);
            return minutes <= 0 ? 0 : minutes / 60.0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static BigDecimal decimal(String text) {
        if (text == null || text.trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
