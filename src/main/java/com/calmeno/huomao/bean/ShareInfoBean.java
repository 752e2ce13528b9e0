package com.calmeno.huomao.bean;

import java.io.Serializable;

/**
 * Reply of /channels/shareChannel. Passed in fragment arguments, so it is Serializable.
 */
public class ShareInfoBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Must stay Serializable as well, since it travels with the outer bean in the fragment
     * arguments.
     */
    public static class DataBean implements Serializable {

        private String title;
        private String content;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }
    }
}
