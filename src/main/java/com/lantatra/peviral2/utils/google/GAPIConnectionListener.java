/*
 * Reacts to the Google API client's connection callbacks. Once the client connects, it asks the
 * Google Sign-In API for a silent sign-in with the client held by the extension's Google context.
 * A cached account is handed back to that context, while no account makes the context start the
 * interactive login. A suspended connection is reported to the extension as a google_login status
 * event.
 */
package com.lantatra.peviral2.utils.google;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.lantatra.peviral2.AIRExtensionInterface;

public class GAPIConnectionListener implements GoogleApiClient.ConnectionCallbacks {

    @Override
    public void onConnected(@Nullable Bundle bundle) {


        AIRExtensionInterface.log("connection established ");

        // Try silent sign-in with Google Sign In API
        Auth.GoogleSignInApi.silentSignIn(AIRExtensionInterface.getGoogleContext().getClient())
                .setResultCallback(
                        new ResultCallback<GoogleSignInResult>() {
                            @Override
                            public void onResult(@NonNull GoogleSignInResult googleSignInResult) {
                                // getSignInAccount is null when silent sign-in found no usable
                                // earlier sign-in, so this null check alone chooses between
                                // reusing the account and asking the user.
                                GoogleSignInAccount acct = googleSignInResult.getSignInAccount();
                                if (acct != null) {
                                    AIRExtensionInterface.log("previous authentication exist");
                                    AIRExtensionInterface.getGoogleContext().processAccountData(acct);
                                } else {
                                    AIRExtensionInterface.log("no previous authentication, start login activity");
                                    AIRExtensionInterface.getGoogleContext().startLoginActivity();
                                }
                            }
                        });
    }

    @Override
    public void onConnectionSuspended(int cause) {

        AIRExtensionInterface.log("connection suspended ");

        // The same google_login / "google suspended" pair is also sent for unresolvable connection
        // failures and failed interactive logins, so a listener cannot tell these cases apart by
        // the event alone.
        AIRExtensionInterface.getGoogleContext().dispatchStatusEventAsync("google_login", "google suspended");
    }
}
