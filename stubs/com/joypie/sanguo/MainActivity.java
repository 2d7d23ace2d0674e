// Stand-in for the game's main activity (the game is not part of this project, not rebuilt):
// it takes the launcher's messages as the game does and keeps what they hand over.
package com.joypie.sanguo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.joypie.operators.IUserCenter;

import java.util.TreeMap;

public class MainActivity extends Activity {
    public static Handler sHandlerMain;
    public IUserCenter userCenter;
    public TreeMap<String, String> loginData;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        Log.i("SANGUO", "MainActivity: onCreate extras=" + getIntent().getExtras());
        sHandlerMain = new Handler(Looper.getMainLooper()) {
            @Override
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                Log.i("SANGUO", "MainActivity: message " + msg.what + " arg1=" + msg.arg1 + " obj=" + msg.obj);
                switch (msg.what) {
                case 16711921:
                    userCenter = (IUserCenter) msg.obj;
                    userCenter.create(MainActivity.this);
                    break;
                case 16711920:
                    loginData = (TreeMap<String, String>) msg.obj;
                    break;
                case 16711685:
                    Intent i = new Intent().setClassName(MainActivity.this, getIntent().getStringExtra("LauncherClass"));
                    i.putExtra("intent", msg.arg1);
                    startActivity(i);
                    break;
                case 16711683:
                    terminateGame();
                    break;
                }
            }
        };
    }

    public void terminateGame() {
        Log.i("SANGUO", "MainActivity: terminateGame");
        if (userCenter != null) userCenter.destroy();
        finish();
    }
}
