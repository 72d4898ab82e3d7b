/*
 * Binds conversation rows that mix Hyphenate chat conversations (msgType "hx") with other message
 * sources. For hx rows the name and icon come from the SDK. Group and chat-room names come from
 * the group and chatroom managers, and single-chat avatar and nickname from EaseUserUtils, each
 * falling back to the conversation id. Other rows use the bean's own name and icon. Each row then
 * gets an unread badge capped at 99, the message text (with emoji spans for hx rows) and time. A
 * tap on right_menu passes the bean to the listener's onDel.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.view.loadmore.BaseAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.bean.MsgBean;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MsgListAdapter extends BaseAdapter<MsgBean> {
    /**
     * Context used for the Glide loads in convert.
     */
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public MsgListAdapter(Context context, List<MsgBean>  beanList, int layoutId) {
        super(context, beanList, layoutId);
        this.context = context;
    }

    @Override
    protected void convert(final Context context, final BaseViewHolder holder, final MsgBean msgBean) {
        String msgid = msgBean.getConversationId();
        // The listener is called without a null check, so it has to be set before a delete menu is
        // tapped.
        holder.setOnClickListener(R.id.right_menu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onDel(msgBean);
            }
        });
        if (msgBean.getMsgType().equals("hx")) {
            // Group chats show the default group icon. The name comes from the SDK's group record
            // when one exists, otherwise the conversation id is shown.
            if (msgBean.getType() == EMConversation.EMConversationType.GroupChat){
                String groupId = msgBean.getConversationId();
                holder.setImageResource(R.id.iv_msgicon, R.drawable.ease_group_icon);
                EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
                String groupname = null;
                if (group != null)
                    groupname = group.getGroupName();
                else
                    groupname = msgid;
                holder.setText( R.id.tv_msg_name,groupname);
            }else if(msgBean.getType() == EMConversation.EMConversationType.ChatRoom){
                holder.setImageResource(R.id.iv_msgicon, R.drawable.ease_group_icon);
                // The room name is used only when the room exists and its name is non-empty;
                // otherwise the conversation id is shown.
                EMChatRoom room = EMClient.getInstance().chatroomManager().getChatRoom(msgid);
                String roomName = null;
                if (room != null && !TextUtils.isEmpty(room.getName()))
                    roomName = room.getName();
                else
                    roomName = msgid;
                holder.setText( R.id.tv_msg_name,roomName);
            } else {

                // For single chats, an avatar string that parses as an int is loaded as a resource
                // id. A non-numeric string throws, and the catch loads it as a path or URL with
                // full disk caching.
                EaseUser easeUser = EaseUserUtils.getUserInfo(msgid);
                if (easeUser!=null  && easeUser.getAvatar() != null){
                        try {
                            int cover = Integer
                                    .parseInt(easeUser.getAvatar());
                            Glide.with(this.context).load(cover).into((CircleImageView) holder.getView(R.id.iv_msgicon));
                        } catch (Exception e) {
                            Glide.with(this.context).load(easeUser.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).into((CircleImageView) holder.getView(R.id.iv_msgicon));
                        }
                }else {

                    // Without cached user info, the bean's icon is used, or the default logged-out
                    // head when that icon is null.
                    if (msgBean !=null  && msgBean.getIcon() != null ){
                        Glide.with(this.context).load(msgBean.getIcon()).into((CircleImageView) holder.getView(R.id.iv_msgicon));
                    }else {
                        Glide.with(this.context).load(R.mipmap.ic_mine_head_logout).into((CircleImageView) holder.getView(R.id.iv_msgicon));
                    }
                }
                // Shows the nickname from the user info, falling back to the conversation id.
                if (easeUser != null && easeUser.getNickname() != null){
                    holder.setText( R.id.tv_msg_name,easeUser.getNickname());
                }else {
                    holder.setText( R.id.tv_msg_name,msgid);
                }
                if ( easeUser != null && easeUser.getUsersex() != null){
                }else {
                    if (!TextUtils.isEmpty(msgBean.getSex())) {
                    }
                }
            }
        }else {

            holder.setVisible(R.id.tv_msg_sex,false);
            holder.setText(R.id.tv_msg_name,msgBean.getName());
            Glide.with(this.context).load(msgBean.getIcon()).into((CircleImageView)holder.getView(R.id.iv_msgicon));
        }
        // Hides the sex label on every row, whichever branch ran above.
        holder.setVisible(R.id.tv_msg_sex,false);
        EaseUI.getInstance().getAvatarOptions();

        // The badge is shown only for a positive count. For example, 5 shows "5", while 150 first
        // sets "150" and then overwrites it with 99.
        if (msgBean.getUnReadNum() > 0){
            holder.setVisible_INVisible(R.id.unread_msg_number,true);
            holder.setText( R.id.unread_msg_number,String.valueOf( msgBean.getUnReadNum()));
            if (msgBean.getUnReadNum() > 99 )
                holder.setText( R.id.unread_msg_number,99);
        }else {
            holder.setVisible_INVisible(R.id.unread_msg_number,false);
        }

        // Sets plain text first; hx rows then overwrite it with a spannable that has emoji codes
        // turned into images.
        holder.setText(R.id.tv_msg_msg,msgBean.getMsg());
        if (msgBean.getMsgType().equals("hx")){
            holder.setText( R.id.tv_msg_msg, EaseSmileUtils.getSmiledText(this.context, msgBean.getMsg()),TextView.BufferType.SPANNABLE);
        }
        holder.setText(R.id.tv_msg_time,msgBean.getTime());

    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Given the bean whose right menu was tapped.
         */
        void onDel( MsgBean msgBean);
    }

}
