/*
 * Lets Robolectric tests drive screens by visible text; tap and next drain the main looper through
 * idle before the test reads views, and await keeps idling until a condition holds.
 */
package com.yi.qi.jiaoshi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Runs the main looper, waits, finds and taps views by text. */
final class Ui {
    static void idle() {
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times 20 ms apart, about five seconds, idling so work posted from
        // background threads runs; the assert fails the test on timeout.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static View find(View view, String text) {
        // Depth-first, so the first match in child order wins; null when no view's whole text
        // equals the string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static void tap(View root, String text) {
        // Climbs to the nearest clickable ancestor, since text often sits in a label inside a
        // clickable row; text that matches nothing gives null and then a NullPointerException.
        View view = find(root, text);
        while (!view.hasOnClickListeners() && !view.isClickable()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String title(Activity activity) {
        return ((QMUITopBarLayout) activity.findViewById(R.id.topbar)).getTopBar().getTitle().toString();
    }

    /** Starts the activity that from asked for, as Android would. */
    static Activity next(Activity from) throws Exception {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Builds the class the intent names, passing that same intent so its extras arrive, and
        // setup takes the activity to resumed.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
