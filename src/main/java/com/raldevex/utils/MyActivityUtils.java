/*
 * Keeps a static list of live activities and can finish each one that is not an instance of a
 * given class, subclasses included.
 */
package com.raldevex.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈：BaseActivity 创建时放入，销毁时移除
 */
public class MyActivityUtils {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭除 cls 之外的所有 Activity
     */
    public static void finishToActivity(Class<?> cls) {
        // Iterates over a copy, so add or remove calls made while finishing cannot break the loop
        // with a ConcurrentModificationException. Activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!cls.isInstance(activity) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
