/*
 * Bridges the game SDK and MainActivity: it initializes the SDK, runs the SDK login, checks the
 * returned session id against a remote URL on a worker thread, and starts payments. The integer
 * "intent" extra picks the action. With no extras the activity initializes the SDK unless its task
 * already holds other activities. SDK calls are moved onto the UI thread. Results reach
 * MainActivity either through an explicit Intent after init, or as Messages sent to
 * MainActivity.sHandlerMain; one of these carries a user-center object that MainActivity drives
 * later. Role data pushed through that object is kept in static fields and read by pay.
 */
package com.evmeren.msg.sl;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.joypie.operators.GameRole;
import com.joypie.operators.IUserCenter;
import com.joypie.sanguo.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DummyActivity extends Activity {
    /**
     * Spells this class's fully qualified name; startGameActivity hands it to MainActivity as the
     * "LauncherClass" extra.
     */
    private static final String myName = "com.evmeren.msg.sl.DummyActivity";
    
    /**
     * Parsed reply of the login check. result stays -1 when the body is empty or is not JSON. A
     * result of 0 fills ucid and nickName, and 1 fills errorCode and errorMsg. Any other value
     * leaves every string null.
     */
    static class ServerResponse {
        public int result = -1;
        public String errorCode;
        public String errorMsg;
        public String ucid;
        public String nickName;
    }
    
    /**
     * These three ids are copied into the GameParamInfo built in initSDK.
     */
    private static final int cpId = 32652;
    private static final int gameId = 538010;
    private static final int serverId = 3082;
    /**
     * The role fields are static, so every instance shares them. pushGameRoleInfo of the
     * user-center object writes them and pay reads them; until then pay sends role id "0", grade
     * "0" and an empty role name.
     */
    private static String roleName = "";
    private static int roleId = 0;
    private static int roleLevel = 0;
    /**
     * For example, uid "123" becomes game user id "auc_123" in loginGame.
     */
    private static final String gameUserChannelPrefix = "auc_";    // Prefix for the game user id.
    /**
     * handleLogin appends the session id as a plain query string, giving for example loginCheckURL
     * + "?sid=abc".
     */
    private static final String loginCheckURL = "https://pay.example:8081/msga/uclogin";
    
    // create
    @Override
    protected void onCreate(Bundle savedInstance) {
        Log.i("SANGUO", "DummyActivity:  onCreate");
        super.onCreate(savedInstance);
        // The action is dispatched on every create and again from onRestart, so returning to this
        // activity runs the same action again.
        handleActivity();
        Log.i("SANGUO", "DummyActivity  onCreate end");
    }
    
    private void handleActivity() {
        Log.i("SANGUO", "DummyActivity:  handleActivity");
        Bundle bundle = getIntent().getExtras();
        // The default of 5 selects SDK initialization when the activity starts without extras.
        int  intentArg = 5;
        if( bundle != null ) {
            // If extras exist but lack the "intent" key, Bundle.getInt returns 0, which runs the
            // login path.
            intentArg = bundle.getInt("intent");
            handleAppStartIntent(intentArg);
        }
        else {
            ActivityManager am = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
            Log.i("SANGUO", "DummyActivity:  numActivities="+am.getRunningTasks(1).get(0).numActivities);
            // Without extras, a top task holding more than one activity makes this instance finish
            // instead of initializing the SDK a second time.
            if( am.getRunningTasks(1).get(0).numActivities > 1 )
                finish();
            else
                handleAppStartIntent(intentArg);
        }
        Log.i("SANGUO", "DummyActivity:  handleActivity end");    
    }
    
    @Override
    protected void onRestart() {
        Log.i("SANGUO", "DummyActivity:  onRestart");
        super.onRestart();
        // The action is dispatched again from the same launch intent on each restart.
        handleActivity();
        Log.i("SANGUO", "DummyActivity:  onRestart end");
    }
    
    @Override
    protected void onDestroy() {
        Log.i("SANGUO", "DummyActivity:  onDestroy");
        super.onDestroy();
        Log.i("SANGUO", "DummyActivity:  onDestroy end");
    }
    
    @Override
    protected void onStart() {
        Log.i("SANGUO", "DummyActivity:  onStart");
        super.onStart();
        Log.i("SANGUO", "DummyActivity:  onStart end");
    }
    
    @Override
    protected void onStop() {
        Log.i("SANGUO", "DummyActivity:  onStop");
        super.onStop();
        Log.i("SANGUO", "DummyActivity:  onStop end");
    }
    @Override
    protected void onPause() {
        Log.i("SANGUO", "DummyActivity:  onPause");
        super.onPause();
        Log.i("SANGUO", "DummyActivity:  onPause end");
    }
    
    @Override
    protected void onResume() {
        Log.i("SANGUO", "DummyActivity:  onResume");
        super.onResume();
        Log.i("SANGUO", "DummyActivity:  onResume end");
    }
    
    /**
     * Maps the action code. 0 and 1 both log in and 2 pays. 5 and 6 initialize the SDK and carry
     * the code on, so it reaches MainActivity as its "intent" extra. Any other code does nothing
     * and leaves the activity open.
     */
    void handleAppStartIntent(int intentArg) {
        Log.i("SANGUO", "DummyActivity  handleAppStartIntent intentArg="+intentArg);
        switch( intentArg ) {
        case 0:
            invokeDoLogin();
            break;            
        case 1:
            invokeDoLogin();
            break;
        case 2:
            invokeDoPay();
            break;
        case 5:
            invokeDoInitSDK(intentArg);
            break;
        case 6:
            invokeDoInitSDK(intentArg);
            break;
        default:
            break; 
        }
        Log.i("SANGUO", "DummyActivity : handleAppStartIntent end");
    }
    
    void invokeDoInitSDK(final int intentArg) {
        Log.i("SANGUO", "DummyActivity  invokeDoInitSDK");
        // runOnUiThread runs the task at once when already on the UI thread and otherwise posts
        // it, so the SDK always sees UI-thread calls.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initSDK(intentArg);
            }
        });
        Log.i("SANGUO", "DummyActivity  invokeDoInitSDK end");
    }
    
    void invokeDoLogin() {
        Log.i("SANGUO", "DummyActivity  invokeDoLogin");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                login();
            }
        });
        Log.i("SANGUO", "DummyActivity  invokeDoLogin end");
    }
    
    void invokeDoLogout() {
        Log.i("SANGUO", "DummyActivity  invokeDoLogout");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logout();
            }
        });
        Log.i("SANGUO", "DummyActivity  invokeDoLogout end");
    }
    
    void invokeDoPay() {
        Log.i("SANGUO", "DummyActivity  invokeDoPay");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pay();
            }
        });
        Log.i("SANGUO", "DummyActivity  invokeDoPay end");
    }
    
    /**
     * Called from the SDK init callback, which need not arrive on the UI thread, so the activity
     * switch is posted there.
     */
    void invokeDoStartGame(final int intentArg) {
        Log.i("SANGUO", "DummyActivity  invokeDoStartGame");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startGameActivity(intentArg);
            }
        });
        Log.i("SANGUO", "DummyActivity  invokeDoStartGame end");
    }
    
    /**
     * Orientation, the logout listener and the login UI mode are set before initSDK is called.
     * Only an init result of 0 leads on to startGameActivity; any other code is just logged and
     * this activity stays open.
     */
    void initSDK(final int intentArg) {
        Log.i("SANGUO", "DummyActivity: initSDK ...");
        GameParamInfo gpi = new GameParamInfo();
        gpi.setCpId(cpId);
        gpi.setGameId(gameId);
        gpi.setServerId(serverId);
        gpi.setFeatureSwitch(new FeatureSwitch(true, false));
        
        try{
            UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
            UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>(){
                public void callback(int code, String msg){
                    Log.i("SANGUO", "DummyActivity: invoke SDK logout return: code="+code+", msg="+msg);
                }
            });
            UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
            Log.i("SANGUO", "DummyActivity invoke sdk init");
            // The init callback closes over the original action code, so for example 6 arrives in
            // MainActivity's extras as intent=6.
            UCGameSDK.defaultSDK().initSDK(this, UCLogLevel.DEBUG, false, gpi, new UCCallbackListener<String>(){                  
                public void callback(int code, String msg){
                    Log.i("SANGUO", "DummyActivity invoke SDK init return: code="+code+", msg="+msg);
                    switch( code ) {
                    case 0:
                        {
                            invokeDoStartGame(intentArg);
                        }
                        break;                                        
                    }
                }
            });
        } catch (UCCallbackListenerNullException e) {
            // If the SDK rejects a listener, the trace is logged and the game activity is never
            // started.
            e.printStackTrace();
        }
        Log.i("SANGUO", "DummyActivity: initSDK end");
    }
    
    /**
     * Static so that the user-center object can pass in MainActivity. Only code -702 acts: it
     * terminates the game when act is MainActivity and finishes act when it is this class. Any
     * other activity type, and any other code, only produces a log line.
     */
    static void exitSDK(final Activity act) {
        Log.i("SANGUO", "DummyActivity: exitSDK...");
        UCGameSDK.defaultSDK().exitSDK(act, new UCCallbackListener<String>(){
            public void callback(int code, String msg){
                Log.i("SANGUO", "DummyActivity: invoke SDK exit return: code="+code+", msg="+msg);
                switch( code ) {
                case -702:
                    {
                        if( act instanceof MainActivity ) {
                            ((MainActivity)act).terminateGame();
                        }
                        else if( act instanceof DummyActivity ) {
                            act.finish();
                        }
                    }
                    break;                                
                }
            }        
        });
        Log.i("SANGUO", "DummyActivity: exitSDK end");
    }
    
    /**
     * On code 0 the SDK session id goes to handleLogin for the server check. On code -600,
     * switchUser runs only when the SDK reports a non-null, empty session id; a null or non-empty
     * id changes nothing.
     */
    void login() {
        Log.i("SANGUO", "DummyActivity: login...");
        try {
            UCGameSDK.defaultSDK().login(DummyActivity.this, new UCCallbackListener<String>() {
                public void callback(int code, String msg) {
                    Log.i("SANGUO", "DummyActivity: invoke SDK login return: code="+code+", msg="+msg);
                    String sid = null;
                    switch( code ) {
                    case 0:
                        {
                            sid = UCGameSDK.defaultSDK().getSid();
                            handleLogin(sid);
                        }
                        break;
                    case -600:
                        {
                            sid = UCGameSDK.defaultSDK().getSid();
                            Log.i("SANGUO", "DummyActivity login exit");
                            if( sid != null && sid.length() == 0 ) {
                                switchUser();
                            }
                        }
                        break;
                    }
                }
            });        
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        }
        Log.i("SANGUO", "DummyActivity: login end");
    }
    
    void logout() {
        Log.i("SANGUO", "DummyActivity: logout...");
        try {
            // A failure to log out is only logged; callers go on regardless.
            UCGameSDK.defaultSDK().logout();
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        }
        Log.i("SANGUO", "DummyActivity: logout end");
    }
    
    /**
     * Logs out first, so the SDK session is gone before MainActivity reacts to the message with
     * arg1 = 1. The activity then finishes.
     */
    void switchUser() {
        Log.i("SANGUO", "DummyActivity: switchUser, first logout...");
        logout();
        // Notify MainActivity.
        Message msg = new Message();
        msg.what = 16711685;
        msg.arg1 = 1;
        MainActivity.sHandlerMain.sendMessage(msg);
        finish();
        
        Log.i("SANGUO", "DummyActivity: switchUser end");
    }
    
    /**
     * Runs on the UI thread after a failed server check. It starts the SDK exit with this
     * activity, sends MainActivity the exit message and finishes at once, without waiting for the
     * exit callback.
     */
    void exitApp() {
        Log.i("SANGUO", "DummyActivity: exitApp...");
        logout();
        exitSDK(this);
        
        // Notify MainActivity to exit app.
        Message msg = new Message();        
        msg.what = 16711683;
        MainActivity.sHandlerMain.sendMessage(msg);
        finish();        
        Log.i("SANGUO", "DummyActivity: exitApp end");
    }
    
    void pay() {
        Bundle bundle = getIntent().getExtras();
        // Only money and orderId feed the payment; userName, userId and nickName are only logged.
        // getInt yields 0 when "money" is missing.
        int money = bundle.getInt("money");        
        String orderId = bundle.getString("orderId");
        String userName=  bundle.getString("userName");
        String userId = bundle.getString("userId");
        String nickName = bundle.getString("nickName");
        Log.i("SANGUO", "DummyActivity: pay... money="+money+", orderId="+orderId
                +", userName="+userName+", userId="+userId+", nickName="+nickName);
        
        PaymentInfo pInfo = new PaymentInfo();
        pInfo.setAllowContinuousPay(false);
        pInfo.setCustomInfo("");
        // The server id sent is 0, the custom info is empty, and the role data comes from the
        // static fields set by pushGameRoleInfo.
        pInfo.setServerId(0);
        pInfo.setRoleId(String.valueOf(roleId));
        pInfo.setRoleName(roleName);
        pInfo.setGrade(String.valueOf(roleLevel));
        pInfo.setAmount(money);
        pInfo.setTransactionNumCP(orderId);
        try {
            // The callback only logs: 0 is logged as success, -500 as the user leaving the pay
            // screen, and any other code as an error.
            UCGameSDK.defaultSDK().pay(getApplicationContext(), pInfo, new UCCallbackListener<OrderInfo>(){
                public void callback(int statuscode, OrderInfo orderInfo) {
                    Log.i("SANGUO", "DummyActivity: invoke SDK pay return: statuscode=" + statuscode);
                    switch (statuscode) {
                    case 0:
                        Log.i("SANGUO", "DummyActivity: PayCallBack success.");
                        break;
                    case -500:
                        Log.i("SANGUO", "DummyActivity: PayCallBack user exit pay interface");
                        break;
                    default:
                        Log.e("SANGUO", "DummyActivity: PayCallBack failed. ret="+statuscode);
                        break;
                    }
                }                
            });
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        }
        // The activity finishes as soon as the pay call returns, without waiting for the payment
        // callback.
        finish();
        Log.i("SANGUO", "DummyActivity: sdk pay invoke end");
    }
    
    /**
     * The server check runs on a new thread because Android refuses network access on the main
     * thread. Timeouts are 15 s to connect and 20 s to read. Any exception, such as a timeout or
     * an HTTP error status thrown by getInputStream, leaves sr null, and the login then counts as
     * failed.
     */
    void handleLogin(final String sid) {
        Log.i("SANGUO", "DummyActivity: handleLogin");
        
        // Thread method.
        Runnable run = new Runnable() {
            @Override
            public void run() {            
                ServerResponse sr = null;
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(loginCheckURL+"?sid="+sid);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(20000);
                    
                    InputStream is = conn.getInputStream();
                    int pageSize = 1024*4;
                    byte[] data = new byte[pageSize];
                    ByteArrayOutputStream json = new ByteArrayOutputStream();
                    int current = 0;
                    // Reads the body in 4 KB chunks until read returns -1, so a reply of any
                    // length is collected whole before parsing.
                    while( (current = is.read(data, 0, data.length)) != -1 ) {
                        json.write(data, 0, current);
                    }
                    
                    sr = parseServerResponse(json.toString());
                }
                catch (Exception e) {
                    Log.e("SANGUO", e.toString());
                    e.printStackTrace();
                }
                finally {
                    // disconnect runs in finally, so the connection is released on both success
                    // and failure.
                    if (conn != null) conn.disconnect();
                }
                
                // Only result 0 counts as success. A null sr, result -1 from empty or bad JSON, 1,
                // or any other value runs exitApp, which is posted to the UI thread.
                if( sr != null && sr.result == 0 ) {
                    Log.i("SANGUO", "DummyActivity: AuthServer login success. StartGame.");
                    // sr.ucid is passed as both uid and userName, so loginGame stores the same
                    // value under "userId" and "userName".
                    handleServerResponse(sid, sr.ucid, sr.ucid, sr.nickName);
                }
                else {
                    // A null sr logs both error fields as null.
                    String errorCode = (sr != null) ? sr.errorCode : null;
                    String errorMsg = (sr != null) ? sr.errorMsg : null;
                    Log.e("SANGUO", "DummyActivity: AuthServer failed errorCode="+errorCode+", errorMsg="+errorMsg);                    
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            exitApp();
                        }
                    });
                }
            }
        };
        // Start thread.
        Thread thread = new Thread(run);
        thread.start();
        Log.i("SANGUO", "DummyActivity: handleLogin end");
    } 
    
    /**
     * do/while(false) lets the empty check break straight to the return, giving result -1 for null
     * or empty data. optInt returns -1 when "result" is missing or not numeric. optString returns
     * "" for absent keys, so {"result":1,"errorCode":"E1"} gives errorMsg "". Malformed JSON is
     * logged and the response built so far is returned.
     */
    private ServerResponse parseServerResponse(String data) {
        Log.i("SANGUO", "DummyActivity: parseServerResponse: data="+data);
        ServerResponse sr = new ServerResponse();
        do {
            if( TextUtils.isEmpty(data) ) break;
            
            try {
                JSONObject json = new JSONObject(data);
                int result = json.optInt("result", -1);
                sr.result = result;
                Log.i("SANGUO", "DummyActivity: AuthServer retcode "+result);
                if( result == 0 ) {
                    sr.ucid = json.optString("ucid");
                    sr.nickName = json.optString("nickName");
                }
                else if( result == 1 ) {
                    sr.errorCode = json.optString("errorCode");
                    sr.errorMsg = json.optString("errorMsg");
                }
            }
            catch( JSONException e ) {
                Log.e("SANGUO", "DummyActivity: AuthServer json "+e.toString());
                e.printStackTrace();
            }
        } while(false);
        return sr;
    }
    
    /**
     * Called from the worker thread, so loginGame is posted to the main looper, where it can
     * finish the activity and talk to MainActivity's handler.
     */
    private void handleServerResponse(final String sid, final String uid, final String userName, final String nickName) {
        Log.i("SANGUO", "DummyActivity: handleServerResponse...");
        // Post to UI thread.
        Handler hdl = new Handler(Looper.getMainLooper());
        hdl.post(new Runnable() {
            @Override
            public void run() {                     
                loginGame(sid, uid, userName, nickName);
            }
        });
        Log.i("SANGUO", "DummyActivity: handleServerResponse end");
    }
    
    /**
     * Finishes after the start, so this activity is not left underneath MainActivity.
     */
    void startGameActivity(int appStartIntent) {
        Log.i("SANGUO", "DummyActivity: startGameActivity...");
        Bundle bundle = new Bundle();
        bundle.putInt("intent", appStartIntent);
        bundle.putString("LauncherClass", myName);
        Intent i = new Intent(this, MainActivity.class);
        i.putExtras(bundle);
        startActivity(i);
        finish();
        Log.i("SANGUO", "DummyActivity: startGameActivity end");
    }    
    
    /**
     * The user-center message is sent before the login data. Both go to the same handler and are
     * queued in that order, so MainActivity receives the user center before the login map. The
     * TreeMap keeps its keys sorted.
     */
    void loginGame(String sid, String uid, String userName, String nickName) {
        Log.i("SANGUO", "DummyActivity: loginGame...");
        
        // Register user center.
        registerUserCenter();
        
        // Pass to mainactivity.
        TreeMap<String, String> data = new TreeMap<String, String>();
        data.put("accessToken", sid);
        data.put("userName", userName);
        data.put("userId", uid);
        data.put("nickName", nickName);
        // For example, uid "42" gives gameUserId "auc_42".
        String gameUserId = gameUserChannelPrefix+uid;
        data.put("gameUserId", gameUserId);
        Log.i("SANGUO", "DummyActivity. loginGame: userId="+uid+", userName="+userName+", nickName="+nickName+", gameUserId="+gameUserId);
        Message msg = new Message();
        msg.what = 16711920;
        msg.obj = data;
        MainActivity.sHandlerMain.sendMessage(msg);
        
        finish();
        Log.i("SANGUO", "DummyActivity: loginGame end");
    }
    
    /**
     * Sends MainActivity an IUserCenter that wraps the SDK float button, exit flow and role
     * reporting. create must run first, because show, hide and destroy pass the activity that
     * create stores.
     */
    private void registerUserCenter() {
        Message msg = new Message();
        msg.what = 16711921;
        msg.obj = new IUserCenter() {
            Activity  activity;
            @Override
            public void create(Context ctx) {
                Log.i("SANGUO", "DummyActivity: UserCenter create...");
                // The context given to create must be an Activity; the cast throws
                // ClassCastException otherwise.
                activity = (Activity)ctx;
                createFloatButton();
                Log.i("SANGUO", "DummyActivity: UserCenter create end");
            }

            @Override
            public void show() {
                Log.i("SANGUO", "DummyActivity: UserCenter show...");
                setFloatButtonVisible(true);
                Log.i("SANGUO", "DummyActivity: UserCenter show end");
            }

            @Override
            public void hide() {
                Log.i("SANGUO", "DummyActivity: UserCenter hide...");
                setFloatButtonVisible(false);
                Log.i("SANGUO", "DummyActivity: UserCenter hide end");
            }

            @Override
            public void destroy() {
                Log.i("SANGUO", "DummyActivity: UserCenter destroy...");
                destoryFloatButton();
                Log.i("SANGUO", "DummyActivity: UserCenter destroy end");
            }

            @Override
            public boolean showExitPage(Context ctx) {
                // Starts the SDK exit with the given context, which must be an Activity, and
                // returns false right away; the outcome arrives later through the exitSDK
                // callback.
                exitSDK((Activity)ctx);
                return false;
            }

            @Override
            public boolean hasSDKExitDialog() {
                return true;
            }

            // Stores the role in the static fields that pay reads, then reports it to the SDK. Id,
            // name and level are sent as strings, while the zone fields go in as given. Any
            // exception, including JSONException, is only logged.
            @Override
            public void pushGameRoleInfo(GameRole role) {
                try {
                    DummyActivity.roleId = role.id;
                    DummyActivity.roleName = role.name;
                    DummyActivity.roleLevel = role.level;
                    JSONObject jsonExData = new JSONObject();
                    jsonExData.put("roleId", String.valueOf(role.id));
                    jsonExData.put("roleName", String.valueOf(role.name));
                    jsonExData.put("roleLevel", String.valueOf(role.level));
                    jsonExData.put("zoneId", role.serverId);
                    jsonExData.put("zoneName", role.serverName);
                    UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData); 
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }
            
            // Posts to the UI thread of this DummyActivity instance while passing the stored
            // activity to the SDK. The result code is only logged, and both exception types are
            // caught, so a failed creation leaves no button.
            void createFloatButton() {
                Log.i("SANGUO", "DummyActivity: createFloatButton ...");
                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.i("SANGUO", "DummyActivity: invoke SDK createFloatButton ...");
                        try {
                            UCGameSDK.defaultSDK().createFloatButton(activity, new UCCallbackListener<String>() {
                                @Override
                                public void callback(int statuscode, String data) {
                                    Log.i("SANGUO", "DummyActivity: invoke SDK createFloatButton return: statuscode="+statuscode+", data="+data);
                                }
                            });
                        } catch (UCCallbackListenerNullException e) {
                            e.printStackTrace();
                        } catch (UCFloatButtonCreateException e) {
                            e.printStackTrace();
                        }
                        Log.i("SANGUO", "DummyActivity: invoke SDK createFloatButton end");
                    }
                });
                Log.i("SANGUO", "DummyActivity: createFloatButton end");
            }
            
            // Runs on the UI thread and passes the activity that create stored.
            void destoryFloatButton() {
                Log.i("SANGUO", "DummyActivity: destoryFloatButton ...");
                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.i("SANGUO", "DummyActivity: invoke SDK destoryFloatButton ...");
                        UCGameSDK.defaultSDK().destoryFloatButton(activity);
                        Log.i("SANGUO", "DummyActivity: invoke SDK destoryFloatButton end");
                    }
                });
                Log.i("SANGUO", "DummyActivity: destoryFloatButton end");
            }
            
            // show and hide both arrive here. Each call posts one SDK visibility call with the
            // stored activity.
            void setFloatButtonVisible(final boolean visible) {
                Log.i("SANGUO", "DummyActivity: setFloatButtonVisible ...");
                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.i("SANGUO", "DummyActivity: invoke SDK showFloatButton visible="+visible+"...");
                        try {
                            UCGameSDK.defaultSDK().showFloatButton(activity, 100, 50, visible);
                        } catch (UCCallbackListenerNullException e) {
                            e.printStackTrace();
                        }
                        Log.i("SANGUO", "DummyActivity: invoke SDK showFloatButton end");
                    }
                });
                Log.i("SANGUO", "DummyActivity: setFloatButtonVisible end");
            }
        };
        // MainActivity receives the object in msg.obj and calls its methods itself.
        MainActivity.sHandlerMain.sendMessage(msg);
    }    
}
