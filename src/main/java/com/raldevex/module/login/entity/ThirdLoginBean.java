/*
 * Collects a third-party account's profile and passes it between screens as a Parcelable. Every
 * field has a setter, so login code can fill them one at a time after the platform replies. The
 * parcel carries six strings followed by the int registerType, in declaration order, and the
 * Parcel constructor reads them back the same way.
 */
package com.raldevex.module.login.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 第三方登录用户信息（由 ShareUtils.thirdLogin 从平台账号填入）
 * registerType: 1101 微信，1102 QQ，1103 新浪微博
 */
public class ThirdLoginBean implements Parcelable {
    private String userId;
    private String userName;
    private String userIcon;
    private String userGender;
    private String userProvince;
    private String userCity;
    /**
     * The setter accepts any int; nothing checks it against the listed platform codes.
     */
    private int registerType;

    /**
     * Leaves every string null and registerType 0, which matches none of the listed codes until
     * setRegisterType is called.
     */
    public ThirdLoginBean() {
    }

    /**
     * Reads must follow writeToParcel's order; because all six leading fields are strings, a
     * reorder on one side would put, for example, the gender into the icon field without any
     * error.
     */
    protected ThirdLoginBean(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        userIcon = in.readString();
        userGender = in.readString();
        userProvince = in.readString();
        userCity = in.readString();
        registerType = in.readInt();
    }

    public static final Creator<ThirdLoginBean> CREATOR = new Creator<ThirdLoginBean>() {
        @Override
        public ThirdLoginBean createFromParcel(Parcel in) {
            return new ThirdLoginBean(in);
        }

        @Override
        public ThirdLoginBean[] newArray(int size) {
            return new ThirdLoginBean[size];
        }
    };

    /**
     * registerType is written last as an int and must stay last to match the read side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(userIcon);
        dest.writeString(userGender);
        dest.writeString(userProvince);
        dest.writeString(userCity);
        dest.writeInt(registerType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    /**
     * "m" 男，其它为女，空为未知
     */
    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public String getUserProvince() {
        return userProvince;
    }

    public void setUserProvince(String userProvince) {
        this.userProvince = userProvince;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public int getRegisterType() {
        return registerType;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }
}
