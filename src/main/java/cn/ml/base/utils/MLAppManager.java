/*
 * Keeps one process-wide stack of live activities so that every screen can be closed at once.
 * Screens register when created and unregister when destroyed. AppExit finishes each activity that
 * is not already finishing and then empties the stack.
 */
package cn.ml.base.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Activity 栈管理: 界面在创建时 addActivity, 销毁时 removeActivity
 */
public class MLAppManager {
    private static MLAppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    /**
     * Lazy singleton, synchronized so that two threads cannot each create a manager.
     */
    public static synchronized MLAppManager getAppManager() {
        if (instance == null)
            instance = new MLAppManager();
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束栈中所有 Activity(进程不退出, 调用者随后可再启动新的界面)
     */
    public void AppExit(Context context) {
        for (Activity activity : activityStack) {
            if (!activity.isFinishing())
                activity.finish();
        }
        activityStack.clear();
    }
}
