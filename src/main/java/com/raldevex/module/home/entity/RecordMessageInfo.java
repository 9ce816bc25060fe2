/*
 * Carries a name, an id, a babyBirthday string and a list of DoctorAdviceListBean entries, and can
 * be passed between Android components as a Parcel. Both classes have only protected Parcel
 * constructors, so code outside this package obtains instances through their CREATOR fields.
 * writeToParcel on the outer object writes its three scalar fields and then hands the list to
 * writeTypedList, which calls each entry's writeToParcel. Reading reverses this with
 * createTypedArrayList and DoctorAdviceListBean.CREATOR, so both the outer and inner field orders
 * must stay matched between reader and writer.
 */
package com.raldevex.module.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecordMessageInfo implements Parcelable {


    private String name;
    private int id;
    private String babyBirthday;
    private List<DoctorAdviceListBean> doctorAdviceList;

    /**
     * Protected and the only constructor, so the class cannot be created empty. Callers outside
     * the package rely on CREATOR.
     */
    protected RecordMessageInfo(Parcel in) {
        name = in.readString();
        id = in.readInt();
        babyBirthday = in.readString();
        // Rebuilds the list by calling DoctorAdviceListBean.CREATOR for each entry. A null list
        // written by writeTypedList comes back as null, not as an empty list.
        doctorAdviceList = in.createTypedArrayList(DoctorAdviceListBean.CREATOR);
    }

    /**
     * Delegates to the protected Parcel constructor and gives Android a way to allocate typed
     * arrays of this class.
     */
    public static final Creator<RecordMessageInfo> CREATOR = new Creator<RecordMessageInfo>() {
        @Override
        public RecordMessageInfo createFromParcel(Parcel in) {
            return new RecordMessageInfo(in);
        }

        @Override
        public RecordMessageInfo[] newArray(int size) {
            return new RecordMessageInfo[size];
        }
    };

    public String getBabyBirthday() {
        return babyBirthday;
    }

    public void setBabyBirthday(String babyBirthday) {
        this.babyBirthday = babyBirthday;
    }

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

    public List<DoctorAdviceListBean> getDoctorAdviceList() {
        return doctorAdviceList;
    }

    public void setDoctorAdviceList(List<DoctorAdviceListBean> doctorAdviceList) {
        this.doctorAdviceList = doctorAdviceList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(id);
        dest.writeString(babyBirthday);
        // Writes the element count first, then each element through its own writeToParcel.
        dest.writeTypedList(doctorAdviceList);
    }

    /**
     * Holds the 19 fields of one list entry: ints for id and babyId, a long for createdAt, two
     * booleans, and strings for the rest, including several image fields. Like the outer class, it
     * can only be built from a Parcel.
     */
    public static class DoctorAdviceListBean  implements Parcelable {
        private int id;
        private String updatedAt;
        private boolean readed;
        private String contentImg;
        private String babyinfoImg;
        private String weightImg;
        private String bmiImg;
        private String heightImg;
        private String adviceDate;
        private boolean isSubmit;
        private int babyId;

        private String allImg;
        private String doctorName;
        private String uuidCode;
        private String adviceContent;
        private String blankAllImg;

        private String headsizeImg;
        /**
         * createdAt is a long while updatedAt is a String, so the two timestamps are read and
         * written with different Parcel calls.
         */
        private long createdAt;
        private String cmrecordImg;


        /**
         * Reads fields in exactly the sequence of writeToParcel below; one field out of place
         * would misread every field after it.
         */
        protected DoctorAdviceListBean(Parcel in) {
            id = in.readInt();
            updatedAt = in.readString();
            // Parcel has no boolean read here, so the flag travels as a byte, and any nonzero byte
            // counts as true.
            readed = in.readByte() != 0;
            contentImg = in.readString();
            babyinfoImg = in.readString();
            weightImg = in.readString();
            bmiImg = in.readString();
            heightImg = in.readString();
            adviceDate = in.readString();
            // Decoded the same way as readed: nonzero means true.
            isSubmit = in.readByte() != 0;
            babyId = in.readInt();
            allImg = in.readString();
            doctorName = in.readString();
            uuidCode = in.readString();
            adviceContent = in.readString();
            blankAllImg = in.readString();
            headsizeImg = in.readString();
            // Read with readLong because createdAt is written with writeLong, placed between
            // headsizeImg and cmrecordImg.
            createdAt = in.readLong();
            cmrecordImg = in.readString();
        }

        public static final Creator<DoctorAdviceListBean> CREATOR = new Creator<DoctorAdviceListBean>() {
            @Override
            public DoctorAdviceListBean createFromParcel(Parcel in) {
                return new DoctorAdviceListBean(in);
            }

            @Override
            public DoctorAdviceListBean[] newArray(int size) {
                return new DoctorAdviceListBean[size];
            }
        };

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public boolean isReaded() {
            return readed;
        }

        public void setReaded(boolean readed) {
            this.readed = readed;
        }

        public String getContentImg() {
            return contentImg;
        }

        public void setContentImg(String contentImg) {
            this.contentImg = contentImg;
        }

        public String getBabyinfoImg() {
            return babyinfoImg;
        }

        public void setBabyinfoImg(String babyinfoImg) {
            this.babyinfoImg = babyinfoImg;
        }

        public String getWeightImg() {
            return weightImg;
        }

        public void setWeightImg(String weightImg) {
            this.weightImg = weightImg;
        }

        public String getBmiImg() {
            return bmiImg;
        }

        public void setBmiImg(String bmiImg) {
            this.bmiImg = bmiImg;
        }

        public String getHeightImg() {
            return heightImg;
        }

        public void setHeightImg(String heightImg) {
            this.heightImg = heightImg;
        }

        public String getAdviceDate() {
            return adviceDate;
        }

        public void setAdviceDate(String adviceDate) {
            this.adviceDate = adviceDate;
        }

        public boolean isIsSubmit() {
            return isSubmit;
        }

        public void setIsSubmit(boolean isSubmit) {
            this.isSubmit = isSubmit;
        }

        public int getBabyId() {
            return babyId;
        }

        public void setBabyId(int babyId) {
            this.babyId = babyId;
        }

        public String getAllImg() {
            return allImg;
        }

        public void setAllImg(String allImg) {
            this.allImg = allImg;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getUuidCode() {
            return uuidCode;
        }

        public void setUuidCode(String uuidCode) {
            this.uuidCode = uuidCode;
        }


        public String getAdviceContent() {
            return adviceContent;
        }

        public void setAdviceContent(String adviceContent) {
            this.adviceContent = adviceContent;
        }

        public String getBlankAllImg() {
            return blankAllImg;
        }

        public void setBlankAllImg(String blankAllImg) {
            this.blankAllImg = blankAllImg;
        }

        public String getHeadsizeImg() {
            return headsizeImg;
        }

        public void setHeadsizeImg(String headsizeImg) {
            this.headsizeImg = headsizeImg;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public String getCmrecordImg() {
            return cmrecordImg;
        }

        public void setCmrecordImg(String cmrecordImg) {
            this.cmrecordImg = cmrecordImg;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the same 19 fields in the same order the Parcel constructor reads them.
            dest.writeInt(id);
            dest.writeString(updatedAt);
            // Stores the boolean as 1 for true and 0 for false, which the reader turns back into a
            // boolean.
            dest.writeByte((byte) (readed ? 1 : 0));
            dest.writeString(contentImg);
            dest.writeString(babyinfoImg);
            dest.writeString(weightImg);
            dest.writeString(bmiImg);
            dest.writeString(heightImg);
            dest.writeString(adviceDate);
            // Same byte encoding as readed, at the position the reader expects.
            dest.writeByte((byte) (isSubmit ? 1 : 0));
            dest.writeInt(babyId);
            dest.writeString(allImg);
            dest.writeString(doctorName);
            dest.writeString(uuidCode);
            dest.writeString(adviceContent);
            dest.writeString(blankAllImg);
            dest.writeString(headsizeImg);
            dest.writeLong(createdAt);
            dest.writeString(cmrecordImg);
        }
    }
}
