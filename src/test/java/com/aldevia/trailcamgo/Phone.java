package com.aldevia.trailcamgo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Drives the app as a person on a phone would, under Robolectric: starts each activity the app asks for,
 * lets the main looper run while background work (the cloud calls) finishes, taps views by their text or
 * id, types into fields and reads the screen. Used by the tests and by the start.
 */
public class Phone {
    private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<>();

    /** Starts the LAUNCHER activity of the manifest. */
    public Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        return start(main.setClassName(main.getPackage(), found.get(0).activityInfo.name));
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        if (!mStack.isEmpty() && !mStack.peek().get().isFinishing()) {
            mStack.peek().pause();
        }
        mStack.push(controller);
        controller.setup();
        settle(100);
        return controller.get();
    }

    public Activity current() {
        return mStack.isEmpty() ? null : mStack.peek().get();
    }

    /** Runs the main looper for about {@code ms} milliseconds of real time, following new and finished activities. */
    public void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
            }
            while (!mStack.isEmpty() && mStack.peek().get().isFinishing()) {
                mStack.pop().pause().stop().destroy();
                if (!mStack.isEmpty()) {
                    mStack.peek().resume();
                }
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** Waits up to {@code ms} for a view with this text or id to show on the screen. */
    public View waitFor(String textOrId, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        View v;
        while ((v = find(textOrId)) == null && System.currentTimeMillis() < end) {
            settle(50);
        }
        return v;
    }

    public void tap(String textOrId) throws Exception {
        View v = waitFor(textOrId, 5000);
        if (v == null) {
            throw new AssertionError("Nothing to tap: " + textOrId + "\n" + screen());
        }
        v.performClick();
        settle(100);
    }

    public void type(String id, String text) throws Exception {
        View v = waitFor(id, 5000);
        if (!(v instanceof EditText)) {
            throw new AssertionError("No field " + id + "\n" + screen());
        }
        ((EditText) v).setText(text);
    }

    public void back() throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            d.onBackPressed();
        } else if (current() != null) {
            current().onBackPressed();
        }
        settle(100);
    }

    /** The top window's root: a showing dialog, else the current activity. */
    public View top() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            return d.getWindow().getDecorView();
        }
        return current() == null ? null : current().getWindow().getDecorView();
    }

    /** A shown view whose text equals {@code textOrId}, or whose id is "@name". */
    public View find(String textOrId) {
        List<View> views = new ArrayList<>();
        collect(top(), views);
        for (View v : views) {
            if (textOrId.startsWith("@")) {
                if (v.getId() != View.NO_ID && idName(v).equals(textOrId.substring(1))) {
                    return v;
                }
            } else if (v instanceof TextView && textOrId.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        return null;
    }

    /** What the screen shows, one line a view: the activity or dialog, then each text with its id. */
    public String screen() {
        StringBuilder sb = new StringBuilder("[" + (current() == null ? "-" : current().getClass().getSimpleName())
                + (top() != null && current() != null && top() != current().getWindow().getDecorView() ? " + dialog" : "") + "]\n");
        List<View> views = new ArrayList<>();
        collect(top(), views);
        for (View v : views) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                sb.append(v instanceof EditText ? "  field " : v.isClickable() ? "  button " : "  text ")
                        .append(v.getId() != View.NO_ID ? "@" + idName(v) + " " : "")
                        .append('"').append(((TextView) v).getText()).append("\"\n");
            }
        }
        return sb.toString();
    }

    public String text(String id) {
        View v = find(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "";
        }
    }

    private static void collect(View v, List<View> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
