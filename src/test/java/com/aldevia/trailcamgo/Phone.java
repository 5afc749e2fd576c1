package com.aldevia.trailcamgo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowChoreographer;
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
    /** The phones of the running test; Robolectric gives each test a new Application. */
    private static final List<Phone> sOpen = new ArrayList<>();
    private static android.app.Application sApp;

    /** Native graphics (as in the start): frames are drawn for real, and come as the clock runs. */
    private final boolean mPacedFrames = ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE;

    /** Closes what an earlier test left open, so its screens no longer hear the static buses. */
    public Phone() {
        if (sApp != RuntimeEnvironment.getApplication()) {
            for (Phone left : sOpen) {
                while (!left.mStack.isEmpty()) {
                    try {
                        left.close();
                    } catch (RuntimeException ignored) {
                        // its receivers went with the earlier test's Application
                    }
                }
            }
            sOpen.clear();
            sApp = RuntimeEnvironment.getApplication();
        }
        sOpen.add(this);
        // Where frames are drawn for real (native graphics, as in the start), they come one at a time as the clock
        // runs, as on a phone: a screen that cancels its frames (the splash screen holding its content back while
        // the screen it hands on to opens) then waits for the next one rather than asking for it at once for ever.
        if (mPacedFrames) {
            ShadowChoreographer.setPaused(true);
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Rebuilds());
        }
    }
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
        // The new screen gets its own copy, its extras through a Parcel, as the system hands them on.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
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

    /**
     * Closes every screen still open, top first, as leaving the app would. Call it when a test ends: an
     * activity left alive stays subscribed to static buses (EventBus, AppCompat's night mode) and is
     * recreated or called from the next test.
     */
    public void close() {
        boolean top = true;
        while (!mStack.isEmpty()) {
            ActivityController<? extends Activity> c = mStack.pop();
            if (top) {
                c.pause();
                top = false;
            }
            c.stop().destroy();
        }
    }

    public Activity current() {
        return mStack.isEmpty() ? null : mStack.peek().get();
    }

    /** Runs the main looper for about {@code ms} milliseconds of real time, following new and finished activities. */
    public void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (mPacedFrames) {
                ShadowChoreographer.setPaused(true);
            }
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

    /** Waits up to {@code ms} for an activity of this class to be the current one; returns the current one. */
    public Activity waitFor(Class<? extends Activity> activity, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!activity.isInstance(current()) && System.currentTimeMillis() < end) {
            settle(50);
        }
        return current();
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

    /** Taps the view with this text or id; a disabled one does nothing, as under a finger. */
    public void tap(String textOrId) throws Exception {
        View v = waitFor(textOrId, 5000);
        if (v == null) {
            throw new AssertionError("Nothing to tap: " + textOrId + "\n" + screen());
        }
        if (v.isEnabled()) {
            v.performClick();
        }
        settle(100);
    }

    /** Taps the row of a list (ListView, GridView, RecyclerView...) that shows this text or id, as a finger on that row would. */
    public void tapItem(String textOrId) throws Exception {
        View v = waitFor(textOrId, 5000);
        while (v != null && !(v.getParent() instanceof android.widget.AdapterView)) {
            if (v.getParent() instanceof androidx.recyclerview.widget.RecyclerView) {
                v.performClick();
                settle(100);
                return;
            }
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

    /** Touches and holds the view showing {@code from}, drags it over the (list row of the) view showing {@code to}, lets go. */
    public void drag(String from, String to) throws Exception {
        View a = waitFor(from, 5000);
        View b = waitFor(to, 5000);
        if (a == null || b == null) {
            throw new AssertionError("Nothing to drag: " + from + " -> " + to + "\n" + screen());
        }
        View root = top();
        int[] pa = new int[2];
        int[] pb = new int[2];
        a.getLocationInWindow(pa);
        b.getLocationInWindow(pb);
        float x = pa[0] + a.getWidth() / 2f;
        float y = pa[1] + a.getHeight() / 2f;
        // Over the far end of the target's row, where a dragged row takes the target's place.
        View row = b;
        while (row.getParent() instanceof View && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView
                || row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        row = row.getParent() instanceof View ? row : b;
        row.getLocationInWindow(pb);
        float ty = pb[1] > y ? pb[1] + row.getHeight() - 2 : pb[1] + 2;
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        settle(1000);
        for (int i = 1; i <= 20; i++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(),
                    android.view.MotionEvent.ACTION_MOVE, x, y + (ty - y) * i / 20, 0));
            settle(50);
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, x, ty, 0));
        settle(500);
    }

    // Robolectric runs a view animation but does not draw, and drawing is what tells the view that it ended
    // (View.onAnimationEnd, e.g. the refresh spinner then starts the refresh): do that part here.
    private static void endViewAnimations(View v) throws Exception {
        org.robolectric.shadows.ShadowView shadow = shadowOf(v);
        List<android.view.animation.Animation> started = shadow.getAnimations();
        if (!started.isEmpty() && started.get(started.size() - 1).hasEnded()) {
            shadow.clearAnimations();
            java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(v);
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
                android.graphics.SurfaceTexture surface = new android.graphics.SurfaceTexture(false);
                ((android.view.TextureView) v).setSurfaceTexture(surface);
                ((android.view.TextureView) v).getSurfaceTextureListener().onSurfaceTextureAvailable(surface, v.getWidth(), v.getHeight());
            }
        }
    }

    /**
     * Waits up to {@code ms} for a shown TextureView's picture (getBitmap: what it puts on the display) to have a
     * centre pixel that passes {@code centre}; returns whether one did.
     */
    public boolean waitForPicture(java.util.function.IntPredicate centre, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            List<View> views = new ArrayList<>();
            collect(current().getWindow().getDecorView(), views);
            for (View v : views) {
                android.graphics.Bitmap picture = v instanceof android.view.TextureView ? ((android.view.TextureView) v).getBitmap() : null;
                if (picture != null && centre.test(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2))) {
                    return true;
                }
            }
            settle(100);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** Picks the item with this title in the popup menu shown last, as a finger on it would. */
    public void tapMenu(String title) throws Exception {
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        android.view.Menu menu = popup == null ? null : popup.getMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            if (menu.getItem(i).isVisible() && title.contentEquals(menu.getItem(i).getTitle())) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                popup.dismiss();
                settle(100);
                return;
            }
        }
        throw new AssertionError("No menu item: " + title);
    }

    /** Taps an action of the current screen's toolbar (options) menu by its id; "@home" is the Up arrow. */
    public void tapAction(String id) throws Exception {
        Activity a = current();
        int resId = id.equals("@home") ? android.R.id.home : a.getResources().getIdentifier(id.substring(1), "id", a.getPackageName());
        shadowOf(a).clickMenuItem(resId);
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
        // A popup menu shown over the current activity (e.g. the home screen's "+" menu).
        android.widget.PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p != null && p.isShowing() && p.getContentView() != null && p.getContentView().getContext() == current()) {
            return p.getContentView().getRootView();
        }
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

    // Robolectric rebuilds a screen (recreate: font size, language, theme) in one go and gives the new window its
    // focus at once, which needs the window drawn: while a screen is created again from its saved state, frames come
    // at once; they come one at a time again from the next step of the clock (settle).
    private static final class Rebuilds implements android.app.Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPreCreated(Activity activity, android.os.Bundle saved) {
            if (saved != null && ShadowChoreographer.isPaused()) {
                ShadowChoreographer.setPaused(false);
                org.robolectric.shadows.ShadowSystemClock.advanceBy(ShadowChoreographer.getFrameDelay()); // the frame waiting for the clock
            }
        }

        @Override public void onActivityCreated(Activity activity, android.os.Bundle saved) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, android.os.Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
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
