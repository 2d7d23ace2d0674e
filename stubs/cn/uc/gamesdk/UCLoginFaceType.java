// Stand-in for the UC game SDK (a sign-in and billing service, not part of this project): called members only.
package cn.uc.gamesdk;

public enum UCLoginFaceType {
    USE_WIDGET
}
