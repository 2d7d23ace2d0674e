package com.evmeren.msg.sl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import cn.uc.gamesdk.UCGameSDK;

import com.joypie.sanguo.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DummyActivityTest {
    private final UCGameSDK sdk = UCGameSDK.defaultSDK();

    private static Intent extras(int intentArg) {
        return new Intent(RuntimeEnvironment.getApplication(), DummyActivity.class).putExtra("intent", intentArg);
    }

    private static DummyActivity launcher(Intent intent) {
        return Robolectric.buildActivity(DummyActivity.class, intent).setup().get();
    }

    private static void setTask(int numActivities) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = numActivities;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
    }

    @Test
    public void launchInitsSdkAndStartsGame() {
        setTask(1);
        sdk.gameParamInfo = null;
        DummyActivity launcher = Robolectric.buildActivity(DummyActivity.class).setup().get();
        assertEquals(32652, sdk.gameParamInfo.cpId);
        assertEquals(538010, sdk.gameParamInfo.gameId);
        assertEquals(3082, sdk.gameParamInfo.serverId);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, started.getIntExtra("intent", -1));
        assertEquals("com.evmeren.msg.sl.DummyActivity", started.getStringExtra("LauncherClass"));
        assertTrue(launcher.isFinishing());

        launcher = launcher(extras(6));
        assertEquals(6, shadowOf(launcher).getNextStartedActivity().getIntExtra("intent", -1));
    }

    @Test
    public void launchIntoTaskOfSeveralActivitiesOnlyFinishes() {
        setTask(2);
        DummyActivity launcher = Robolectric.buildActivity(DummyActivity.class).setup().get();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(launcher.isFinishing());
    }
}
