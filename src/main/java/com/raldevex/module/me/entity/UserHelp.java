/*
 * Carries a parsed list of help entries, each a Parcelable with a title and raw JSON text that
 * lists image URLs; there is no public constructor or setter.
 */
package com.raldevex.module.me.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 常用帮助列表 (introduce/listAll_AllData)
 */
public class UserHelp {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Parcelable {
        private String title;
        /**
         * JSON 文本：{"contentImage":["url",...]}
         */
        private String contentImage;

        public String getTitle() {
            return title;
        }

        public String getContentImage() {
            return contentImage;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes title then contentImage; the Parcel constructor reads the same two strings in
         * that order, and a null value stays null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(contentImage);
        }

        protected ListBean(Parcel in) {
            title = in.readString();
            contentImage = in.readString();
        }

        /**
         * Lets Intent extras rebuild entries; newArray returns an array of nulls.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
