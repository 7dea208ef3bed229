/*
 * Stand-in for the Google sign-in client: silent sign-in fails with status 4 (sign-in required),
 * and the sign-in intent opens SignInStandInActivity, which comes back cancelled.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInStandInActivity.class);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        return new Task<>(null, new ApiException(4, "sign-in required"));
    }
}
