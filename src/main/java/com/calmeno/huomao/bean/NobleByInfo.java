package com.calmeno.huomao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /noble/getNameCard: the name card of one user. Passed in fragment arguments, so
 * every part is Serializable.
 */
public class NobleByInfo implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Any part may be null if its key is missing from the reply.
     */
    public static class DataBean implements Serializable {

        private UserBean user;
        private FansBean fans;
        private SelfBean self;
        private GagtypeBean gagtype;
        private ExtendBean extend;
        /**
         * Null if the reply has no badge key.
         */
        private List<BadgeBean> badge;

        public UserBean getUser() {
            return user;
        }

        public FansBean getFans() {
            return fans;
        }

        public SelfBean getSelf() {
            return self;
        }

        public GagtypeBean getGagtype() {
            return gagtype;
        }

        public ExtendBean getExtend() {
            return extend;
        }

        public List<BadgeBean> getBadge() {
            return badge;
        }

        public static class UserBean implements Serializable {

            private String uid;
            private String name;
            private String avatar;
            private int level;

            public String getUid() {
                return uid;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getLevel() {
                return level;
            }
        }

        public static class FansBean implements Serializable {

            private String name;
            private int level;

            public String getName() {
                return name;
            }

            public int getLevel() {
                return level;
            }
        }

        public static class SelfBean implements Serializable {

            /**
             * is_fg is an int here but text in ExtendBean, so the two are compared differently.
             */
            private int is_fg;

            public int getIs_fg() {
                return is_fg;
            }
        }

        public static class GagtypeBean implements Serializable {

            /**
             * The type sits two levels down, at gagtype.getgagtype.type.
             */
            private GetgagtypeBean getgagtype;

            public GetgagtypeBean getGetgagtype() {
                return getgagtype;
            }

            public static class GetgagtypeBean implements Serializable {

                private String type;

                public String getType() {
                    return type;
                }
            }
        }

        public static class ExtendBean implements Serializable {

            /**
             * These flags are text, so compare them as strings.
             */
            private String is_cg;
            private String is_fg;
            private String is_zb;
            private String is_noble;
            private NobleInfoBean noble_info;

            public String getIs_cg() {
                return is_cg;
            }

            public String getIs_fg() {
                return is_fg;
            }

            public String getIs_zb() {
                return is_zb;
            }

            public String getIs_noble() {
                return is_noble;
            }

            public NobleInfoBean getNoble_info() {
                return noble_info;
            }

            public static class NobleInfoBean implements Serializable {

                /**
                 * level is text here but an int in UserBean, FansBean and NobleInfo.
                 */
                private String level;

                public String getLevel() {
                    return level;
                }
            }
        }
    }
}
