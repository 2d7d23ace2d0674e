// Stand-in for the UC game SDK (a sign-in and billing service, not part of this project): called members only.
package cn.uc.gamesdk.info;

public class FeatureSwitch {
    public final boolean first;
    public final boolean second;

    public FeatureSwitch(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}
