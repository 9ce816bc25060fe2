/*
 * Builds the parameter maps for click-tracking calls: opening the app, sharing, Bluetooth connect
 * or disconnect, and the about entry. Every map holds the same sign, timestamp, token and action
 * keys, all read from string resources. The open and share maps also add an ext entry holding a
 * JSON object as text. The sign set here is a fixed string; NetUtils.getBaseParam leaves that key
 * out of its signed string and overwrites it with the MD5 of the sorted parameters.
 */
package com.raldevex.url;

import android.content.Context;

import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.utils.MyTimeUtils;
import com.blankj.utilcode.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyClickUrl {

   /**
    * The ext JSON holds the platform "ANDROID" and the app's version name under the type and
    * version keys.
    */
   public static Map<String, Object> open(Context context){
       try {
           JSONObject jsonObject = new JSONObject();
           jsonObject.put(context.getString(R.string.url_base_key_type),"ANDROID");
           jsonObject.put(context.getString(R.string.url_base_key_version),AppUtils.getAppVersionName());
           Map<String, Object> params = new HashMap<>(16);
           params.put(context.getString(R.string.url_base_key_sign), "123456");
           params.put(context.getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
           // A null token stays in the map, but NetUtils.getBaseParam leaves null values out of
           // the signed string.
           params.put(context.getString(R.string.url_base_key_token), MyApplication.getToken());
           params.put(context.getString(R.string.url_key_click_action), context.getString(R.string.url_key_click_open));
           params.put(context.getString(R.string.url_key_click_ext), jsonObject.toString());
           return params;
       } catch (JSONException e) {
           // On a JSONException the map is dropped and null is returned, so callers must check for
           // null.
           e.printStackTrace();
       }
       return null;
   }

   /**
    * type is written into ext under the same key that open uses for "ANDROID", next to a source
    * entry of "app".
    */
   public static Map<String, Object> share(Context context,String type/*分享类型*/){
       try {
           JSONObject jsonObject = new JSONObject();
           jsonObject.put(context.getString(R.string.url_base_key_type),type);//分享的平台
           jsonObject.put(context.getString(R.string.url_base_key_source),"app");//终端类型

           Map<String, Object> params = new HashMap<>(16);
           params.put(context.getString(R.string.url_base_key_sign), "123456");
           params.put(context.getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
           params.put(context.getString(R.string.url_base_key_token), MyApplication.getToken());
           params.put(context.getString(R.string.url_key_click_action), context.getString(R.string.url_key_click_share));
           params.put(context.getString(R.string.url_key_click_ext), jsonObject.toString());
           return params;
       } catch (JSONException e) {
           e.printStackTrace();
       }
        // As in open, a JSONException gives null instead of a map.
        return null;
   }

    /**
     * No ext entry here; isConnect only chooses the action string, connect for true and break for
     * false.
     */
    public static Map<String, Object> bleStatus(Context context, boolean isConnect){
        Map<String, Object> params = new HashMap<>(16);
        params.put(context.getString(R.string.url_base_key_sign), "123456");
        params.put(context.getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        params.put(context.getString(R.string.url_base_key_token), MyApplication.getToken());
        params.put(context.getString(R.string.url_key_click_action), context.getString(isConnect?R.string.url_key_click_connect:R.string.url_key_click_break));
        return params;
    }


    /**
     * Same four keys as bleStatus, with the about action and no ext entry.
     */
    public static Map<String, Object> about(Context context){
        Map<String, Object> params = new HashMap<>(16);
        params.put(context.getString(R.string.url_base_key_sign), "123456");
        params.put(context.getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        params.put(context.getString(R.string.url_base_key_token), MyApplication.getToken());
        params.put(context.getString(R.string.url_key_click_action), context.getString(R.string.url_key_click_about));
        return params;
    }
}
