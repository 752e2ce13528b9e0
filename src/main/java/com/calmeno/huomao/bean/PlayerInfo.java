package com.calmeno.huomao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Room details of /channels/channelDetail. Passed in intents and fragment arguments, so every
 * part is Serializable.
 */
public class PlayerInfo implements Serializable {

    private String id;
    private String uid;
    private String cid;
    private String username;
    /**
     * room_number and views are text, so views must be parsed before any arithmetic.
     */
    private String room_number;
    private String views;
    private int manager;
    private int activeExist;
    /**
     * May be null if its key is missing, so check it rather than relying on activeExist alone.
     */
    private List<ActiveListBean> activeList;
    /**
     * is_notice is a separate key from noticeInfo, which may still be null.
     */
    private int is_notice;
    /**
     * Every nested type must stay Serializable. A field of another type would break passing this
     * through intents and arguments.
     */
    private NoticeInfoBean noticeInfo;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getCid() {
        return cid;
    }

    public String getUsername() {
        return username;
    }

    public String getRoom_number() {
        return room_number;
    }

    public String getViews() {
        return views;
    }

    public int getManager() {
        return manager;
    }

    public int getActiveExist() {
        return activeExist;
    }

    public List<ActiveListBean> getActiveList() {
        return activeList;
    }

    public int getIs_notice() {
        return is_notice;
    }

    public NoticeInfoBean getNoticeInfo() {
        return noticeInfo;
    }

    public static class ActiveListBean implements Serializable {

        private String id;
        private String activename;
        private String activeText;
        private String anchorShow;
        private String imgUrl;
        private String url;
        /**
         * An int flag, unlike the text flags of the name card.
         */
        private int is_channel;

        public String getId() {
            return id;
        }

        public String getActivename() {
            return activename;
        }

        public String getActiveText() {
            return activeText;
        }

        public String getAnchorShow() {
            return anchorShow;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getUrl() {
            return url;
        }

        public int getIs_channel() {
            return is_channel;
        }
    }

    public static class NoticeInfoBean implements Serializable {

        private String notice_title;
        private String notice_content;
        private String notice_h5_title;
        private String notice_url;
        private int is_click;
        private int is_channel;

        public String getNotice_title() {
            return notice_title;
        }

        public String getNotice_content() {
            return notice_content;
        }

        public String getNotice_h5_title() {
            return notice_h5_title;
        }

        public String getNotice_url() {
            return notice_url;
        }

        public int getIs_click() {
            return is_click;
        }

        public int getIs_channel() {
            return is_channel;
        }
    }
}
