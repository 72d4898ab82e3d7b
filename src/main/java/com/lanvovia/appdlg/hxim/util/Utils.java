/*
 * Sends a chat text message that invites a worker to an odd job. sendOrdermsg builds the visible
 * text from the job title, a price chosen by cost accounting type and an address, then attaches
 * the job id and address index as message attributes before handing it to the chat manager.
 */
package com.lanvovia.appdlg.hxim.util;

import android.content.Context;
import android.text.TextUtils;

import com.lanvovia.appdlg.hxim.HXOperationHelper;
import com.lanvovia.data.oddjob.model.MyOddSendListBean;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

/**
 * 环信消息工具
 */
public class Utils {

    /**
     * 邀请工人后给他发一条零工消息：标题、价格、地址；零工id和地址序号放在消息扩展里
     *
     * @param address_index 多地址零工选中的地址序号，空为零工的显示地址
     */
    public static void sendOrdermsg(Context context, MyOddSendListBean.ListBean bean, String userId, String address_index) {
        // Without a bean or a recipient nothing is sent.
        if (bean == null || TextUtils.isEmpty(userId)) {
            return;
        }
        String price = "";
        if (!TextUtils.isEmpty(bean.getCost_accounting_type())) {
            // Types "1" and "3" use the wage price, "2" the commission price. Example: type "3"
            // with wage "50" and unit name "U" gives "50U"; any other or empty type leaves price
            // empty, which later drops it from the text.
            switch (bean.getCost_accounting_type()) {
                case "1":
                case "3":
                    price = bean.getPrice_wage() + bean.getJob_meter_unit_wage_name();
                    break;
                case "2":
                    price = bean.getPrice_commission() + bean.getJob_meter_unit_commission_name();
                    break;
            }
        }
        String address = bean.getShow_address();
        // Replaces the display address with the detail address of the entry whose index matches;
        // the loop does not break, so with repeated indexes the last match wins, and with no match
        // show_address stays.
        if (!TextUtils.isEmpty(address_index) && bean.getAddress_unread() != null) {
            for (MyOddSendListBean.AdressUnreadBean unread : bean.getAddress_unread()) {
                if (address_index.equals(unread.getAddress_index())) {
                    address = unread.getDetail_address();
                }
            }
        }
        // Example: title T, price "50U", address A gives "邀请您参加零工：T，50U，地址：A"; an empty price or
        // address is left out along with its separator.
        StringBuilder content = new StringBuilder("邀请您参加零工：").append(bean.getTask_title());
        if (!TextUtils.isEmpty(price)) {
            content.append("，").append(price);
        }
        if (!TextUtils.isEmpty(address)) {
            content.append("，地址：").append(address);
        }
        EMMessage message = EMMessage.createTxtSendMessage(content.toString(), userId);
        message.setAttribute("msgtype", "order");
        message.setAttribute("orderid", bean.getId());
        // A null index is stored as an empty string, so every sent message carries the attribute.
        message.setAttribute("address_index", address_index == null ? "" : address_index);
        HXOperationHelper.getInstance(context).putSenderInfo(message);
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
