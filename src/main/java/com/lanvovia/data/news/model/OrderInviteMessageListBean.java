/*
 * Models a list of order-invite messages, where each ListBean holds the inviting user's nickname,
 * avatar, name and id, a status with status text, and a list of action entries. All values are
 * stored as Strings in mutable Serializable beans, with no validation or derived fields.
 */
package com.lanvovia.data.news.model;

import java.io.Serializable;
import java.util.List;

public class OrderInviteMessageListBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String nickname;
        private String avatarpath;
        private String name;
        private String userid;
        /**
         * Uses this class's own nested ButtonsBean, distinct from the identically named classes
         * elsewhere, so edits to it stay local to this bean.
         */
        private List<OrderInviteMessageListBean.ListBean.ButtonsBean> buttons;
        private String character;
        /**
         * Unlike the int status in JobApplyMessageListBean, this status is a String, so code that
         * handles both kinds of message cannot compare them directly.
         */
        private String status;
        private String status_text;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatarpath() {
            return avatarpath;
        }

        public void setAvatarpath(String avatarpath) {
            this.avatarpath = avatarpath;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public List<OrderInviteMessageListBean.ListBean.ButtonsBean> getButtons() {
            return buttons;
        }

        public void setButtons(List<OrderInviteMessageListBean.ListBean.ButtonsBean> buttons) {
            this.buttons = buttons;
        }

        public String getCharacter() {
            return character;
        }

        public void setCharacter(String character) {
            this.character = character;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        /**
         * Each action entry keeps only one text field, null when unset.
         */
        public static class ButtonsBean implements Serializable {
            private String operateStatusText;

            public String getOperateStatusText() {
                return operateStatusText;
            }

            public void setOperateStatusText(String operateStatusText) {
                this.operateStatusText = operateStatusText;
            }
        }
    }
}
