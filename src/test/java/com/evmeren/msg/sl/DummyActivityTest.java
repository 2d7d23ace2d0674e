package com.evmeren.msg.sl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.PaymentInfo;

import com.joypie.operators.GameRole;
import com.joypie.operators.IUserCenter;
import com.joypie.sanguo.MainActivity;
import com.joypie.server.LoginCheckServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DummyActivityTest {
    /**
     * defaultSDK always returns the same instance, so values set in one test are still there in
     * the next; tests clear the fields they check.
     */
    private final UCGameSDK sdk = UCGameSDK.defaultSDK();
    private LoginCheckServer server;

    @After
    public void stopServer() {
        // Stopping after each test lets the next one bind 8081 again; server is null when a test
        // built none or already stopped it itself.
        if (server != null) server.stop();
    }

    /**
     * Builds the launcher's intent; the "intent" extra picks its job, for example 0 to sign in or
     * 2 to pay.
     */
    private static Intent extras(int intentArg) {
        return new Intent(RuntimeEnvironment.getApplication(), DummyActivity.class).putExtra("intent", intentArg);
    }

    /**
     * setup runs create, start and resume, so whatever the launcher does on start has already run
     * when this returns.
     */
    private static DummyActivity launcher(Intent intent) {
        return Robolectric.buildActivity(DummyActivity.class, intent).setup().get();
    }

    /**
     * Launches the game as the launcher does, with "intent" 5 and the launcher's class name, which
     * the game reads when it starts the launcher again; creating it also sets
     * MainActivity.sHandlerMain.
     */
    private static MainActivity game() {
        Intent intent = new Intent().putExtra("intent", 5).putExtra("LauncherClass", DummyActivity.class.getName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Polls for up to 10 s: each round runs what is queued on the main looper, then sleeps 10 ms
     * so results posted later from other threads get handled; the assert fails the test at the
     * deadline.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("no result within 10 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The game asks the launcher to sign in; the person at the SDK's screen signs in with sid. */
    private MainActivity signIn(String sid) throws Exception {
        // One server per test: sid-7 maps to ucid 7 and nickname Liu Bei, and any other sid is
        // refused; a second signIn in the same test reuses it.
        if (server == null) server = new LoginCheckServer(Map.of("sid-7", new String[] {"7", "Liu Bei"}));
        // Created before the launcher so that MainActivity.sHandlerMain is set when the launcher
        // runs.
        MainActivity game = game();
        // Cleared so that floatButtonCreated being true afterwards shows this sign-in created the
        // button, not an earlier test.
        sdk.floatButtonCreated = false;
        sdk.signIn(sid);
        DummyActivity launcher = launcher(extras(0));
        // Ends on either outcome: login data arriving, or the game being ended when the check
        // fails.
        idleUntil(() -> game.loginData != null || game.isFinishing());
        assertTrue(launcher.isFinishing());
        return game;
    }

    private static GameRole role() {
        GameRole role = new GameRole();
        role.id = 12;
        role.name = "Guan Yu";
        role.level = 30;
        role.serverId = 2;
        role.serverName = "S2";
        return role;
    }

    /**
     * Gives ActivityManager one running task with this many activities; the launch tests show the
     * game is started only when the count is 1.
     */
    private static void setTask(int numActivities) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = numActivities;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
    }

    @Test
    public void launchInitsSdkAndStartsGame() {
        setTask(1);
        // Nulled so the values asserted below can only come from this launch's initSDK call.
        sdk.gameParamInfo = null;
        // No intent is given here, so there is no "intent" extra, yet the game is still started
        // with 5.
        DummyActivity launcher = Robolectric.buildActivity(DummyActivity.class).setup().get();
        assertEquals(32652, sdk.gameParamInfo.cpId);
        assertEquals(538010, sdk.gameParamInfo.gameId);
        assertEquals(3082, sdk.gameParamInfo.serverId);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, started.getIntExtra("intent", -1));
        assertEquals("com.evmeren.msg.sl.DummyActivity", started.getStringExtra("LauncherClass"));
        assertTrue(launcher.isFinishing());

        // An explicit extra is passed on unchanged: 6 in, 6 out.
        launcher = launcher(extras(6));
        assertEquals(6, shadowOf(launcher).getNextStartedActivity().getIntExtra("intent", -1));
    }

    @Test
    public void launchIntoTaskOfSeveralActivitiesOnlyFinishes() {
        setTask(2);
        DummyActivity launcher = Robolectric.buildActivity(DummyActivity.class).setup().get();
        // With two activities in the task nothing is started; the launcher only finishes.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void signInHandsLoginDataAndUserCenterToGame() throws Exception {
        MainActivity game = signIn("sid-7");
        // Traced for sid-7: the token is the sid itself, userId and userName both take the ucid 7
        // from the server, and gameUserId is "auc_" plus that ucid, giving "auc_7".
        assertEquals("sid-7", game.loginData.get("accessToken"));
        assertEquals("7", game.loginData.get("userId"));
        assertEquals("7", game.loginData.get("userName"));
        assertEquals("Liu Bei", game.loginData.get("nickName"));
        assertEquals("auc_7", game.loginData.get("gameUserId"));
        assertTrue(game.userCenter != null && sdk.floatButtonCreated);
        assertFalse(game.isFinishing());
    }

    @Test
    public void signInRefusedEndsGame() throws Exception {
        // sid-unknown is not among the server's accounts, so the server answers result 1 with
        // errorCode 11.
        MainActivity game = signIn("sid-unknown");
        assertTrue(game.isFinishing());
        assertNull(game.loginData);
        // getSid gives "" only when the SDK's sid is null, so the refused session was cleared.
        assertEquals("", sdk.getSid());

        // The login server is stopped and nulled before port 8081 is taken again, so @After won't
        // stop it a second time; the HTML server is stopped in finally instead.
        server.stop();
        server = null;
        // Answers every path with 200 and an HTML body, so the check gets a reply that is not
        // JSON; the game must still end with no login data.
        HttpsServer html = HttpsServer.create(new InetSocketAddress("127.0.0.1", 8081), 0);
        html.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        html.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        html.start();
        try {
            MainActivity other = game();
            sdk.signIn("sid-7");
            DummyActivity launcher = launcher(extras(0));
            // Only finishing can end this wait, since no login data is expected.
            idleUntil(other::isFinishing);
            assertTrue(launcher.isFinishing());
            assertNull(other.loginData);
        } finally {
            html.stop(0);
        }
    }

    @Test
    public void signInScreenLeftAsksLauncherToSignInAgain() throws Exception {
        MainActivity game = game();
        // With no sid, the SDK's login calls back with a non-zero code and the sid "".
        sdk.signIn(null);
        DummyActivity launcher = launcher(extras(0));
        // No server runs in this test, so one idle that delivers the queued message is all it
        // waits for.
        shadowOf(Looper.getMainLooper()).idle();
        // The game, not the launcher, starts the next activity: a new DummyActivity with "intent"
        // 1, while the game itself stays open.
        Intent again = shadowOf(game).getNextStartedActivity();
        assertEquals(DummyActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(1, again.getIntExtra("intent", -1));
        assertTrue(launcher.isFinishing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void payCarriesAmountOrderAndRole() throws Exception {
        // The payment's role fields below come from this pushed role.
        signIn("sid-7").userCenter.pushGameRoleInfo(role());
        // Cleared so the log search below only sees lines from this launch.
        ShadowLog.clear();
        // Extra 2 asks for a payment; money 600 and orderId order-1 become amount and
        // transactionNumCP.
        DummyActivity launcher = launcher(extras(2).putExtra("money", 600).putExtra("orderId", "order-1")
                .putExtra("userName", "7").putExtra("userId", "7").putExtra("nickName", "Liu Bei"));
        PaymentInfo info = sdk.paymentInfo;
        assertEquals(600, info.amount);
        assertEquals("order-1", info.transactionNumCP);
        assertEquals("12", info.roleId);
        assertEquals("Guan Yu", info.roleName);
        assertEquals("30", info.grade);
        // setPaying is never called in these tests, so pay answers -500, and the launcher logs
        // that code under tag SANGUO.
        assertTrue(ShadowLog.getLogsForTag("SANGUO").stream()
                .anyMatch(item -> item.msg.equals("DummyActivity: invoke SDK pay return: statuscode=-500")));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void userCenterDrivesFloatButton() throws Exception {
        IUserCenter center = signIn("sid-7").userCenter;
        // show places the button at 100,50, and it is visible only because sign-in created it.
        center.show();
        assertTrue(sdk.floatButtonVisible);
        assertEquals(100, sdk.floatButtonX);
        assertEquals(50, sdk.floatButtonY);
        center.hide();
        assertFalse(sdk.floatButtonVisible);
        // destroy removes the button, so created goes back to false.
        center.destroy();
        assertFalse(sdk.floatButtonCreated);
    }

    @Test
    public void roleInfoGoesToSdk() throws Exception {
        signIn("sid-7").userCenter.pushGameRoleInfo(role());
        // Role id and level arrive as the strings "12" and "30", while serverId arrives as the int
        // zoneId 2.
        assertEquals("loginGameRole", sdk.extendDataType);
        assertEquals("12", sdk.extendData.getString("roleId"));
        assertEquals("Guan Yu", sdk.extendData.getString("roleName"));
        assertEquals("30", sdk.extendData.getString("roleLevel"));
        assertEquals(2, sdk.extendData.getInt("zoneId"));
        assertEquals("S2", sdk.extendData.getString("zoneName"));
    }

    @Test
    public void exitPageEndsGameOrLauncher() throws Exception {
        MainActivity game = signIn("sid-7");
        assertTrue(game.userCenter.hasSDKExitDialog());
        // Ending the game also removes the float button, as destroy does in the test above.
        game.userCenter.showExitPage(game);
        assertTrue(game.isFinishing());
        assertFalse(sdk.floatButtonCreated);

        // With the launcher as the context, the exit page finishes the launcher instead of the
        // game.
        DummyActivity launcher = launcher(extras(3));
        game.userCenter.showExitPage(launcher);
        assertTrue(launcher.isFinishing());
    }
}
