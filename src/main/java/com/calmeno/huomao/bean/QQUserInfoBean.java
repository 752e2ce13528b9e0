package com.calmeno.huomao.bean;

import java.io.Serializable;

/**
 * QQ profile returned by the QQ SDK (only the fields read by QQLoginUtils).
 */
public class QQUserInfoBean implements Serializable {

    /**
     * Names match the profile's keys, so renaming either field leaves it null.
     */
    private String nickname;
    private String figureurl_qq_2;

    public String getNickname() {
        return nickname;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }
}
