package com.calmeno.share;

public final class R {
    public static final class style {
        public static final int dialogWindowAnim = 2131689959;
        public static final int dialog_alpha_black = 2131689960;
        public static final int dialog_white = 2131689963;
    }

    public static final class string {
        public static final int cancel = 2131624013;
        public static final int confirm = 2131624042;
        public static final int contacts = 2131624044;
        public static final int multi_share = 2131624269;
        public static final int pull_to_refresh = 2131624315;
        public static final int qq_client_inavailable = 2131624320;
        public static final int refreshing = 2131624327;
        public static final int release_to_refresh = 2131624330;
        public static final int share = 2131624366;
        public static final int share_canceled = 2131624367;
        public static final int share_completed = 2131624368;
        public static final int share_failed = 2131624369;
        public static final int sharing = 2131624370;
        public static final int wechat_client_inavailable = 2131624434;
    }

    public static final class layout {
        public static final int dialog_share_black = 2131361868;
        public static final int item_dialog_share_black = 2131361895;
    }

    public static final class id {
        public static final int gv_share = 2131231052;
        public static final int item_dialog_share_icon = 2131231100;
        public static final int item_dialog_share_text = 2131231101;
    }

    public static final class drawable {
        public static final int ic_share_copyurl = 2131165803;
        public static final int ic_share_qq = 2131165804;
        public static final int ic_share_qzone = 2131165805;
        public static final int ic_share_wechat = 2131165806;
        public static final int ic_share_wechatmoment = 2131165807;
        public static final int ic_share_weibo = 2131165808;
    }

    public static final class color {
        public static final int alpha_50_black = 2131034160;
        public static final int transparent = 2131034442;
        public static final int white_ffffff = 2131034469;
    }

    public static final class anim {
        public static final int dialog_enter_anim = 2130771996;
        public static final int dialog_exit_anim = 2130771997;
    }
}
