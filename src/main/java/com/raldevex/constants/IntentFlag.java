/*
 * Intent extra keys (strings prefixed with "com.raldevex.") and request or result codes (ints).
 * Several of the ints, 18824–18829, equal values in EventCode, so the two sets must not be
 * compared with each other.
 */
package com.raldevex.constants;

public interface IntentFlag
{
    String OBJECT = "com.raldevex.OBJECT";
    String TYPE = "com.raldevex.TYPE";
    String VACCINE_INFO = "com.raldevex.VACCINE_INFO";

    String ME_ABOUT_US = "com.raldevex.ME_ABOUT_US";
    String ME_APP_INTRO = "com.raldevex.ME_APP_INTRO";

    String LOGIN_USERNAME = "com.raldevex.LOGIN_USERNAME";
    String LOGIN_TYPE_REGISTER = "com.raldevex.LOGIN_TYPE_REGISTER";
    String LOGIN_TYPE_FORGET_PASSWORD = "com.raldevex.LOGIN_TYPE_FORGET_PASSWORD";

    String HOME_BABY_TYPE_ADD = "com.raldevex.HOME_BABY_TYPE_ADD";
    String HOME_BABY_TYPE_EDIT = "com.raldevex.HOME_BABY_TYPE_EDIT";
    String HOME_BABY_TYPE_BIND = "com.raldevex.HOME_BABY_TYPE_BIND";

    String NEED_BIND_BABY = "com.raldevex.NEED_BIND_BABY";


    /**
     * 添加宝宝的请求码
     */
    int HOME_BABY_REQUEST_ADD = 18822;

    /**
     * 编辑宝宝的请求码
     */
    int HOME_BABY_REQUEST_EDIT = 18823;
    /**
     * Shares 18829 with no other code in this interface, but is distinct from both baby request
     * codes.
     */
    int HOME_ADD_BABY_INFO_RECORD = 18829;

    /**
     * Request code for permission requests. Its outcome is reported by one of the three codes
     * below.
     */
    int PERMISSION_REQUEST = 18825;

    int BLUETOOTH_STATE = 18824;

    /**
     * Extra key for the list of permissions. The next key carries their names.
     */
    String PERMISSION_LIST = "com.raldevex.PERMISSION_LIST";

    String PERMISSION_LIST_NAME = "com.raldevex.PERMISSION_LIST_NAME";

    /**
     * All granted, some granted, or none granted.
     */
    int PERMISSION_ALL = 18826;
    int PERMISSION_PART = 18827;
    int PERMISSION_ALL_NO = 18828;

}
