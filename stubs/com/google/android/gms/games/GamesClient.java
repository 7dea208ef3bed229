/* Stand-in for the Play Games client: popup placement, which the stand-in never shows. */
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {
    public void setViewForPopups(View view) {
    }

    public void setGravityForPopups(int gravity) {
    }
}
