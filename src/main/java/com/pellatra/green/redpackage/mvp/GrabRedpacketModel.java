/*
 * Holds a response with an int code, a message and one nested data record. Fields are filled only
 * through the setters and read back through the getters, with no checks or conversions between
 * them.
 */
package com.pellatra.green.redpackage.mvp;

public class GrabRedpacketModel {

    private int code;
    private String msg;
    /**
     * Stays null until setData is called. The getter returns the stored reference itself, so
     * changes made to the returned DataDTO are seen by every holder of this model.
     */
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an outer instance. Six of its nine fields are
     * typed Object, so their getters give no type guarantee and callers must check or cast what
     * they read. Only rid, grepOperstatus and grepOperMsg are Strings.
     */
    public static class DataDTO {

        private String rid;
        private Object nick;
        private Object avatar;
        private Object uid;
        private Object sendUid;
        private Object cny;
        private String grepOperstatus;
        private Object grabTime;
        private String grepOperMsg;

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public Object getNick() {
            return nick;
        }

        public void setNick(Object nick) {
            this.nick = nick;
        }

        public Object getAvatar() {
            return avatar;
        }

        public void setAvatar(Object avatar) {
            this.avatar = avatar;
        }

        public Object getUid() {
            return uid;
        }

        public void setUid(Object uid) {
            this.uid = uid;
        }

        public Object getSendUid() {
            return sendUid;
        }

        public void setSendUid(Object sendUid) {
            this.sendUid = sendUid;
        }

        public Object getCny() {
            return cny;
        }

        public void setCny(Object cny) {
            this.cny = cny;
        }

        public String getGrepOperstatus() {
            return grepOperstatus;
        }

        public void setGrepOperstatus(String grepOperstatus) {
            this.grepOperstatus = grepOperstatus;
        }

        public Object getGrabTime() {
            return grabTime;
        }

        public void setGrabTime(Object grabTime) {
            this.grabTime = grabTime;
        }

        public String getGrepOperMsg() {
            return grepOperMsg;
        }

        public void setGrepOperMsg(String grepOperMsg) {
            this.grepOperMsg = grepOperMsg;
        }
    }
}
