package com.telvato.mileagecalculator;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Moves through the app as the system would: starts the launcher that the manifest names, opens
 * each activity that the top one starts, and on Back or finish brings back the one below.
 */
final class Nav {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /** Starts the launcher activity and opens the screen that it starts. */
    static Nav launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("the manifest names a launcher", launcher);
        Nav nav = new Nav();
        nav.push(launcher);
        nav.open();
        return nav;
    }

    Activity top() {
        return stack.peek().get();
    }

    /** Opens the activity that the top one has just started; the top one stops or, if it finished, goes. */
    Activity open() {
        Intent next = shadowOf(top()).getNextStartedActivity();
        assertNotNull(top().getClass().getSimpleName() + " started no activity", next);
        if (top().isFinishing()) stack.pop().pause().stop().destroy();
        else stack.peek().pause().stop();
        return push(next);
    }

    /** The top activity has finished: it goes, and the one below comes back. */
    Activity back() {
        assertTrue(top().getClass().getSimpleName() + " has not finished", top().isFinishing());
        stack.pop().pause().stop().destroy();
        stack.peek().restart().resume();
        idle();
        return top();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity push(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            stack.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        idle();
        return top();
    }
}
