// Stand-in for the game (not part of this project, not rebuilt): the types its API gives.
package com.joypie.operators;

import android.content.Context;

public interface IUserCenter {
    void create(Context ctx);
    void show();
    void hide();
    void destroy();
    boolean showExitPage(Context ctx);
    boolean hasSDKExitDialog();
    void pushGameRoleInfo(GameRole role);
}
