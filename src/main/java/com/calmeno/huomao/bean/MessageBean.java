package com.calmeno.huomao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /user/getMessageList: one page of user messages (code "100" = ok).
 */
public class MessageBean implements Serializable {

    /**
     * Text, so compare it with "100", not 100.
     */
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Page count reported by the server. A missing key gives 0.
         */
        private int total_page;
        /**
         * Null if the reply lacks the list, so check it before iterating.
         */
        private List<MessageListBean> messageList;

        public int getTotal_page() {
            return total_page;
        }

        public List<MessageListBean> getMessageList() {
            return messageList;
        }

        public static class MessageListBean implements Serializable {

            private String title;
            private String message;
            private String time;

            public String getTitle() {
                return title;
            }

            public String getMessage() {
                return message;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
