/*
 * Carries a parsed list of tips, and each entry is a Parcelable passed to a detail screen. Entries
 * can come from the parsed response or be built by hand through the no-argument constructor and
 * setters. Each entry writes its id and then four strings, and the Parcel constructor reads them
 * back in that order.
 */
package com.raldevex.module.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 小贴士列表（tips/listOld、tips/searchOld 的 data）
 */
public class Tips {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一条小贴士，作为 Intent 参数传给详情页；content 为 TipsInfo 的 JSON 数组。疫苗详情也借用它
     */
    public static class ListBean implements Parcelable {

        private int id;
        private String title;
        private String text;
        private String content;
        private String createDate;

        /**
         * Lets callers assemble an entry field by field; every string stays null and id stays 0
         * until set.
         */
        public ListBean() {
        }

        /**
         * Order must mirror writeToParcel: the int id first, then title, text, content and
         * createDate; a change on one side only shifts every later string.
         */
        protected ListBean(Parcel in) {
            id = in.readInt();
            title = in.readString();
            text = in.readString();
            content = in.readString();
            createDate = in.readString();
        }

        /**
         * Required by Parcelable to rebuild entries from a Parcel; newArray leaves every slot
         * null.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        /**
         * id has only this setter, yet it is still written to and read from the parcel, so a value
         * set here reaches the detail screen's copy.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getContent() {
            return content;
        }

        /**
         * Stored as given; nothing in this class parses or checks the JSON text.
         */
        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeString(text);
            dest.writeString(content);
            dest.writeString(createDate);
        }
    }
}
