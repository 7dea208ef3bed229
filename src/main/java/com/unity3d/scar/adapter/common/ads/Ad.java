package com.unity3d.scar.adapter.common.ads;

import android.app.Activity;

/**
 * An ad that can be loaded and then shown.
 */
public interface Ad {

    void loadAd(AdLoadCallback adLoadCallback);

    void show(Activity activity);

}
