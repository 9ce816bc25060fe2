/*
 * Carries the parsed list of explanation videos and makes each entry Parcelable so it can be
 * passed in an Intent. Each entry writes its five strings in one fixed order and reads them back
 * in the same order. contentImage is kept as raw text, and nothing in this class parses it.
 */
package com.raldevex.module.facility.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 设备说明视频列表（introduce/listAll 的 data）
 */
public class ExplainBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一条说明视频，作为 Intent 参数传给详情页；contentImage 为 ExplainImgs 的 JSON 文本
     */
    public static class ListBean implements Parcelable {

        private String title;
        private String viewImage;
        private String contentVideo;
        private String postUrl;
        private String contentImage;

        /**
         * Reads fields in exactly the order writeToParcel writes them; adding or reordering a
         * field must change both places, or every later string shifts into the wrong field, since
         * all five are strings.
         */
        protected ListBean(Parcel in) {
            title = in.readString();
            viewImage = in.readString();
            contentVideo = in.readString();
            postUrl = in.readString();
            contentImage = in.readString();
        }

        /**
         * Required by Parcelable so the system can rebuild entries from a Parcel; newArray only
         * allocates, leaving every slot null.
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

        public String getTitle() {
            return title;
        }

        public String getViewImage() {
            return viewImage;
        }

        public String getContentVideo() {
            return contentVideo;
        }

        public String getPostUrl() {
            return postUrl;
        }

        public String getContentImage() {
            return contentImage;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(viewImage);
            dest.writeString(contentVideo);
            dest.writeString(postUrl);
            dest.writeString(contentImage);
        }
    }
}
