package com.calmeno.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user a third-party sign-in (AuthHelper) reports: platform, ids, name, avatar, token and
 * gender. wxUid (WeChat's unionid) is set for WeChat only.
 */
public class UserInfo implements Parcelable {

    private PlatformType type;
    private String wxUid;
    private String openId;
    private String userName;
    private String avatar;
    private String token;
    private String gender;

    public UserInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: type, wxUid, openId, userName, avatar,
     * token, gender. Adding or moving a field means changing both, or every later field lands in
     * the wrong slot.
     */
    protected UserInfo(Parcel in) {
        String typeName = in.readString();
        // A null name stays null. Any other name must be a PlatformType constant, since valueOf
        // throws IllegalArgumentException otherwise.
        type = typeName == null ? null : PlatformType.valueOf(typeName);
        wxUid = in.readString();
        openId = in.readString();
        userName = in.readString();
        avatar = in.readString();
        token = in.readString();
        gender = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sent as the constant's name so the reader can rebuild it with valueOf.
        dest.writeString(type == null ? null : type.name());
        dest.writeString(wxUid);
        dest.writeString(openId);
        dest.writeString(userName);
        dest.writeString(avatar);
        dest.writeString(token);
        dest.writeString(gender);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried.
        return 0;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public PlatformType getType() {
        return type;
    }

    public void setType(PlatformType type) {
        this.type = type;
    }

    public String getWxUid() {
        return wxUid;
    }

    public void setWxUid(String wxUid) {
        this.wxUid = wxUid;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
