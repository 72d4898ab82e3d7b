// Part of the stand-in for the app's REST backend, which can't be had (see Backend). The worker
// area: the odd-job orders a worker received (list, agree or refuse, clock in, clock out, hand in
// pieces), the services a user publishes (publish, edit, list, take down, put back up, delete),
// the bookings of a service (list, agree, refuse) and the service orders they become, the work
// addresses (zones) and the job preferences. Its data is WorkerData. (The job categories,
// GET_ALL_JOBCATEGORY, are answered by HomeArea.)
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvovia.data.home.url.HomeUrl;
import com.lanvovia.data.news.url.NewsUrl;
import com.lanvovia.data.oddjob.url.OddUrl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class WorkerArea implements Area {

    @Override
    public void register(Router router) {
        router.add(OddUrl.EMPLOYEE_ORDER_LIST, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return receivedOrders(req);
            }
        });
        router.add(OddUrl.CREATE_ORDER, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return agreeOrder(req);
            }
        });
        router.add(NewsUrl.MESSAGE_REFUSE, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return refuseOrder(req);
            }
        });
        router.add(OddUrl.ORDER_CLOCKIN, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return clockIn(req);
            }
        });
        router.add(OddUrl.ORDER_CLOCKOUT, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return clockOut(req);
            }
        });
        router.add(OddUrl.ORDER_CHILD_SUBMIT, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return submitPieces(req);
            }
        });
        router.add(OddUrl.SEVICE_LIST, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return serviceList(req);
            }
        });
        router.add(OddUrl.RELEASE_SERVICE, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return releaseService(req);
            }
        });
        router.add(OddUrl.EDIT_SERVICE, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return editService(req);
            }
        });
        router.add(OddUrl.UNDERCARRIAGE_SERVICE, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return takeDownService(req);
            }
        });
        router.add(OddUrl.GROUNDING_SERVICE, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return putUpService(req);
            }
        });
        router.add(OddUrl.DELETE_SERVICE, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return deleteService(req);
            }
        });
        router.add(NewsUrl.SERVICE_HAVE_PEOPLE_HIRE, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return bookingList(req);
            }
        });
        router.add(HomeUrl.SUBSCRIBE_ORDER, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return agreeBooking(req);
            }
        });
        router.add(NewsUrl.REFUSE_RESERVATION_SERVICE, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return refuseBooking(req);
            }
        });
        router.add(OddUrl.SERVICE_ORDER_MANAGER, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return serviceOrders(req);
            }
        });
        router.add(OddUrl.ZONE_LIST, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return zoneList(req);
            }
        });
        router.add(OddUrl.ZONE_ADD_OR_SAVE, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return saveZone(req);
            }
        });
        router.add(OddUrl.ZONE_DELETE, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return deleteZone(req);
            }
        });
        router.add(HomeUrl.GETPREFERENCE, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return preferences(req);
            }
        });
        router.add(HomeUrl.SAVEPREFERENCE, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return savePreferences(req);
            }
        });
        router.add(HomeUrl.DELETE_PREFERENCE, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return deletePreference(req);
            }
        });
    }

    private static WorkerData data(Req req) {
        return req.state.data(WorkerData.class);
    }

    private static int intParam(Req req, String name, int otherwise) {
        String value = req.param(name);
        if (value == null || value.isEmpty()) {
            return otherwise;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw Reply.fail("PARAM_ERROR", "参数错误 " + name);
        }
    }

    /**
     * The list with the page pagenum (from 0) of pagesize items of it: {"total", "list"}.
     */
    private static JSONObject paged(List<JSONObject> list, Req req) {
        return Records.listBody(list, Records.page(list, intParam(req, "pagenum", 0), intParam(req, "pagesize", 10)));
    }

    // ------------------------------------------------------------------ received orders

    /**
     * userid's received orders, newest first; status "" all, "waiting" to answer, "ongoing"
     * agreed or working, "terminate" refused or cancelled.
     */
    private Reply receivedOrders(Req req) {
        Account me = req.session();
        String status = req.param("status") == null ? "" : req.param("status");
        List<JSONObject> mine = new ArrayList<>();
        List<JSONObject> orders = data(req).receivedOrders;
        for (int i = orders.size() - 1; i >= 0; i--) {
            JSONObject order = orders.get(i);
            if (!me.userid.equals(order.getString("employee_id"))) {
                continue;
            }
            int s = order.getIntValue("status");
            boolean match;
            switch (status) {
                case "waiting":
                    match = s == WorkerData.ORDER_WAITING;
                    break;
                case "ongoing":
                    match = s == WorkerData.ORDER_AGREED || s == WorkerData.ORDER_WORKING;
                    break;
                case "terminate":
                    match = s == WorkerData.ORDER_REFUSED || s == OddData.ORDER_CANCELLED;
                    break;
                default:
                    match = true;
            }
            if (match) {
                mine.add(order);
            }
        }
        return Reply.ok(paged(mine, req));
    }

    /**
     * The session user's received order of that id, or a failure.
     */
    private static JSONObject myOrder(Req req, String id) {
        Account me = req.session();
        JSONObject order = data(req).receivedOrder(id);
        if (order == null || !me.userid.equals(order.getString("employee_id"))) {
            throw Reply.fail("NOT_FOUND", "订单不存在");
        }
        return order;
    }

    /**
     * The waiting order messageid that the worker answers with operationtype, which must be
     * operation.
     */
    private static JSONObject orderToAnswer(Req req, String operation) {
        JSONObject order = myOrder(req, req.need("messageid"));
        if (!operation.equals(req.param("operationtype"))) {
            throw Reply.fail("PARAM_ERROR", "参数错误 operationtype");
        }
        if (order.getIntValue("status") != WorkerData.ORDER_WAITING) {
            throw Reply.fail("STATUS_ERROR", "订单已处理");
        }
        return order;
    }

    /**
     * messageid (orderids) with operationtype "agree": a waiting order becomes agreed.
     */
    private Reply agreeOrder(Req req) {
        JSONObject order = orderToAnswer(req, "agree");
        WorkerData.setOrderStatus(order, WorkerData.ORDER_AGREED);
        NewsData.toHirer(req.state, order, 101, "接单通知", "同意了您的邀请", "", "oddJobs_agree");
        return Reply.ok("同意接单成功", "同意接单成功");
    }

    /**
     * messageid with operationtype "refuse", refuse_type and no_acceptance_reason: a waiting
     * order is refused, and the place it took goes back to its job.
     */
    private Reply refuseOrder(Req req) {
        JSONObject order = orderToAnswer(req, "refuse");
        order.put("refuse_reason", req.param("no_acceptance_reason"));
        WorkerData.setOrderStatus(order, WorkerData.ORDER_REFUSED);
        NewsData.toHirer(req.state, order, 101, "拒绝通知", "拒绝了您的邀请", "", "oddJobs_manage");
        JSONObject job = req.state.data(HomeData.class).job(order.getString("job_id"));
        if (job != null) {
            job.put("surplus_recruit_number", String.valueOf(job.getIntValue("surplus_recruit_number") + 1));
        }
        return Reply.ok("拒绝成功", "拒绝成功");
    }

    /**
     * Clock in on an agreed order; the time is kept. A job that buys insurance insures the
     * worker's day from here (WalletData.insure).
     */
    private Reply clockIn(Req req) {
        JSONObject order = myOrder(req, req.pathArg(0));
        int status = order.getIntValue("status");
        if (status == WorkerData.ORDER_WAITING) {
            throw Reply.fail("STATUS_ERROR", "请先同意接单");
        }
        if (status != WorkerData.ORDER_AGREED) {
            throw Reply.fail("STATUS_ERROR", "已开工打卡");
        }
        order.put("clockin_time", Records.now());
        WorkerData.setOrderStatus(order, WorkerData.ORDER_WORKING);
        if ("1".equals(order.getJSONObject("job_info").getString("is_buy_insurance"))) {
            req.state.data(WalletData.class).insure(order);
        }
        NewsData.toHirer(req.state, order, 101, "开工通知", "已开工打卡", "", "oddJobs_manage");
        return Reply.ok("开工打卡成功", "开工打卡成功");
    }

    /**
     * Clock out after clocking in; submissioncount (the pieces made) is needed for an order paid
     * by time and piece (cost_accounting_type "3").
     */
    private Reply clockOut(Req req) {
        JSONObject order = myOrder(req, req.pathArg(0));
        if (order.getIntValue("status") != WorkerData.ORDER_WORKING) {
            throw Reply.fail("STATUS_ERROR", "请先开工打卡");
        }
        String costType = order.getJSONObject("job_info").getString("cost_accounting_type");
        String count = req.param("submissioncount");
        if ("3".equals(costType)) {
            if (count == null || count.isEmpty()) {
                throw Reply.fail("PARAM_ERROR", "请输入提交数量");
            }
            addPieces(order, count);
        }
        order.put("clockout_time", Records.now());
        WorkerData.setOrderStatus(order, WorkerData.ORDER_DONE);
        NewsData.toHirer(req.state, order, 101, "收工通知", "已收工打卡", "", "oddJobs_manage");
        return Reply.ok("收工打卡成功", "收工打卡成功");
    }

    /**
     * submissioncount pieces handed in for acceptance on a clocked-in order; this ends the day's
     * work.
     */
    private Reply submitPieces(Req req) {
        JSONObject order = myOrder(req, req.pathArg(0));
        if (order.getIntValue("status") != WorkerData.ORDER_WORKING) {
            throw Reply.fail("STATUS_ERROR", "请先开工打卡");
        }
        addPieces(order, req.need("submissioncount"));
        order.put("clockout_time", Records.now());
        WorkerData.setOrderStatus(order, WorkerData.ORDER_DONE);
        NewsData.toHirer(req.state, order, 101, "验收通知", "已提交验收", "", "oddJobs_manage");
        return Reply.ok("提交成功", "提交成功");
    }

    private static void addPieces(JSONObject order, String count) {
        int pieces;
        try {
            pieces = Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            throw Reply.fail("PARAM_ERROR", "提交数量有误");
        }
        if (pieces <= 0) {
            throw Reply.fail("PARAM_ERROR", "提交数量需大于0");
        }
        JSONObject statistics = order.getJSONObject("statistics");
        statistics.put("submission_count", String.valueOf(statistics.getIntValue("submission_count") + pieces));
    }

    // ------------------------------------------------------------------ services

    /**
     * The services of the path's user, newest first, status -1 for all or one of
     * WorkerData.SERVICE_*; title narrows by title.
     */
    private Reply serviceList(Req req) {
        req.session();
        String userid = req.pathArg(0);
        int status = intParam(req, "status", -1);
        String title = req.param("title");
        List<JSONObject> list = new ArrayList<>();
        List<JSONObject> services = data(req).services;
        for (int i = services.size() - 1; i >= 0; i--) {
            JSONObject service = services.get(i);
            if (!service.getString("userid").equals(userid)) {
                continue;
            }
            if (status != -1 && !String.valueOf(status).equals(service.getString("status"))) {
                continue;
            }
            if (title != null && !title.isEmpty() && !service.getString("service_title").contains(title)) {
                continue;
            }
            list.add(service);
        }
        return Reply.ok(paged(list, req));
    }

    /**
     * The form of ReleaseServiceViewModel; a new service is online at once.
     */
    private Reply releaseService(Req req) {
        Account me = req.session();
        WorkerData data = data(req);
        JSONObject service = new JSONObject(true);
        service.put("id", data.newId("sv"));
        service.put("userid", me.userid);
        service.put("clienttype", req.param("clienttype"));
        fillService(service, req);
        service.put("unread_bat", "0");
        JSONObject orderList = new JSONObject(true);
        orderList.put("text", "");
        orderList.put("list", new JSONArray());
        service.put("order_list", orderList);
        service.put("create_time", Records.now());
        WorkerData.setServiceStatus(service, WorkerData.SERVICE_ONLINE);
        data.services.add(service);
        return Reply.ok("发布成功", service.getString("id"));
    }

    private Reply editService(Req req) {
        JSONObject service = myService(req);
        fillService(service, req);
        WorkerData.setServiceStatus(service, service.getString("status"));
        return Reply.ok("编辑成功", service.getString("id"));
    }

    /**
     * Checks the fields the publish form requires and copies them into the service.
     */
    private static void fillService(JSONObject service, Req req) {
        String title = req.need("service_title");
        if (title.length() < 2 || title.length() > 10) {
            throw Reply.fail("PARAM_ERROR", "服务名称需要2~10个字");
        }
        req.need("post_type");
        JSONArray modes = array(req, "service_mode");
        if (modes.isEmpty()) {
            throw Reply.fail("PARAM_ERROR", "请选择服务方式");
        }
        JSONArray periods = array(req, "service_period");
        if (periods.isEmpty()) {
            throw Reply.fail("PARAM_ERROR", "请选择服务时段");
        }
        String description = req.need("service_description");
        if (description.length() < 20) {
            throw Reply.fail("PARAM_ERROR", "服务描述不得少于20个字");
        }
        int unit = intParam(req, "service_charge_meter_unit", 1);
        service.put("service_title", title);
        service.put("service_description", description);
        service.put("self_strength", req.param("self_strength"));
        service.put("post_type", req.param("post_type"));
        service.put("post_type_name", req.param("post_type_name"));
        service.put("first_post_type", req.param("first_post_type"));
        service.put("ttype", req.param("ttype"));
        service.put("service_mode", modes);
        service.put("service_period", periods);
        service.put("job_time", array(req, "job_time"));
        service.put("service_charge", req.param("service_charge"));
        service.put("service_charge_meter_unit", String.valueOf(unit));
        service.put("service_charge_meter_unit_name", unit == 2 ? "元/时" : "元/单");
        for (String key : new String[]{"work_address", "x_coordinate", "y_coordinate", "province_id", "province_name",
                "city_id", "city_name", "area_id", "area_name", "village_id", "village_name",
                "is_bear_service_charge"}) {
            service.put(key, req.param(key));
        }
        service.put("service_imgs", array(req, "service_imgs"));
    }

    private static JSONArray array(Req req, String name) {
        String text = req.param(name);
        if (text == null || text.isEmpty()) {
            return new JSONArray();
        }
        return JSON.parseArray(text);
    }

    /**
     * The service of the path's id, which must be the session user's.
     */
    private static JSONObject myService(Req req) {
        Account me = req.session();
        JSONObject service = data(req).service(req.pathArg(0));
        if (service == null || !me.userid.equals(service.getString("userid"))) {
            throw Reply.fail("NOT_FOUND", "服务不存在");
        }
        return service;
    }

    private Reply takeDownService(Req req) {
        JSONObject service = myService(req);
        if (!WorkerData.SERVICE_ONLINE.equals(service.getString("status"))) {
            throw Reply.fail("STATUS_ERROR", "服务未上架");
        }
        WorkerData.setServiceStatus(service, WorkerData.SERVICE_OFFLINE);
        return Reply.ok("已下架", "已下架");
    }

    private Reply putUpService(Req req) {
        JSONObject service = myService(req);
        if (!WorkerData.SERVICE_OFFLINE.equals(service.getString("status"))) {
            throw Reply.fail("STATUS_ERROR", "服务不是下架状态");
        }
        WorkerData.setServiceStatus(service, WorkerData.SERVICE_ONLINE);
        return Reply.ok("已上架", "已上架");
    }

    /**
     * Only a service that is not online can be deleted.
     */
    private Reply deleteService(Req req) {
        JSONObject service = myService(req);
        if (WorkerData.SERVICE_ONLINE.equals(service.getString("status"))) {
            throw Reply.fail("STATUS_ERROR", "请先下架服务");
        }
        data(req).services.remove(service);
        return Reply.ok("删除成功", "删除成功");
    }

    // ------------------------------------------------------------------ bookings and service orders

    /**
     * The bookings of the path's service (the publisher's), newest first.
     */
    private Reply bookingList(Req req) {
        myService(req);
        String serviceId = req.pathArg(0);
        List<JSONObject> list = new ArrayList<>();
        List<JSONObject> bookings = data(req).bookings;
        for (int i = bookings.size() - 1; i >= 0; i--) {
            if (bookings.get(i).getString("service_id").equals(serviceId)) {
                list.add(bookings.get(i));
            }
        }
        return Reply.ok(paged(list, req));
    }

    /**
     * The publisher agrees to the booking msgid of the path's service: the booking becomes a
     * service order with the booking's dates, time, address and mode.
     */
    private Reply agreeBooking(Req req) {
        JSONObject service = myService(req);
        WorkerData data = data(req);
        JSONObject booking = data.booking(req.need("msgid"));
        if (booking == null || !booking.getString("service_id").equals(service.getString("id"))) {
            throw Reply.fail("NOT_FOUND", "预约不存在");
        }
        if (!WorkerData.BOOKING_WAITING.equals(booking.getString("state"))) {
            throw Reply.fail("STATUS_ERROR", "该预约已处理");
        }
        WorkerData.setBookingState(booking, WorkerData.BOOKING_AGREED);
        JSONObject order = new JSONObject(true);
        order.put("id", data.newId("so"));
        order.put("service_id", service.getString("id"));
        order.put("service_info", service);
        order.put("service_owner_id", service.getString("userid"));
        order.put("service_owner_clienttype", service.getString("clienttype"));
        order.put("reservations_id", booking.getString("employer_id"));
        order.put("reservations_clienttype", booking.getString("employer_client_type"));
        order.put("booking_id", booking.getString("id"));
        order.put("name", booking.getString("name"));
        order.put("nickname", booking.getString("nickname"));
        order.put("gender", booking.getString("gender"));
        order.put("character", booking.getString("character"));
        order.put("avatarpath", booking.getString("logo"));
        order.put("start_date", req.param("start_date"));
        order.put("end_date", req.param("end_date"));
        order.put("job_time", array(req, "job_time"));
        order.put("service_address", req.param("service_address"));
        int mode = intParam(req, "service_mode", 0);
        order.put("service_mode", String.valueOf(mode));
        order.put("service_mode_name", WorkerData.serviceModeName(mode));
        order.put("service_order_title", service.getString("service_title"));
        order.put("unit_price", service.getString("service_charge"));
        order.put("total_price", service.getString("service_charge"));
        order.put("create_time", Records.now());
        WorkerData.setServiceOrderStatus(order, WorkerData.SERVICE_ORDER_ONGOING);
        data.serviceOrders.add(order);
        return Reply.ok("已接受预约", order.getString("id"));
    }

    /**
     * The publisher refuses the booking of the path's id.
     */
    private Reply refuseBooking(Req req) {
        Account me = req.session();
        WorkerData data = data(req);
        JSONObject booking = data.booking(req.pathArg(0));
        JSONObject service = booking == null ? null : data.service(booking.getString("service_id"));
        if (service == null || !me.userid.equals(service.getString("userid"))) {
            throw Reply.fail("NOT_FOUND", "预约不存在");
        }
        if (!WorkerData.BOOKING_WAITING.equals(booking.getString("state"))) {
            throw Reply.fail("STATUS_ERROR", "该预约已处理");
        }
        WorkerData.setBookingState(booking, WorkerData.BOOKING_REFUSED);
        return Reply.ok("已拒绝", "已拒绝");
    }

    /**
     * The orders of service_id, which must be the session user's, except those the publisher
     * deleted (deleted_by_owner); group_code "" all, "ongoing", "completed" or "terminate";
     * query_text narrows by the booker's name.
     */
    private Reply serviceOrders(Req req) {
        Account me = req.session();
        WorkerData data = data(req);
        String serviceId = req.need("service_id");
        JSONObject service = data.service(serviceId);
        if (service == null || !me.userid.equals(service.getString("userid"))) {
            throw Reply.fail("NOT_FOUND", "服务不存在");
        }
        String group = req.param("group_code") == null ? "" : req.param("group_code");
        String query = req.param("query_text");
        List<JSONObject> list = new ArrayList<>();
        for (int i = data.serviceOrders.size() - 1; i >= 0; i--) {
            JSONObject order = data.serviceOrders.get(i);
            if (!order.getString("service_id").equals(serviceId) || order.getBooleanValue("deleted_by_owner")) {
                continue;
            }
            String status = order.getString("status");
            if ("ongoing".equals(group) && !WorkerData.SERVICE_ORDER_ONGOING.equals(status)
                    || "completed".equals(group) && !WorkerData.SERVICE_ORDER_COMPLETED.equals(status)
                    || "terminate".equals(group) && !WorkerData.SERVICE_ORDER_TERMINATED.equals(status)) {
                continue;
            }
            if (query != null && !query.isEmpty() && !order.getString("name").contains(query)) {
                continue;
            }
            list.add(order);
        }
        return Reply.ok(paged(list, req));
    }

    // ------------------------------------------------------------------ zones

    private static void checkUser(Req req, Account me) {
        if (!me.userid.equals(req.pathArg(0))) {
            throw Reply.fail("NOT_FOUND", "用户不存在");
        }
    }

    /**
     * The path user's work addresses, default first, page_index/page_size.
     */
    private Reply zoneList(Req req) {
        Account me = req.session();
        checkUser(req, me);
        List<JSONObject> zones = new ArrayList<>(data(req).zonesOf(me.userid));
        List<JSONObject> sorted = new ArrayList<>();
        for (JSONObject zone : zones) {
            if ("1".equals(zone.getString("is_default"))) {
                sorted.add(zone);
            }
        }
        for (JSONObject zone : zones) {
            if (!"1".equals(zone.getString("is_default"))) {
                sorted.add(zone);
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("addrlist", Records.page(sorted, intParam(req, "page_index", 0), intParam(req, "page_size", 10)));
        return Reply.ok(result);
    }

    /**
     * Adds a work address, or saves the one of id; a place (work_address and coordinates) is
     * needed. is_default "1" makes it the only default.
     */
    private Reply saveZone(Req req) {
        Account me = req.session();
        checkUser(req, me);
        List<JSONObject> zones = data(req).zonesOf(me.userid);
        String workAddress = req.param("work_address");
        if (workAddress == null || workAddress.isEmpty() || "null".equals(workAddress)) {
            throw Reply.fail("PARAM_ERROR", "请选择工作地址");
        }
        double x = coordinate(req, "x_coordinate");
        double y = coordinate(req, "y_coordinate");
        if (x == 0 || y == 0) {
            throw Reply.fail("PARAM_ERROR", "工作地址缺少位置");
        }
        JSONObject zone;
        String id = req.param("id");
        if (id != null && !id.isEmpty()) {
            zone = null;
            for (JSONObject z : zones) {
                if (z.getString("id").equals(id)) {
                    zone = z;
                }
            }
            if (zone == null) {
                throw Reply.fail("NOT_FOUND", "地址不存在");
            }
        } else {
            zone = new JSONObject(true);
            zone.put("id", data(req).newId("zone"));
            zones.add(zone);
        }
        for (String key : new String[]{"x_coordinate", "y_coordinate", "province_name", "city_name", "area_name",
                "village_name", "work_address", "privince_id", "area_id", "city_id", "village_id", "tag",
                "detail_address"}) {
            zone.put(key, req.param(key));
        }
        String isDefault = "1".equals(req.param("is_default")) ? "1" : "0";
        if ("1".equals(isDefault)) {
            for (JSONObject z : zones) {
                z.put("is_default", "0");
            }
        }
        zone.put("is_default", isDefault);
        return Reply.ok(id == null || id.isEmpty() ? "新增成功" : "编辑成功", zone.getString("id"));
    }

    private static double coordinate(Req req, String name) {
        try {
            String value = req.param(name);
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The zone of the path's id; a comma-separated list deletes several.
     */
    private Reply deleteZone(Req req) {
        Account me = req.session();
        checkUser(req, me);
        List<String> ids = Arrays.asList(req.pathArg(1).split(","));
        List<JSONObject> zones = data(req).zonesOf(me.userid);
        int before = zones.size();
        for (Iterator<JSONObject> it = zones.iterator(); it.hasNext(); ) {
            if (ids.contains(it.next().getString("id"))) {
                it.remove();
            }
        }
        if (zones.size() == before) {
            throw Reply.fail("NOT_FOUND", "地址不存在");
        }
        return Reply.ok("删除成功", "删除成功");
    }

    // ------------------------------------------------------------------ preferences and categories

    /**
     * selected: the groups as the user chose them (enterprise groups with their chosen children,
     * the personal and household groups with theirs); all: the whole tree.
     */
    private Reply preferences(Req req) {
        Account me = req.session();
        checkUser(req, me);
        WorkerData data = data(req);
        List<String> chosen = data.preferencesOf(me.userid);
        JSONObject selected = new JSONObject(true);
        JSONArray ent = new JSONArray();
        for (JSONObject group : data.entCategories) {
            JSONObject picked = chosenOf(group, chosen);
            if (!picked.getJSONArray("children").isEmpty()) {
                ent.add(picked);
            }
        }
        selected.put("ent", ent);
        selected.put("personal", chosenOf(data.personalCategory, chosen));
        selected.put("home", chosenOf(data.homeCategory, chosen));
        JSONObject all = new JSONObject(true);
        all.put("ent", JSON.parseArray(JSON.toJSONString(data.entCategories)));
        all.put("personal", JSON.parseObject(JSON.toJSONString(data.personalCategory)));
        all.put("home", JSON.parseObject(JSON.toJSONString(data.homeCategory)));
        JSONObject result = new JSONObject(true);
        result.put("selected", selected);
        result.put("all", all);
        return Reply.ok(result);
    }

    /**
     * A copy of the group with only the chosen children, marked selected.
     */
    private static JSONObject chosenOf(JSONObject group, List<String> chosen) {
        JSONObject copy = new JSONObject(true);
        copy.put("ccode", group.getString("ccode"));
        copy.put("cname", group.getString("cname"));
        JSONArray children = new JSONArray();
        for (Object o : group.getJSONArray("children")) {
            JSONObject child = (JSONObject) o;
            if (chosen.contains(child.getString("cid"))) {
                JSONObject c = JSON.parseObject(child.toJSONString());
                c.put("selected", 1);
                children.add(c);
            }
        }
        copy.put("children", children);
        copy.put("selectCount", children.size());
        return copy;
    }

    /**
     * ids: the comma-separated cids of all the user's preferences, which replace the earlier ones.
     * Each must be a category; at most five may be chosen in one group.
     */
    private Reply savePreferences(Req req) {
        Account me = req.session();
        checkUser(req, me);
        WorkerData data = data(req);
        String ids = req.need("ids");
        List<String> cids = new ArrayList<>();
        for (String cid : ids.split(",")) {
            cid = cid.trim();
            if (cid.isEmpty() || cids.contains(cid)) {
                continue;
            }
            if (data.category(cid) == null) {
                throw Reply.fail("PARAM_ERROR", "分类不存在");
            }
            cids.add(cid);
        }
        for (JSONObject group : data.allCategories()) {
            if (chosenOf(group, cids).getJSONArray("children").size() > 5) {
                throw Reply.fail("PARAM_ERROR", group.getString("cname") + "最多选择5项");
            }
        }
        List<String> mine = data.preferencesOf(me.userid);
        mine.clear();
        mine.addAll(cids);
        return Reply.ok("保存成功", "保存成功");
    }

    /**
     * cid: one preference of the path's user taken away.
     */
    private Reply deletePreference(Req req) {
        Account me = req.session();
        checkUser(req, me);
        if (!data(req).preferencesOf(me.userid).remove(req.need("cid"))) {
            throw Reply.fail("NOT_FOUND", "偏好不存在");
        }
        return Reply.ok("删除成功", "删除成功");
    }
}
