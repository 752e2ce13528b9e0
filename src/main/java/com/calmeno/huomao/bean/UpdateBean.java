package com.calmeno.huomao.bean;

import java.io.Serializable;

/**
 * Reply of /channels/getUpdate.json: status 1 means data holds the latest version (code is the
 * version code).
 */
public class UpdateBean implements Serializable {

    /**
     * An absent status parses as 0, which is not the success value 1.
     */
    private int status;
    private String message;
    /**
     * Read only when status is 1; a reply without a data object leaves it null.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Version code, compared as an int; the readable name is in version.
         */
        private int code;
        private String version;
        private String version_size;
        private String update_msg;
        private String download;
        private int is_force;

        public int getCode() {
            return code;
        }

        public String getVersion() {
            return version;
        }

        public String getVersion_size() {
            return version_size;
        }

        public String getUpdate_msg() {
            return update_msg;
        }

        public String getDownload() {
            return download;
        }

        public int getIs_force() {
            return is_force;
        }
    }
}
