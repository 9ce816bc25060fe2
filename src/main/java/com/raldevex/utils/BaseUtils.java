/*
 * Static helpers used across the app: a debounce check for repeated clicks, small list and
 * fragment-argument helpers, a last-known location lookup, the merge-and-store step for the
 * logged-in user, and a whole-window screenshot. The methods share no state except lastClickTime,
 * which only isFastClick reads and writes. saveOrUpdateUserDataToDB is the one that touches the
 * database and MyApplication: it merges incoming fields over the current user, writes the row
 * through UserUtils, then reads it back to set the app's user and token.
 */
package com.raldevex.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.raldevex.LocationBean;
import com.raldevex.MyApplication;
import com.raldevex.db.User;
import com.raldevex.db.UserUtils;
import com.raldevex.module.login.entity.MyUserData;
import com.blankj.utilcode.util.GsonUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * base utils for android
 */
public class BaseUtils {

    /**
     * One timestamp serves the whole process, so a click on any view within 500 ms of a click on
     * another view also counts as fast.
     */
    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 500; // 点击间隔

    /**
     * 是否快速点击
     *
     * @return true表示快速点击
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // The timestamp is updated even when the click is reported as fast, so clicks at 0, 400
        // and 800 ms give false, true, true: a steady tap quicker than 500 ms stays blocked.
        if ((curClickTime - lastClickTime) < MIN_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * fragment添加传值
     *
     * @param fragment
     * @param key
     * @param value
     * @return
     */
    public static Fragment fragmentAddBundle(Fragment fragment, String key, int value) {
        // A new Bundle replaces whatever arguments the fragment had, so only this one int
        // survives; the same fragment instance is returned for chaining.
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 传入集合返回去重复后的集合
     *
     * @param list
     * @param <T>
     * @return
     */
    public static <T> List<T> removeDuplicate(List<T> list) {
        // Duplicates are found by equals and hashCode; the list is cleared and refilled in place,
        // so it must be mutable, and its order afterwards follows HashSet iteration rather than
        // the original order.
        HashSet<T> set = new HashSet<T>(list);
        list.clear();
        list.addAll(set);
        return list;
    }


    /**
     * 去重复(以集合a为标准,去掉集合b存在的项)
     *
     * @param a
     * @param b
     */
    public static <T> void removeDupLicateFromTwoList(List<T> a, List<T> b) {
        // Every copy in a of a value found in b is cleared, so with a = [x, y, x] and b = [x]
        // a ends as [y]. Nulls already in a are dropped as well.
        Map<T, Integer> distinctMap = new HashMap<T, Integer>(b.size());
        for (int i = 0; i < b.size(); i++) {
            // Only the keys matter; the stored index is read just for the null check, so a
            // repeated value in b simply overwrites its entry.
            distinctMap.put(b.get(i), i);
        }
        for (int j = 0; j < a.size(); j++) {
            Integer value = distinctMap.get(a.get(j));
            if (value != null) {
                a.set(j, null);
            }
        }
        // Removal runs from the end so that deleting an element does not shift the indices still
        // to be visited.
        for (int j = a.size() - 1; j >= 0; j--) {
            if (a.get(j) == null) {
                a.remove(j);
            }
        }
    }

    /**
     * Reads only the cached last-known fix and never requests a new one. GPS is preferred over the
     * network provider, and null is returned when no enabled provider fits, when neither location
     * permission is granted on API 23 and up, when there is no cached fix, or when any exception
     * is thrown.
     */
    public static LocationBean getLocation(Context context) {
        try {
            String locationProvider;
            LocationBean locationBean = null;
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) return null;
            List<String> providers = locationManager.getProviders(true);
            if (providers == null) return null;
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                //如果是GPS
                locationProvider = LocationManager.GPS_PROVIDER;
            } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                //如果是Network
                locationProvider = LocationManager.NETWORK_PROVIDER;
            } else {
                return null;
            }
            // 兼容app的android版本
            if (Build.VERSION.SDK_INT >= 23) {
                // 已授予定位权限时才读取位置
                if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // 获取上次最晚位置
                    Location location = locationManager.getLastKnownLocation(locationProvider);
                    if (location != null) {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        locationBean = new LocationBean(latitude, longitude);
                    }
                }
            } else {
                // 获取上次最晚位置
                Location location = locationManager.getLastKnownLocation(locationProvider);
                if (location != null) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    locationBean = new LocationBean(latitude, longitude);
                }
            }

            return locationBean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 更新或保存用户数据
     *
     * @param myUser
     */
    public static void saveOrUpdateUserDataToDB(MyUserData myUser) {
        // The merge base is the in-memory user from MyApplication. Each incoming field wins only
        // when it carries a value: numbers when above zero, strings when not empty, babys when not
        // null (then stored as Gson JSON), and enable only when true. For example gender 0 against
        // a stored gender of 2 keeps 2, and a false enable never replaces a stored true.
        User userFromDB = MyApplication.getCurrentUser();
        User user = new User();
        if (userFromDB != null) {
            //1.判断是否之前数据库未填的数据本次有填写
            int sex = myUser.getGender() > 0 ? myUser.getGender() : userFromDB.getGender();
            String avatar = MyStringUtils.isEmpty(myUser.getIcon()) ? userFromDB.getIcon() : myUser.getIcon();
            int type = myUser.getType() > 0 ? myUser.getType() : userFromDB.getType();
            String city = MyStringUtils.isEmpty(myUser.getCity()) ? userFromDB.getCity() : myUser.getCity();
            String token = MyStringUtils.isEmpty(myUser.getAccessToken()) ? userFromDB.getAccessToken() : myUser.getAccessToken();
            String child = myUser.getBabys() == null ? userFromDB.getBabys() : GsonUtils.getGson().toJson(myUser.getBabys());
            int babyNum = myUser.getBabyNum() > 0 ? myUser.getBabyNum() : userFromDB.getBabyNum();
            int bath = myUser.getTubNum() > 0 ? myUser.getTubNum() : userFromDB.getTubNum();
            boolean enable = myUser.isEnable() ? myUser.isEnable(): userFromDB.getEnable();
            String mykodaId = MyStringUtils.isEmpty(myUser.getMykodaId()) ? userFromDB.getMykodaId() : myUser.getMykodaId();
            String shareurl = MyStringUtils.isEmpty(myUser.getShareurl()) ? userFromDB.getShareurl() : myUser.getShareurl();
            int VIP = myUser.getVIP() > 0 ? myUser.getVIP() : userFromDB.getVIP();
            String username = MyStringUtils.isEmpty(myUser.getUsername()) ? userFromDB.getUsername() : myUser.getUsername();
            int isAnswer = myUser.getIsAnswer() > 0 ? myUser.getIsAnswer() : userFromDB.getIsAnswer();
            String phoneNumber = MyStringUtils.isEmpty(myUser.getPhoneNumber()) ? userFromDB.getPhoneNumber() : myUser.getPhoneNumber();
            //2.本次有值就用本次的，没有就沿用数据库里的
            user.setGender(sex);
            user.setIcon(avatar);
            user.setType(type);
            user.setCity(city);
            user.setAccessToken(token);
            user.setBabys(child);
            user.setBabyNum(babyNum);
            user.setTubNum(bath);
            user.setEnable(enable);
            user.setMykodaId(mykodaId);
            user.setShareurl(shareurl);
            user.setVIP(VIP);
            user.setUsername(username);
            user.setIsAnswer(isAnswer);
            user.setPhoneNumber(phoneNumber);
        } else {
            user.setGender(myUser.getGender());
            user.setIcon(myUser.getIcon());
            user.setType(myUser.getType());
            user.setCity(myUser.getCity());
            user.setAccessToken(myUser.getAccessToken());
            user.setBabys(GsonUtils.getGson().toJson(myUser.getBabys()));
            user.setBabyNum(myUser.getBabyNum());
            user.setTubNum(myUser.getTubNum());
            user.setEnable(myUser.isEnable());
            user.setMykodaId(myUser.getMykodaId());
            user.setShareurl(myUser.getShareurl());
            user.setVIP(myUser.getVIP());
            user.setUsername(myUser.getUsername());
            user.setIsAnswer(myUser.getIsAnswer());
            user.setPhoneNumber(myUser.getPhoneNumber());
        }
        //3.如果之前就存在数据库，那么就更新数据库，但是要先判断令牌是否一致，不一致说明重新登录过
        User userFromDBNew = UserUtils.existsEntity(user.getAccessToken());
        // A row found by this token means the same login, so its id is copied and the row updated;
        // an unknown token means a new login, so every row is deleted before the insert and the
        // table holds one user.
        if (userFromDBNew != null) {
            user.setId(userFromDBNew.getId());
            UserUtils.updateData(user);
        } else {
            //4.如果是重新登录，先删除之前的用户数据再保存新的登录用户数据
            UserUtils.delAll();
            UserUtils.insert(user);
        }
        //5.更新数据和保存数据操作结束以后一定要查询检查一遍数据
        User userFromDBLast = UserUtils.existsEntity(user.getAccessToken());
        // The app's current user and token are set from the row read back, not from the object
        // built above; if the read finds nothing they are left as they were.
        if (userFromDBLast != null) {
            MyApplication.setUser(userFromDBLast);
            MyApplication.setToken(userFromDBLast.getAccessToken());
        }
    }


    /**
     * 全屏Activity截图
     */
    public static Bitmap screenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The decor view covers the whole window; its drawing cache is enabled and built before
        // reading so getDrawingCache holds the rendered contents, which createBitmap turns into
        // the returned Bitmap.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        return Bitmap.createBitmap(view.getDrawingCache());
    }

}
