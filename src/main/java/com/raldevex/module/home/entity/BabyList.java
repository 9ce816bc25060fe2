/*
 * Holds a list of baby profiles, each a BabyBean with avatar, nickname and birthday strings plus
 * weight and height doubles. A BabyBean can be built empty, from a nickname alone, from all five
 * values, or from a Parcel. The Parcel constructor reads fields in the same order that
 * writeToParcel writes them, so a bean sent through a Parcel and rebuilt by CREATOR keeps all five
 * values.
 */
package com.raldevex.module.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BabyList {

    /**
     * Stays null until setBabies is called, and the getter hands back the stored reference itself
     * rather than a copy, so changes made by callers show up here.
     */
    private List<BabyBean> babies;

    public List<BabyBean> getBabies() {
        return babies;
    }

    public void setBabies(List<BabyBean> babies) {
        this.babies = babies;
    }

    public static class BabyBean implements Parcelable{

        private String avatar;
        private String nickname;
        private String birthday;
        private double weight;
        private double height;

        public BabyBean() {}

        /**
         * Sets only the nickname, leaving avatar and birthday null and weight and height at 0.0.
         */
        public BabyBean(String nickname) {
            this.nickname = nickname;
        }

        public BabyBean(String avatar, String nickname, String birthday, double weight, double height) {
            this.avatar = avatar;
            this.nickname = nickname;
            this.birthday = birthday;
            this.weight = weight;
            this.height = height;
        }

        /**
         * Reads three strings and then two doubles, matching the order in writeToParcel.
         * Reordering either side alone would shift each later value into the wrong field.
         */
        public BabyBean(Parcel in) {
            avatar = in.readString();
            nickname = in.readString();
            birthday = in.readString();
            weight = in.readDouble();
            height = in.readDouble();
        }

        /**
         * Android uses this to rebuild BabyBean objects from a Parcel; createFromParcel simply
         * delegates to the Parcel constructor.
         */
        public static final Creator<BabyBean> CREATOR = new Creator<BabyBean>() {
            @Override
            public BabyBean createFromParcel(Parcel in) {
                return new BabyBean(in);
            }

            @Override
            public BabyBean[] newArray(int size) {
                return new BabyBean[size];
            }
        };

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public double getWeight() {
            return weight;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public double getHeight() {
            return height;
        }

        public void setHeight(double height) {
            this.height = height;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the bean carries no file descriptors, only strings and doubles.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(avatar);
            dest.writeString(nickname);
            dest.writeString(birthday);
            dest.writeDouble(weight);
            dest.writeDouble(height);
        }
    }
}
