/*
 * Carries a parsed list of articles; each entry is Parcelable so a detail screen can receive it
 * through an Intent. An entry writes an int, six strings and a byte in one fixed order and reads
 * them back in that order. showCollect is the only field with a setter, so the client can change
 * the collect state of an entry after parsing.
 */
package com.raldevex.module.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 文章列表（article/listOld、article/searchOld、article/collectionList 的 data）
 */
public class Article {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一篇文章，作为 Intent 参数传给详情页。showCollect 只在客户端使用（收藏列表的收藏状态）
     */
    public static class ListBean implements Parcelable {

        private int id;
        private String title;
        private String content;
        private String createDate;
        private String writer;
        private String writerIcon;
        private String articleLink;
        private boolean showCollect;

        /**
         * Order must mirror writeToParcel: id first, then the six strings, then the flag byte; any
         * mismatch shifts values into the wrong fields.
         */
        protected ListBean(Parcel in) {
            id = in.readInt();
            title = in.readString();
            content = in.readString();
            createDate = in.readString();
            writer = in.readString();
            writerIcon = in.readString();
            articleLink = in.readString();
            // Any non-zero byte reads as true; writeToParcel only writes 1 or 0.
            showCollect = in.readByte() != 0;
        }

        /**
         * Required by Parcelable to rebuild entries from a Parcel; newArray returns an array of
         * nulls.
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

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getWriter() {
            return writer;
        }

        public String getWriterIcon() {
            return writerIcon;
        }

        public String getArticleLink() {
            return articleLink;
        }

        public boolean isShowCollect() {
            return showCollect;
        }

        /**
         * Changes only this object; an entry rebuilt from a Parcel is a new object created by the
         * Parcel constructor, so the sender's copy keeps its old value.
         */
        public void setShowCollect(boolean showCollect) {
            this.showCollect = showCollect;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(createDate);
            dest.writeString(writer);
            dest.writeString(writerIcon);
            dest.writeString(articleLink);
            // The flag travels as one byte, 1 for true and 0 for false, and is decoded by the != 0
            // test in the Parcel constructor.
            dest.writeByte((byte) (showCollect ? 1 : 0));
        }
    }
}
