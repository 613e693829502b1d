/*
 * Hosts the interactive Google sign-in for the extension. The activity shows nothing of its own.
 * Each time onStart runs, it launches the sign-in screen built from the Google context's client.
 * When that screen returns with the RC_SIGN_IN request code, a successful account goes to the
 * context's processAccountData, and any other outcome dispatches a google_login failure event. The
 * activity then finishes in both cases.
 */
package com.lantatra.peviral2.utils.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.lantatra.peviral2.AIRExtensionInterface;
import com.lantatra.peviral2.pecontext.AIRExtensionGoogleContext;

public class GEmptyLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Both Exception and Error are caught, so failing to build or launch the sign-in intent is
        // only logged. The activity then stays open with nothing shown, and no status event is
        // sent.
        try {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(AIRExtensionInterface.getGoogleContext().getClient());
            // The request code must match the check in onActivityResult.
            startActivityForResult(signInIntent, AIRExtensionGoogleContext.RC_SIGN_IN);
        } catch (Exception e)
        {
            AIRExtensionInterface.log("startActivity() failed: " + e.toString());
        }
        catch (Error e)
        {
            AIRExtensionInterface.log("startActivity() failed: " + e.toString());
        }
    }


    @Override
    public void  onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results carrying any other request code fall through untouched, so the activity neither
        // reports nor finishes for them.
        if (requestCode == AIRExtensionGoogleContext.RC_SIGN_IN) {
            AIRExtensionInterface.log("google on activity result");
            // The result here comes from the intent the sign-in screen returns, so both success
            // and failure are handled; it is null when the screen returns no result at all.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            if (result != null && result.isSuccess()) {
                AIRExtensionInterface.log("google login success");
                GoogleSignInAccount acct = result.getSignInAccount();
                AIRExtensionInterface.getGoogleContext().processAccountData(acct);
                finish();
            } else {
                // With a null result there is no status to read, so the log switches to fixed text
                // rather than calling getStatus on null.
                AIRExtensionInterface.log("google login failed "+(result == null ? "without a result" : result.getStatus().getStatusMessage()+"\ncode : "+result.getStatus().getStatusCode()));
                AIRExtensionInterface.getGoogleContext().dispatchStatusEventAsync("google_login", "google suspended");
                finish();
            }
        }
    }

    @Override
    protected void onStop() {
        // Only logged; stopping this activity neither cancels a pending sign-in nor sends any
        // event.
        AIRExtensionInterface.log("on activity stop");
        super.onStop();
    }
}
