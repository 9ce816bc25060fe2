/*
 * Holds the user profile that the login and avatar-update requests deliver and that
 * saveUserDataToDB persists, with one nested BabysBean for the child's details. The outer class is
 * a plain getter/setter bean and does not implement Parcelable. Only BabysBean does, so only the
 * child record can pass through a Parcel on its own. Its writeToParcel and its Parcel constructor
 * must handle the same eight fields in the same order, and CREATOR rebuilds beans through that
 * constructor.
 */
package com.raldevex.module.login.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description: Model层返回的数据
 */
public class MyUserData {

    //手机号
    private String phoneNumber;
    //0:女，1：男
    private int gender;
    //头像地址
    private String icon;
    //注册类型（1：快速；2：手机；3：wechat；4：qq；5：weibo）
    private int type;
    //返回的token
    private String accessToken;
    //宝宝数量
    private int babyNum;
    //浴盆数量
    private int tubNum;
    //浴盆激活状态（0：未激活，1：激活）
    private boolean enable;
    //我的编号
    private String mykodaId;
    //体验卡分享链接
    private String shareurl;
    //VIP会员有效期 0 不是VIP  1 是VIP
    private int VIP;

    private String username;
    /**
     * isAnswer : 是否已经答完相关问题,如果未完（跳转问题页面）
     * city : 城市
     */

    private int isAnswer;
    private String city;
    /**
     * Holds one BabysBean object, the only nested object in this class and the only part that can
     * be written to a Parcel.
     */
    private BabysBean babys;
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Returns the stored registration code as is; nothing here checks that it lies in the 1 to 5
     * range listed on the field.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getBabyNum() {
        return babyNum;
    }

    public void setBabyNum(int babyNum) {
        this.babyNum = babyNum;
    }

    public int getTubNum() {
        return tubNum;
    }

    public void setTubNum(int tubNum) {
        this.tubNum = tubNum;
    }

    /**
     * The activation state is stored as a boolean, so the 0 and 1 states in the field note
     * correspond to false and true here.
     */
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getMykodaId() {
        return mykodaId;
    }

    public void setMykodaId(String mykodaId) {
        this.mykodaId = mykodaId;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    /**
     * No boolean helper exists; the int is returned as stored, so a value other than 0 or 1 passes
     * through unchanged.
     */
    public int getVIP() {
        return VIP;
    }

    public void setVIP(int VIP) {
        this.VIP = VIP;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(int isAnswer) {
        this.isAnswer = isAnswer;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public BabysBean getBabys() {
        return babys;
    }

    public void setBabys(BabysBean babys) {
        this.babys = babys;
    }

    /**
     * Child record that can be sent through an Android Parcel. The numeric measurements are
     * doubles, the birthday is kept as an unparsed String, and id and gender are ints.
     */
    public static class BabysBean implements Parcelable{
        /**
         * babyWeight : 宝宝体重
         * babyHeadSize : 宝宝头围
         * babyHeight : 宝宝身高
         * babyBirthday : 宝宝的出生年月
         * icon : 宝宝头像
         * babyName : 宝宝的姓名
         * id : 宝宝的id
         * babyGender : 宝宝的性别
         */

        private double babyWeight;    //宝宝体重
        private double babyHeadSize;  //宝宝头围
        private double babyHeight;    //宝宝身高
        private String babyBirthday;    //宝宝的出生年月
        private String icon;      //宝宝头像
        private String babyName;    //宝宝的姓名
        private int id;  //宝宝的id
        private int babyGender; //宝宝的性别


    /**
     * Fills all eight fields at once, in the same order that writeToParcel writes them.
     */
    public BabysBean(double babyWeight, double babyHeadSize, double babyHeight, String babyBirthday, String icon, String babyName, int id, int babyGender) {
        this.babyWeight = babyWeight;
        this.babyHeadSize = babyHeadSize;
        this.babyHeight = babyHeight;
        this.babyBirthday = babyBirthday;
        this.icon = icon;
        this.babyName = babyName;
        this.id = id;
        this.babyGender = babyGender;
    }

    /**
     * Leaves the doubles at 0.0, the ints at 0 and the strings null, so a bean can be created
     * empty and then filled through the setters.
     */
    public BabysBean() {
        }

        public double getBabyWeight() {
            return babyWeight;
        }

        public void setBabyWeight(double babyWeight) {
            this.babyWeight = babyWeight;
        }

        public double getBabyHeadSize() {
            return babyHeadSize;
        }

        public void setBabyHeadSize(double babyHeadSize) {
            this.babyHeadSize = babyHeadSize;
        }

        public double getBabyHeight() {
            return babyHeight;
        }

        public void setBabyHeight(double babyHeight) {
            this.babyHeight = babyHeight;
        }

        public String getBabyBirthday() {
            return babyBirthday;
        }

        public void setBabyBirthday(String babyBirthday) {
            this.babyBirthday = babyBirthday;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getBabyName() {
            return babyName;
        }

        public void setBabyName(String babyName) {
            this.babyName = babyName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getBabyGender() {
            return babyGender;
        }

        public void setBabyGender(int babyGender) {
            this.babyGender = babyGender;
        }


        /**
         * Returns 0 because none of the fields holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes three doubles, then three strings, then two ints, and ignores flags. The Parcel
         * constructor reads the values back purely by position. For example, weight 3.5, head size
         * 34.0 and height 50.0 return to the same fields only while both sides keep the same
         * sequence. Adding or reordering a field on one side shifts every later read.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.babyWeight);
            dest.writeDouble(this.babyHeadSize);
            dest.writeDouble(this.babyHeight);
            // Parcel.writeString accepts null and readString returns null for it, so a missing
            // birthday, icon or name round-trips as null.
            dest.writeString(this.babyBirthday);
            dest.writeString(this.icon);
            dest.writeString(this.babyName);
            dest.writeInt(this.id);
            dest.writeInt(this.babyGender);
        }


        /**
         * Parcel-reading constructor, called here only by CREATOR. It must mirror writeToParcel
         * field for field.
         */
        protected BabysBean(Parcel in) {
            this.babyWeight = in.readDouble();
            this.babyHeadSize = in.readDouble();
            this.babyHeight = in.readDouble();
            this.babyBirthday = in.readString();
            this.icon = in.readString();
            this.babyName = in.readString();
            this.id = in.readInt();
            this.babyGender = in.readInt();
        }

        /**
         * Android looks up this public static CREATOR field to rebuild a Parcelable.
         * createFromParcel delegates to the Parcel constructor.
         */
        public static final Creator<BabysBean> CREATOR = new Creator<BabysBean>() {
        @Override
        public BabysBean createFromParcel(Parcel source) {
            return new BabysBean(source);
        }

        @Override
        public BabysBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new BabysBean[size];
        }
    };
}

}
