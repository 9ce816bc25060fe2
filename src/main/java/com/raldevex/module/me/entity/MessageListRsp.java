/*
 * Models a message list response whose entries expose public fields; MeFeedbackMessageAdapter
 * reads type, imgs, content and createdDate.
 */
package com.raldevex.module.me.entity;

import java.util.List;

public class MessageListRsp {

    public List<ListBean> dataList;

    public static class ListBean {
        public String id;
        public String updatedAt;
        public String userId;
        public String userName;
        public String content;
        public String type;
        public String imgs;
        public String createdDate;
    }
}
