// Part of the stand-in for the app's REST backend, which can't be had (see Backend). The news
// area: the message centre's newest-message list (one row per category with its unread count) and
// its delete, the system-notice and order-update lists (reading a page marks it read), the push
// messages and their detail (opening one marks it read), and who a chat user is
// (CommonUrl.HX_GETUSERINFO_FOR_USERID). Its data is NewsData.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.news.url.NewsUrl;

import java.util.ArrayList;
import java.util.List;

public class NewsArea implements Area {

    @Override
    public void register(Router router) {
        router.add(NewsUrl.GET_MSG_LIST_ITEM, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return newest(req);
            }
        });
        router.add(NewsUrl.DELETE_MSG_LIST_ITEM, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return deleteCategory(req);
            }
        });
        router.add(NewsUrl.GET_SYSTEM_MSG_LIST, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return page(req, NewsData.CATEGORY_SYSTEM);
            }
        });
        router.add(NewsUrl.GET_ORDER_MSG_LIST, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return page(req, NewsData.CATEGORY_ORDER);
            }
        });
        router.add(NewsUrl.GET_MESSAGE_LIST, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return pushList(req);
            }
        });
        router.add(NewsUrl.GET_MESSAGE_DETAIL, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return pushDetail(req);
            }
        });
        router.add(CommonUrl.HX_GETUSERINFO_FOR_USERID, new Router.Handler() {
            @Override
            public Reply handle(Req req) {
                return chatUsers(req);
            }
        });
    }

    private static NewsData data(Req req) {
        return req.state.data(NewsData.class);
    }

    /**
     * One row per category that holds messages: the newest one's text and time, and how many are
     * unread.
     */
    private Reply newest(Req req) {
        Account account = UserArea.session(req);
        JSONArray list = new JSONArray();
        for (int category : new int[]{NewsData.CATEGORY_SYSTEM, NewsData.CATEGORY_ORDER}) {
            List<NewsData.Message> messages = data(req).of(account.userid, category);
            if (messages.isEmpty()) {
                continue;
            }
            NewsData.Message newest = messages.get(0);
            JSONObject item = new JSONObject(true);
            item.put("msg_type", category);
            item.put("head_img", "");
            item.put("message", newest.content.isEmpty() ? newest.title : newest.content);
            item.put("utime", newest.ctime);
            item.put("unread_count", data(req).unread(account.userid, category));
            list.add(item);
        }
        JSONObject result = new JSONObject(true);
        result.put("list", list);
        return Reply.ok(result);
    }

    /**
     * Deletes a whole category. msg_type uses the delete call's own codes, as
     * MsgFragment.itemDelRequest documents them: 1 system notices, 2 order updates.
     */
    private Reply deleteCategory(Req req) {
        Account account = UserArea.session(req);
        String type = req.need("msg_type");
        int category;
        if ("1".equals(type)) {
            category = NewsData.CATEGORY_SYSTEM;
        } else if ("2".equals(type)) {
            category = NewsData.CATEGORY_ORDER;
        } else {
            throw Reply.fail("PARAM_ERROR", "msg_type 错误");
        }
        data(req).messages.removeAll(data(req).of(account.userid, category));
        return Reply.ok("删除成功", "删除成功");
    }

    /**
     * A page of one category, newest first; page_index counts pages of page_size. The messages
     * handed out are read from then on.
     */
    private Reply page(Req req, int category) {
        Account account = UserArea.session(req);
        int index = Integer.parseInt(req.need("page_index"));
        int size = Integer.parseInt(req.need("page_size"));
        JSONArray list = new JSONArray();
        for (NewsData.Message message : Records.page(data(req).of(account.userid, category), index, size)) {
            message.read = true;
            JSONObject item = new JSONObject(true);
            item.put("_id", message.id);
            item.put("task_type", message.task_type);
            item.put("task_id", message.task_id);
            item.put("title", message.title);
            item.put("content", message.content);
            item.put("description", message.description);
            item.put("ctime", message.ctime);
            item.putAll(message.fields);
            list.add(item);
        }
        JSONObject result = new JSONObject(true);
        result.put("list", list);
        return Reply.ok(result);
    }

    /**
     * The push messages of the user named in the path: startindex counts pages of count; msgtype
     * (when given) picks one kind; reads "0" keeps the unread, "1" the read, anything else all.
     * isread is 1 for an unread message (MessageListAdapter draws 1 with the red dot).
     */
    private Reply pushList(Req req) {
        Account account = UserArea.session(req);
        if (!account.userid.equals(req.pathArg(0))) {
            throw Reply.fail("NO_PERMISSION", "无权查看");
        }
        int index = Integer.parseInt(req.need("startindex"));
        int count = Integer.parseInt(req.need("count"));
        String msgtype = req.param("msgtype");
        String reads = req.param("reads");
        List<JSONObject> all = new ArrayList<>();
        List<NewsData.PushMessage> messages = data(req).pushMessages;
        for (int i = messages.size() - 1; i >= 0; i--) {
            NewsData.PushMessage message = messages.get(i);
            if (!message.userid.equals(account.userid)
                    || (msgtype != null && !msgtype.isEmpty() && !msgtype.equals(message.msgtype))
                    || ("0".equals(reads) && message.read) || ("1".equals(reads) && !message.read)) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("msgid", message.msgid);
            item.put("title", message.title);
            item.put("msg", message.msg);
            item.put("ctime", message.ctime);
            item.put("isread", message.read ? 0 : 1);
            all.add(item);
        }
        JSONObject result = new JSONObject(true);
        result.put("msglist", Records.page(all, index, count));
        return Reply.ok(result);
    }

    /**
     * One push message of the logged-in user, which is read from then on.
     */
    private Reply pushDetail(Req req) {
        Account account = UserArea.session(req);
        NewsData.PushMessage message = data(req).push(req.pathArg(0));
        if (message == null || !message.userid.equals(account.userid)) {
            throw Reply.fail("NOT_FOUND", "消息不存在");
        }
        message.read = true;
        JSONObject detail = new JSONObject(true);
        detail.put("msgid", message.msgid);
        detail.put("msgtype", message.msgtype);
        detail.put("msgname", message.title);
        detail.put("msg", message.msg);
        detail.put("ctime", message.ctime);
        detail.put("jump_target", message.jump_target);
        detail.putAll(message.fields);
        return Reply.ok(detail);
    }

    /**
     * Name, picture and gender of each asked {userid, clienttype}; an id with no account (the
     * service channel's) gets an empty row, as MsgFragment asks again for every id left out.
     */
    private Reply chatUsers(Req req) {
        UserArea.session(req);
        JSONArray users = req.json == null ? null : req.json.getJSONArray("users");
        if (users == null) {
            throw Reply.fail("PARAM_ERROR", "缺少参数 users");
        }
        UserData userData = req.state.data(UserData.class);
        JSONArray list = new JSONArray();
        for (int i = 0; i < users.size(); i++) {
            JSONObject asked = users.getJSONObject(i);
            String userid = asked.getString("userid");
            String clienttype = asked.getString("clienttype");
            Account account = req.state.accounts.get(userid);
            JSONObject user = new JSONObject(true);
            user.put("userid", userid);
            user.put("clienttype", clienttype);
            if (account == null) {
                user.put("name_display", "");
                user.put("head_img", "");
                user.put("gender", "");
                list.add(user);
                continue;
            }
            UserData.Profile profile = userData.profile(account);
            if ("0".equals(clienttype)) {
                user.put("name_display", !profile.nickname.isEmpty() ? profile.nickname
                        : !profile.name.isEmpty() ? profile.name : account.phone);
                user.put("head_img", profile.avatarpath);
            } else {
                user.put("name_display", !profile.name.isEmpty() ? profile.name
                        : !profile.entname.isEmpty() ? profile.entname : account.phone);
                user.put("head_img", profile.logo);
            }
            user.put("gender", profile.gender);
            list.add(user);
        }
        JSONObject result = new JSONObject(true);
        result.put("list", list);
        return Reply.ok(result);
    }
}
