/*
 * Pairs a totalNum count with a list of DoctorAdviceByBabyListBean entries, each holding a name,
 * an id and a notReadedNum. Both classes are Parcelable and have only protected Parcel
 * constructors. The outer writeToParcel sends totalNum and then the list through writeTypedList,
 * and the outer constructor reads them back with createTypedArrayList and the inner CREATOR.
 */
package com.raldevex.module.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecordMsg  implements Parcelable {

    /**
     * Stored and written on its own. It is not computed from the list size, so it can differ from
     * the number of entries.
     */
    private int totalNum;
    private List<DoctorAdviceByBabyListBean> doctorAdviceByBabyList;

    protected RecordMsg(Parcel in) {
        totalNum = in.readInt();
        // Reads the list after totalNum, mirroring writeToParcel. If a null list was written, this
        // gives back null rather than an empty list.
        doctorAdviceByBabyList = in.createTypedArrayList(DoctorAdviceByBabyListBean.CREATOR);
    }

    public static final Creator<RecordMsg> CREATOR = new Creator<RecordMsg>() {
        @Override
        public RecordMsg createFromParcel(Parcel in) {
            return new RecordMsg(in);
        }

        @Override
        public RecordMsg[] newArray(int size) {
            return new RecordMsg[size];
        }
    };

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public List<DoctorAdviceByBabyListBean> getDoctorAdviceByBabyList() {
        return doctorAdviceByBabyList;
    }

    public void setDoctorAdviceByBabyList(List<DoctorAdviceByBabyListBean> doctorAdviceByBabyList) {
        this.doctorAdviceByBabyList = doctorAdviceByBabyList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalNum);
        // Writes a count and then each entry's name, id and notReadedNum through the entry's
        // writeToParcel.
        dest.writeTypedList(doctorAdviceByBabyList);
    }

    /**
     * One entry: a name, an id and a notReadedNum count. No arithmetic is done on the count here.
     */
    public static class DoctorAdviceByBabyListBean implements Parcelable {

        private String name;
        private int id;
        private int notReadedNum;

        /**
         * Reads name, id and notReadedNum in the order writeToParcel writes them.
         */
        protected DoctorAdviceByBabyListBean(Parcel in) {
            name = in.readString();
            id = in.readInt();
            notReadedNum = in.readInt();
        }

        public static final Creator<DoctorAdviceByBabyListBean> CREATOR = new Creator<DoctorAdviceByBabyListBean>() {
            @Override
            public DoctorAdviceByBabyListBean createFromParcel(Parcel in) {
                return new DoctorAdviceByBabyListBean(in);
            }

            @Override
            public DoctorAdviceByBabyListBean[] newArray(int size) {
                return new DoctorAdviceByBabyListBean[size];
            }
        };

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getNotReadedNum() {
            return notReadedNum;
        }

        public void setNotReadedNum(int notReadedNum) {
            this.notReadedNum = notReadedNum;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the Parcel constructor above.
            dest.writeString(name);
            dest.writeInt(id);
            dest.writeInt(notReadedNum);
        }
    }
}
