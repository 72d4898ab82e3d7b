// Part of the stand-in for the app's REST backend, which can't be had (see Backend). The data of
// the worker area (WorkerArea): the odd-job orders a worker received, with their clock-in and
// clock-out times; the services a user publishes ("卖自己"), the bookings others make of them and
// the service orders the bookings become; the work addresses (zones); the job preferences and the
// category tree the preference pickers show. Records are JSON objects whose keys are
// those of the app's beans (EmployeeOrderBean, MyServiceListBean, ServiceHavePeopleHireBean,
// ServiceOrderManagerBean, AddrlistBean, ClassifyBaseBean). Other areas reach it as
// req.state.data(WorkerData.class), e.g. a hirer's order for a worker is added with
// addReceivedOrder and a booking of a service with addBooking.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WorkerData {

    // Received order states (EmployeeOrderBean.status).
    /** The hirer asked; the worker has not answered yet. */
    public static final int ORDER_WAITING = 10;
    /** Agreed, not started. */
    public static final int ORDER_AGREED = 20;
    /** Clocked in. */
    public static final int ORDER_WORKING = 21;
    /** Clocked out, or the pieces handed in: waiting for the hirer's acceptance. */
    public static final int ORDER_DONE = 30;
    /** Refused by the worker. */
    public static final int ORDER_REFUSED = 51;

    // Service states (SEVICE_LIST status): the tabs of SeviceListActivity ask for these.
    public static final String SERVICE_ONLINE = "0";
    public static final String SERVICE_OFFLINE = "10";
    public static final String SERVICE_REJECTED = "3";

    // Booking states (the reservation a hirer made of a service).
    public static final String BOOKING_WAITING = "0";
    public static final String BOOKING_AGREED = "1";
    public static final String BOOKING_REFUSED = "2";

    // Service order states (ServiceOrderManagerBean.ListBean.status).
    public static final String SERVICE_ORDER_ONGOING = "10";
    public static final String SERVICE_ORDER_COMPLETED = "30";
    public static final String SERVICE_ORDER_TERMINATED = "50";

    /**
     * Orders of odd jobs received by workers (keys of EmployeeOrderBean), plus clockin_time,
     * clockout_time and the submitted pieces in statistics.submission_count.
     */
    public final List<JSONObject> receivedOrders = new ArrayList<>();
    /**
     * Published services (keys of MyServiceListBean.ListBean) with userid (the publisher) and
     * status (SERVICE_*).
     */
    public final List<JSONObject> services = new ArrayList<>();
    /**
     * Bookings of services (keys of ServiceHavePeopleHireBean.ListBean) with service_id and state
     * (BOOKING_*).
     */
    public final List<JSONObject> bookings = new ArrayList<>();
    /**
     * Service orders made from agreed bookings (keys of ServiceOrderManagerBean.ListBean), with
     * booking_id; deleted_by_owner true once the publisher deleted an ended one.
     */
    public final List<JSONObject> serviceOrders = new ArrayList<>();
    /**
     * userid -> work addresses (keys of AddrlistBean, with is_default).
     */
    public final Map<String, List<JSONObject>> zones = new LinkedHashMap<>();
    /**
     * userid -> cids of the categories the user wants jobs of, in the order saved.
     */
    public final Map<String, List<String>> preferences = new LinkedHashMap<>();
    /**
     * The category tree (keys of ClassifyBaseBean / ClassifyBean): enterprise groups, then the
     * personal group, then the household group.
     */
    public final List<JSONObject> entCategories = new ArrayList<>();
    public JSONObject personalCategory;
    public JSONObject homeCategory;

    private int nextId = 1;

    public WorkerData() {
        entCategories.add(group("job.canyin", "餐饮服务",
                child("101", "job.canyin_1", "服务员"), child("102", "job.canyin_2", "洗碗工"),
                child("103", "job.canyin_3", "厨师")));
        entCategories.add(group("job.wuliu", "物流仓储",
                child("111", "job.wuliu_1", "分拣员"), child("112", "job.wuliu_2", "装卸工"),
                child("113", "job.wuliu_3", "叉车司机")));
        personalCategory = group("job.geren", "个人蓝领",
                child("201", "job.geren_1", "搬家"), child("202", "job.geren_2", "家电维修"));
        homeCategory = group("job.jiating", "家庭保姆",
                child("301", "job.jiating_1", "保洁"), child("302", "job.jiating_2", "月嫂"));
    }

    private static JSONObject group(String ccode, String cname, JSONObject... children) {
        JSONObject group = new JSONObject(true);
        group.put("ccode", ccode);
        group.put("cname", cname);
        group.put("selectCount", 0);
        JSONArray list = new JSONArray();
        for (JSONObject child : children) {
            list.add(child);
        }
        group.put("children", list);
        return group;
    }

    private static JSONObject child(String cid, String ccode, String cname) {
        JSONObject child = new JSONObject(true);
        child.put("cid", cid);
        child.put("ccode", ccode);
        child.put("cname", cname);
        child.put("selected", 0);
        return child;
    }

    public String newId(String prefix) {
        return prefix + (nextId++);
    }

    /**
     * All groups, enterprise first, then personal and household.
     */
    public List<JSONObject> allCategories() {
        List<JSONObject> all = new ArrayList<>(entCategories);
        all.add(personalCategory);
        all.add(homeCategory);
        return all;
    }

    /**
     * The category with that cid, or null.
     */
    public JSONObject category(String cid) {
        for (JSONObject group : allCategories()) {
            for (Object child : group.getJSONArray("children")) {
                if (((JSONObject) child).getString("cid").equals(cid)) {
                    return (JSONObject) child;
                }
            }
        }
        return null;
    }

    /**
     * An order a hirer gave the worker, waiting for the worker's answer. costType is the job's
     * cost_accounting_type: "1" by time (wage per day), "2" by piece (commission per piece), "3"
     * both.
     */
    public JSONObject addReceivedOrder(String employeeId, String employerId, String employerName, String title,
                                       String costType, String wage, String commission, String workAddress) {
        JSONObject order = new JSONObject(true);
        String id = newId("jo");
        order.put("id", id);
        order.put("job_id", newId("job"));
        order.put("employee_id", employeeId);
        order.put("employee_client_type", "0");
        order.put("employer_id", employerId);
        order.put("employer_client_type", "1");
        JSONObject employer = new JSONObject(true);
        employer.put("userid", employerId);
        employer.put("clienttype", "1");
        employer.put("name", employerName);
        employer.put("nickname", employerName);
        employer.put("credit", "100");
        order.put("employer", employer);
        JSONObject job = new JSONObject(true);
        job.put("task_title", title);
        job.put("cost_accounting_type", costType);
        job.put("price_wage", wage);
        job.put("price_commission", commission);
        job.put("job_meter_unit_wage", "1");
        job.put("job_meter_unit_commission", "1");
        job.put("is_buy_insurance", "0");
        job.put("post_type", "job.canyin_1");
        job.put("update_time", Records.now());
        order.put("job_info", job);
        order.put("start_date", Records.today(0));
        order.put("end_date", Records.today(0));
        JSONArray schedules = new JSONArray();
        JSONObject time = new JSONObject(true);
        time.put("start_time", "09:00:00");
        time.put("end_time", "18:00:00");
        schedules.add(time);
        order.put("schedules", schedules);
        order.put("work_address", workAddress);
        JSONObject statistics = new JSONObject(true);
        statistics.put("submission_count", "0");
        order.put("statistics", statistics);
        order.put("unread_count", "0");
        order.put("total_price", "");
        order.put("create_time", Records.now());
        setOrderStatus(order, ORDER_WAITING);
        receivedOrders.add(order);
        return order;
    }

    public JSONObject receivedOrder(String id) {
        return Records.byId(receivedOrders, id);
    }

    /**
     * Sets the state (one of ORDER_* here or of the hirer's OddData.ORDER_*) with its text and the
     * buttons the worker gets in it (ButtonsBean, codes as EmployeesJobsFragment handles them).
     */
    public static void setOrderStatus(JSONObject order, int status) {
        order.put("status", status);
        JSONArray buttons = new JSONArray();
        String costType = order.getJSONObject("job_info").getString("cost_accounting_type");
        switch (status) {
            case ORDER_WAITING:
                order.put("status_text", "待确认");
                buttons.add(button("refuse", "拒绝"));
                buttons.add(button("agree", "同意"));
                break;
            case ORDER_AGREED:
                order.put("status_text", "待开工");
                buttons.add(button("cancel", "取消订单"));
                buttons.add(button("clockin", "开工打卡"));
                break;
            case ORDER_WORKING:
                order.put("status_text", "工作中");
                if ("2".equals(costType)) {
                    buttons.add(button("submit", "提交验收"));
                }
                buttons.add(button("clockout", "收工打卡"));
                break;
            case ORDER_DONE:
                order.put("status_text", "待验收");
                break;
            case ORDER_REFUSED:
                order.put("status_text", "已拒绝");
                buttons.add(button("delete", "删除"));
                break;
            case OddData.ORDER_WAIT_PAY:
                order.put("status_text", "待付款");
                break;
            case OddData.ORDER_PAID:
                order.put("status_text", "已完成");
                break;
            case OddData.ORDER_CANCELLED:
                order.put("status_text", "已取消");
                break;
            default:
                order.put("status_text", "");
        }
        order.put("buttons", buttons);
    }

    public static JSONObject button(String code, String text) {
        JSONObject button = new JSONObject(true);
        button.put("showTag", 0);
        button.put("operateStatusText", text);
        button.put("operateStatusCode", code);
        button.put("nextStatusCode", "");
        button.put("isGray", false);
        return button;
    }

    public JSONObject service(String id) {
        return Records.byId(services, id);
    }

    /**
     * Sets a service's state with its text and buttons (codes as OddServiceFragment handles
     * them: "30" edit, "31" take down, "32" put back up, "40" delete).
     */
    public static void setServiceStatus(JSONObject service, String status) {
        service.put("status", status);
        JSONArray buttons = new JSONArray();
        if (SERVICE_ONLINE.equals(status)) {
            service.put("statustext", "已上架");
            buttons.add(button("30", "编辑"));
            buttons.add(button("31", "下架"));
        } else if (SERVICE_OFFLINE.equals(status)) {
            service.put("statustext", "已下架");
            buttons.add(button("40", "删除"));
            buttons.add(button("30", "编辑"));
            buttons.add(button("32", "上架"));
        } else {
            service.put("statustext", "已驳回");
            buttons.add(button("40", "删除"));
            buttons.add(button("30", "编辑"));
        }
        service.put("buttons", buttons);
        service.put("update_time", Records.now());
    }

    /**
     * A booking of the service by another user, waiting for the publisher's answer (as a hirer's
     * booking of a service arrives).
     */
    public JSONObject addBooking(JSONObject service, String userid, String clienttype, String name, String gender,
                                 String startDate, String endDate, String startTime, String endTime,
                                 String address, int serviceMode) {
        JSONObject booking = new JSONObject(true);
        booking.put("id", newId("bk"));
        booking.put("service_id", service.getString("id"));
        booking.put("employer_id", userid);
        booking.put("employer_client_type", clienttype);
        booking.put("name", name);
        booking.put("nickname", name);
        booking.put("gender", gender);
        booking.put("character", "");
        booking.put("logo", "");
        JSONObject content = new JSONObject(true);
        content.put("service_title", service.getString("service_title"));
        content.put("start_date", startDate);
        content.put("end_date", endDate);
        JSONArray times = new JSONArray();
        JSONObject time = new JSONObject(true);
        time.put("start_time", startTime);
        time.put("end_time", endTime);
        times.add(time);
        content.put("job_time", times);
        content.put("service_mode", serviceMode);
        content.put("service_mode_name", serviceModeName(serviceMode));
        content.put("service_address", address);
        content.put("service_charge", service.getString("service_charge"));
        content.put("service_charge_meter_unit_name", service.getString("service_charge_meter_unit_name"));
        booking.put("content", content);
        setBookingState(booking, BOOKING_WAITING);
        bookings.add(booking);
        return booking;
    }

    public JSONObject booking(String id) {
        return Records.byId(bookings, id);
    }

    /**
     * Sets a booking's state with its text and buttons ("50" agree, "60" refuse, as
     * HavePeopleHireFragment handles them).
     */
    public static void setBookingState(JSONObject booking, String state) {
        booking.put("state", state);
        JSONArray buttons = new JSONArray();
        if (BOOKING_WAITING.equals(state)) {
            booking.put("statustext", "待处理");
            buttons.add(button("60", "拒绝"));
            buttons.add(button("50", "同意"));
        } else if (BOOKING_AGREED.equals(state)) {
            booking.put("statustext", "已同意");
        } else {
            booking.put("statustext", "已拒绝");
        }
        booking.put("buttons", buttons);
    }

    public static String serviceModeName(int mode) {
        switch (mode) {
            case 1:
                return "到我这";
            case 2:
                return "去你那";
            case 3:
                return "在线服务";
            default:
                return "";
        }
    }

    public JSONObject serviceOrder(String id) {
        return Records.byId(serviceOrders, id);
    }

    /**
     * Sets a service order's state with its text and the publisher's buttons ("20" delete on an
     * ended order, as ServiceOrderManagerFragment handles it).
     */
    public static void setServiceOrderStatus(JSONObject order, String status) {
        order.put("status", status);
        JSONArray buttons = new JSONArray();
        if (SERVICE_ORDER_ONGOING.equals(status)) {
            order.put("statustext", "进行中");
        } else if (SERVICE_ORDER_COMPLETED.equals(status)) {
            order.put("statustext", "已完成");
        } else {
            order.put("statustext", "已终止");
            buttons.add(button("20", "删除"));
        }
        order.put("buttons", buttons);
        order.put("update_time", Records.now());
    }

    public List<JSONObject> zonesOf(String userid) {
        return Records.listIn(zones, userid);
    }

    public List<String> preferencesOf(String userid) {
        return Records.listIn(preferences, userid);
    }
}
