/*
 * Models a version-check reply as four nested Serializable beans: an int status at the top, a body
 * with code and msg, the body's data, and inside that the version record with current version,
 * download, remark and force flag. Reaching the record takes getBody().getData().getVersion(), and
 * any link in that chain is null when that part was never set, so each step needs its own null
 * check.
 */
package com.lanvovia.data.model;

import java.io.Serializable;

public class VersionUpdateBean implements Serializable {
    private BodyBean body;
    /**
     * A primitive int, so an unset status reads as 0 rather than null, and 0 cannot be told apart
     * from a real zero.
     */
    private int status;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Each nested class implements Serializable as well, because Java serialization requires it of
     * every object reachable from the top bean.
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
            private VersionBean version;

            public VersionBean getVersion() {
                return version;
            }

            public void setVersion(VersionBean version) {
                this.version = version;
            }

            public static class VersionBean implements Serializable {
                private String currversion;
                private String download;
                private String newVersionRemark;
                /**
                 * The force flag is a String, not a boolean, so callers must compare its text, and
                 * null means it was never set.
                 */
                private String isforce;

                public String getCurrversion() {
                    return currversion;
                }

                public void setCurrversion(String currversion) {
                    this.currversion = currversion;
                }

                public String getDownload() {
                    return download;
                }

                public void setDownload(String download) {
                    this.download = download;
                }

                public String getNewVersionRemark() {
                    return newVersionRemark;
                }

                public void setNewVersionRemark(String newVersionRemark) {
                    this.newVersionRemark = newVersionRemark;
                }

                public String getIsforce() {
                    return isforce;
                }

                public void setIsforce(String isforce) {
                    this.isforce = isforce;
                }
            }
        }
    }
}
