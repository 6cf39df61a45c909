/*
 * Stand-in for the ad service (AdMob interstitials) behind AdmobManager: it loads and shows no ad,
 * and the game goes on.
 */
package zenvaren.hoc.general;

import android.app.Activity;

public class AdmobManager {

    public static void doInitialize(Activity activity) {
    }

    public static void doLoadInterstitialAd(Activity activity) {
    }

    public static void doShowInterstitialAd(Activity activity) {
    }
}
