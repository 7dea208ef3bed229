/* Stand-in for a signed-in Google account; the stand-in sign-in never makes one. */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}
