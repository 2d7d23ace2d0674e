/*
 * Runs the app once the way the home screen starts it and streams its log to standard output. It
 * sets up a single-activity task, sends a MAIN intent to DummyActivity, then builds the game from
 * the intent the launcher started; nothing is asserted.
 */
package com.evmeren.msg.sl;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.joypie.sanguo.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The start: runs the app as Android's launcher does (mvn test -Dtest=Launch), printing its log. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        // Robolectric keeps log lines in memory; setting this stream also prints them as they are
        // written.
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // One activity in the task makes the launcher start the game instead of only finishing.
        task.numActivities = 1;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        Intent main = Intent.makeMainActivity(new ComponentName(app, DummyActivity.class));
        DummyActivity launcher = Robolectric.buildActivity(DummyActivity.class, main).setup().get();
        // Robolectric records started activities but does not run them, so the game is built here
        // from the recorded intent, which carries "intent" 5 and LauncherClass.
        Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
    }
}
