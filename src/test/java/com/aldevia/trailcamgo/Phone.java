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
    /** Intents the app sent out of itself (share sheet, app store, browser...), oldest first. */
    public final List<Intent> sentOut = new ArrayList<>();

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
            } else if (next != null) {
                sentOut.add(next);
            }
            while (!mStack.isEmpty() && mStack.peek().get().isFinishing()) {
                Activity done = mStack.pop().pause().stop().destroy().get();
                if (!mStack.isEmpty()) {
                    deliverResult(mStack.peek().get(), done);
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

    /** Taps the row of a list (ListView, GridView...) that shows this text or id, as a finger on that row would. */
    public void tapItem(String textOrId) throws Exception {
        View v = waitFor(textOrId, 5000);
        while (v != null && !(v.getParent() instanceof android.widget.AdapterView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("No list row: " + textOrId + "\n" + screen());
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        settle(100);
    }

    /** Taps where this text or id shows, as a finger would: the innermost clickable view holding it gets the click. */
    public void press(String textOrId) throws Exception {
        View v = waitFor(textOrId, 5000);
        while (v != null && !v.isClickable()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("Nothing to press: " + textOrId + "\n" + screen());
        }
        v.performClick();
        settle(100);
    }

    /** Drags a finger from the top of this view down over half its height (pull to refresh). */
    public void pull(String id) throws Exception {
        View v = waitFor(id, 5000);
        if (v == null) {
            throw new AssertionError("Nothing to pull: " + id + "\n" + screen());
        }
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 1, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, x, 1 + i * v.getHeight() / 20f, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 176, android.view.MotionEvent.ACTION_UP, x, 1 + v.getHeight() / 2f, 0));
        for (int i = 0; i < 20; i++) {
            settle(50);
            endViewAnimations(v);
        }
    }

    // Robolectric runs a view animation but does not draw, and drawing is what tells the view that it ended
    // (View.onAnimationEnd, e.g. the refresh spinner then starts the refresh): do that part here.
    private static void endViewAnimations(View v) throws Exception {
        android.view.animation.Animation a = v.getAnimation();
        if (a != null && a.hasEnded()) {
            java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(v);
            v.clearAnimation();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                endViewAnimations(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /**
     * Robolectric has no GPU, so a TextureView never gets its surface: hands each shown one (that has a size) the
     * surface the display would, through its SurfaceTextureListener.
     */
    public void giveSurfaces() {
        List<View> views = new ArrayList<>();
        collect(current().getWindow().getDecorView(), views);
        for (View v : views) {
            if (v instanceof android.view.TextureView && v.getWidth() > 0 && v.getHeight() > 0
                    && ((android.view.TextureView) v).getSurfaceTextureListener() != null) {
                ((android.view.TextureView) v).getSurfaceTextureListener().onSurfaceTextureAvailable(
                        new android.graphics.SurfaceTexture(false), v.getWidth(), v.getHeight());
            }
        }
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

    // An activity started for a result hands its result back to the one below it, as the system does.
    private static void deliverResult(Activity to, Activity done) {
        try {
            shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } catch (RuntimeException notStartedForResult) {
            // nothing to hand back
        }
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
