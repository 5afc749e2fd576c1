package com.aldevia.trailcamgo.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the open activities in the order they were created. BaseActivity pushes itself in
 * onCreate and pops itself in onDestroy, so the last entry is the activity on top.
 */
public class FastStackUtil {
    private static FastStackUtil mInstance;
    private final List<Activity> mActivityStack = new ArrayList<>();

    private FastStackUtil() {
    }

    public static synchronized FastStackUtil getInstance() {
        if (mInstance == null) {
            mInstance = new FastStackUtil();
        }
        return mInstance;
    }

    public void push(Activity activity) {
        mActivityStack.add(activity);
    }

    /**
     * Removes the activity from the stack; with needFinish it is also finished. BaseActivity
     * passes false from onDestroy, where the activity is already finishing.
     */
    public void pop(Activity activity, boolean needFinish) {
        mActivityStack.remove(activity);
        if (needFinish && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * The most recently pushed activity, or null when none is open.
     */
    public Activity getCurrent() {
        if (mActivityStack.isEmpty()) {
            return null;
        }
        return mActivityStack.get(mActivityStack.size() - 1);
    }

    /**
     * Finishes every activity on the stack. An activity started just before this call is not yet
     * on the stack, so it survives (the account screens start LoginActivity first).
     */
    public void popAll() {
        List<Activity> activities = new ArrayList<>(mActivityStack);
        mActivityStack.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity except those of the given class, which stay on the stack.
     */
    public void popAllExceptCurrent(Class<?> keepClass) {
        Iterator<Activity> iterator = mActivityStack.iterator();
        List<Activity> toFinish = new ArrayList<>();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (!activity.getClass().equals(keepClass)) {
                iterator.remove();
                toFinish.add(activity);
            }
        }
        for (Activity activity : toFinish) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
