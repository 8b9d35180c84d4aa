/*
 * Keeps a static list of live activities, fed by lifecycle callbacks that init registers, and
 * finishes some or all of them on request. Activities are appended in onActivityCreated and
 * removed in onActivityDestroyed, so the list is in creation order. init must run before the list
 * holds anything. The finish methods only request finishing and leave the removal to the destroy
 * callback.
 */
package com.syrirex.LiuZhou.uitls;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理，按创建顺序记录存活的 Activity
 */
public class ActivityUtils {

    private static final List<Activity> activities = new ArrayList<>();

    public static void init(Application application) {
        activities.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    public static void finishAllActivities() {
        // Loops over a copy because each finish leads to onActivityDestroyed removing that
        // activity from the shared list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * 关闭除最新创建的以外的全部 Activity
     */
    public static void finishAllActivitiesExceptNewest() {
        List<Activity> list = new ArrayList<>(activities);
        // Stops one short of the end, which spares the newest. With zero or one tracked activity
        // the bound is -1 or 0, so nothing is finished.
        for (int i = 0; i < list.size() - 1; i++) {
            list.get(i).finish();
        }
    }
}
