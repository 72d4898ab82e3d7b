/*
 * Models a nested reply: a numeric status beside a body holding a code, a message and a data
 * object with a firstlogin string.
 */
package com.lanvovia.data.user.model;

import java.io.Serializable;

public class IsFristLoginBean implements Serializable {
    private IsFristLoginBean.BodyBean body;
    /**
     * status is an int, so it reads 0 when never set, while every String field here stays null.
     */
    private int status;

    public IsFristLoginBean.BodyBean getBody() {
        return body;
    }

    public void setBody(IsFristLoginBean.BodyBean body) {
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested classes, so BodyBean and DataBean can be built and serialized without an
     * enclosing instance; each is Serializable too, as the whole tree must be for it to serialize.
     */
    public static class BodyBean implements Serializable {
        private String code;
        private String msg;
        private DataBean data;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {
            private String firstlogin;

            public String getFirstlogin() {
                return firstlogin;
            }

            public void setFirstlogin(String firstlogin) {
                this.firstlogin = firstlogin;
            }
        }
    }
}
