/*
 * Plain entity that mirrors one USER row field for field, with a getter and a setter for each of
 * its sixteen fields. UserDao builds it through the all-argument constructor when reading and
 * binds its fields by index when writing, so the constructor's parameter order has to match that
 * column order. The id is a nullable Long, which lets an unsaved user be told apart from a stored
 * one. UserUtils looks users up by accessToken.
 */
package com.raldevex.db;

/**
 * 登录用户（表 USER，见 UserDao）；babys 为当前宝宝 MyUserData.BabysBean 的 JSON
 */
public class User {
    /**
     * Null until the user is inserted; UserDao.updateKeyAfterInsert then writes the new row id
     * here.
     */
    private Long id;
    private String accessToken;
    private String phoneNumber;
    private int gender;
    private String icon;
    private int type;
    private String city;
    private String babys;
    private int babyNum;
    private int tubNum;
    /**
     * Stored as INTEGER 1 for true and 0 for false.
     */
    private boolean enable;
    private String mykodaId;
    private String shareurl;
    /**
     * The upper-case field name carries over unchanged as the VIP property and column in UserDao.
     */
    private int VIP;
    private String username;
    private int isAnswer;

    /**
     * Leaves the object fields null, the ints 0 and enable false; readEntity can then fill such an
     * instance in place.
     */
    public User() {
    }

    /**
     * Parameter order is the cursor order read by UserDao.readEntity: id at offset 0 through
     * isAnswer at offset 15.
     */
    public User(Long id, String accessToken, String phoneNumber, int gender, String icon, int type, String city, String babys, int babyNum, int tubNum, boolean enable, String mykodaId, String shareurl, int VIP, String username, int isAnswer) {
        this.id = id;
        this.accessToken = accessToken;
        this.phoneNumber = phoneNumber;
        this.gender = gender;
        this.icon = icon;
        this.type = type;
        this.city = city;
        this.babys = babys;
        this.babyNum = babyNum;
        this.tubNum = tubNum;
        this.enable = enable;
        this.mykodaId = mykodaId;
        this.shareurl = shareurl;
        this.VIP = VIP;
        this.username = username;
        this.isAnswer = isAnswer;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBabys() {
        return babys;
    }

    public void setBabys(String babys) {
        this.babys = babys;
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
     * Named getEnable rather than isEnable; UserDao calls it by this name.
     */
    public boolean getEnable() {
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
}
