/*
 * Holds the sign-in summary: the current streak, the running total and whether today is already
 * signed, plus a page of past sign-ins, each with its time and amount. Only getters exist; fields
 * missing from the response stay null, 0 or false.
 */
package com.pellatra.green.signin.mvp;

import java.util.List;

/**
 * Response of signList: data = {continuousSignDay, sumFen, signedToday, pageUtil: {list:
 * [{createTime, fen}]}}.
 */
public class SignInModel {

    private int code;
    private String msg;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SignInModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataDTO {

        private int continuousSignDay;
        /**
         * A String, unlike the int streak, so any arithmetic on it needs parsing first.
         */
        private String sumFen;
        private boolean signedToday;
        /**
         * May be null, and its list too, when the response leaves them out;
         * getPageUtil().getList() needs both checks.
         */
        private PageUtilDTO pageUtil;

        public int getContinuousSignDay() {
            return continuousSignDay;
        }

        public String getSumFen() {
            return sumFen;
        }

        public boolean isSignedToday() {
            return signedToday;
        }

        public PageUtilDTO getPageUtil() {
            return pageUtil;
        }

        public static class PageUtilDTO {

            private List<ListDTO> list;

            public List<ListDTO> getList() {
                return list;
            }

            public static class ListDTO {

                private String createTime;
                private String fen;

                public String getCreateTime() {
                    return createTime;
                }

                public String getFen() {
                    return fen;
                }
            }
        }
    }
}
