// Stand-in for the UC game SDK (a sign-in and billing service, not part of this project): called members only.
// It shows no screen: a run plays the person at the sign-in screen with signIn(), and reads back
// what the app handed over from the public fields. Billing answers unpaid unless a test calls setPaying(true).
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

public class UCGameSDK {
    private static final UCGameSDK sdk = new UCGameSDK();

    public GameParamInfo gameParamInfo;
    public UCOrientation orientation;
    public UCLoginFaceType loginFaceType;
    public PaymentInfo paymentInfo;
    public String extendDataType;
    public JSONObject extendData;
    public boolean floatButtonCreated;
    public boolean floatButtonVisible;
    public int floatButtonX;
    public int floatButtonY;
    private UCCallbackListener<String> logoutListener;
    private String sid;
    private boolean paying;

    public static UCGameSDK defaultSDK() {
        return sdk;
    }

    /** The person at the sign-in screen signs in with this session id; null: nobody signs in. */
    public void signIn(String sid) {
        this.sid = sid;
    }

    /** Only a test's own call makes billing pay. */
    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    private static void check(Object listener) throws UCCallbackListenerNullException {
        if (listener == null) throw new UCCallbackListenerNullException();
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }

    public void setLoginUISwitch(UCLoginFaceType loginFaceType) {
        this.loginFaceType = loginFaceType;
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        logoutListener = listener;
    }

    public void initSDK(Context ctx, UCLogLevel level, boolean debug, GameParamInfo info,
            UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        gameParamInfo = info;
        listener.callback(0, "init cpId=" + info.cpId + " gameId=" + info.gameId + " serverId=" + info.serverId);
    }

    public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        listener.callback(sid == null ? -600 : 0, getSid());
    }

    public String getSid() {
        return sid == null ? "" : sid;
    }

    public void logout() throws UCCallbackListenerNullException {
        String ended = getSid();
        sid = null;
        if (logoutListener != null) logoutListener.callback(0, "logout sid=" + ended);
    }

    public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
        listener.callback(-702, "exit confirmed");
    }

    public void pay(Context ctx, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        paymentInfo = info;
        if (paying) listener.callback(0, new OrderInfo(info.transactionNumCP, info.amount));
        else listener.callback(-500, null);
    }

    public void submitExtendData(String type, JSONObject data) {
        extendDataType = type;
        extendData = data;
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        check(listener);
        floatButtonCreated = true;
        floatButtonVisible = false;
        listener.callback(0, "float button created");
    }

    public void showFloatButton(Activity activity, int x, int y, boolean visible) throws UCCallbackListenerNullException {
        floatButtonX = x;
        floatButtonY = y;
        floatButtonVisible = floatButtonCreated && visible;
    }

    public void destoryFloatButton(Activity activity) {
        floatButtonCreated = false;
        floatButtonVisible = false;
    }
}
