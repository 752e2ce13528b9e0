package com.calmeno.livepush.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /anchorUser/playrecord. Sample (HistoryPresenter):
 * {"code":"100","status":true,"message":"处理成功","data":{"date":"2017-08","total_len":63880,"total_gift":0,
 * "list":[{"when_long":{"hour":6,"minute":3,"second":20},"list":[{"id":"547571","stream_id":"3791535","uid":"657",
 * "stream":"39fnzA33944","start_time":"1503209383","end_time":"1503231183","len":"21800","addtime":"1503234002"}],
 * "day":"2017-08-20"}],"total_time":{"hour":17,"minute":44,"second":40}},"invalid":false,"timeStamp":1512114718}
 */
public class HistoryRecordBean implements Serializable {

    /**
     * Here code is a string ("100" in the sample), while BaseLotteryBean and FanNickBean carry an
     * int.
     */
    private String code;
    private boolean status;
    private String message;
    private boolean invalid;
    /**
     * An int holds second counts only up to 2147483647; a value in milliseconds would not fit.
     */
    private int timeStamp;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Month summary; date names the month in year-month form.
     */
    public static class DataBean implements Serializable {

        private String date;
        /**
         * Total live seconds of the month: the sample's 63880 equals total_time 17 h 44 min 40 s
         * (61200 + 2640 + 40).
         */
        private int total_len;
        private int total_gift;
        private TotalTimeBean total_time;
        private List<Record> list;

        public String getDate() {
            return date;
        }

        public int getTotal_len() {
            return total_len;
        }

        public int getTotal_gift() {
            return total_gift;
        }

        public TotalTimeBean getTotal_time() {
            return total_time;
        }

        public List<Record> getList() {
            return list;
        }

        public static class TotalTimeBean implements Serializable {

            private int hour;
            private int minute;
            private int second;

            public int getHour() {
                return hour;
            }

            public int getMinute() {
                return minute;
            }

            public int getSecond() {
                return second;
            }
        }

        /**
         * One live day: day names it, when_long is that day's total and list holds each session.
         */
        public static class Record implements Serializable {

            private String day;
            private WhenLongBean when_long;
            private List<RecordDetail> list;

            public String getDay() {
                return day;
            }

            public WhenLongBean getWhen_long() {
                return when_long;
            }

            public List<RecordDetail> getList() {
                return list;
            }

            /**
             * The day's total split into hours, minutes and seconds: the sample's single session
             * of 21800 s gives 6 h 3 min 20 s.
             */
            public static class WhenLongBean implements Serializable {

                private int hour;
                private int minute;
                private int second;

                public int getHour() {
                    return hour;
                }

                public int getMinute() {
                    return minute;
                }

                public int getSecond() {
                    return second;
                }
            }

            /**
             * One broadcast session. Every value is text, times in seconds, so convert before any
             * arithmetic.
             */
            public static class RecordDetail implements Serializable {

                private String id;
                private String stream_id;
                private String uid;
                private String stream;
                private String start_time;
                private String end_time;
                /**
                 * Session length in seconds, end_time minus start_time: 21800 in the sample.
                 */
                private String len;
                /**
                 * A separate stamp, later than end_time in the sample, so it is not the session
                 * end.
                 */
                private String addtime;

                public String getId() {
                    return id;
                }

                public String getStream_id() {
                    return stream_id;
                }

                public String getUid() {
                    return uid;
                }

                public String getStream() {
                    return stream;
                }

                public String getStart_time() {
                    return start_time;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public String getLen() {
                    return len;
                }

                public String getAddtime() {
                    return addtime;
                }
            }
        }
    }
}
