/*
 * Handles a failed connection of the Google API client. If the ConnectionResult offers a
 * resolution, its error code is logged by name and the whole result is passed to the Google
 * context's resolveSignInError. If it offers none, the failure is reported as a google_login
 * status event with the text "google suspended", the same text a suspended connection sends. No
 * retry or state is kept here, so each failure callback is handled on its own.
 */
package com.lantatra.peviral2.utils.google;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lantatra.peviral2.AIRExtensionInterface;

public class GAPIFailListener implements GoogleApiClient.OnConnectionFailedListener {

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        // getErrorMessage may be null, in which case the string concatenation logs the word "null"
        // after the prefix.
        AIRExtensionInterface.log("connection fails "+connectionResult.getErrorMessage());

        // Could not connect to Google Play Services.  The user needs to select an account,
        // grant permissions or resolve an error in order to sign in.

        if (connectionResult.hasResolution()) {

            // The code is read only for resolvable failures; unresolvable ones skip straight to
            // the status event and are not logged by name.
            int erCode = connectionResult.getErrorCode();

            // The switch only logs: every case ends in break and has no other effect, and a code
            // that matches no case logs nothing. Either way control reaches resolveSignInError
            // below, so adding or removing a case changes only the log output, never the sign-in
            // flow.
            switch (erCode) {
                case ConnectionResult.SUCCESS: AIRExtensionInterface.log("SUCCESS"); break;
                case ConnectionResult.SERVICE_MISSING: AIRExtensionInterface.log("SERVICE_MISSING"); break;
                case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED: AIRExtensionInterface.log("SERVICE_VERSION_UPDATE_REQUIRED"); break;
                case ConnectionResult.SERVICE_DISABLED: AIRExtensionInterface.log("SERVICE_DISABLED"); break;
                case ConnectionResult.SIGN_IN_REQUIRED: AIRExtensionInterface.log("SIGN_IN_REQUIRED"); break;
                case ConnectionResult.INVALID_ACCOUNT: AIRExtensionInterface.log("INVALID_ACCOUNT"); break;
                case ConnectionResult.RESOLUTION_REQUIRED: AIRExtensionInterface.log("RESOLUTION_REQUIRED"); break;
                case ConnectionResult.NETWORK_ERROR: AIRExtensionInterface.log("NETWORK_ERROR"); break;
                case ConnectionResult.INTERNAL_ERROR: AIRExtensionInterface.log("INTERNAL_ERROR"); break;
                case ConnectionResult.SERVICE_INVALID: AIRExtensionInterface.log("SERVICE_INVALID"); break;
                case ConnectionResult.DEVELOPER_ERROR: AIRExtensionInterface.log("DEVELOPER_ERROR"); break;
                case ConnectionResult.LICENSE_CHECK_FAILED: AIRExtensionInterface.log("LICENSE_CHECK_FAILED"); break;
                case ConnectionResult.CANCELED: AIRExtensionInterface.log("CANCELED"); break;
                case ConnectionResult.TIMEOUT: AIRExtensionInterface.log("TIMEOUT"); break;
                case ConnectionResult.INTERRUPTED: AIRExtensionInterface.log("INTERRUPTED"); break;
                case ConnectionResult.API_UNAVAILABLE: AIRExtensionInterface.log("API_UNAVAILABLE"); break;
                case ConnectionResult.SIGN_IN_FAILED: AIRExtensionInterface.log("SIGN_IN_FAILED"); break;
                case ConnectionResult.SERVICE_UPDATING: AIRExtensionInterface.log("SERVICE_UPDATING"); break;
                case ConnectionResult.SERVICE_MISSING_PERMISSION: AIRExtensionInterface.log("SERVICE_MISSING_PERMISSION"); break;
            }

            // Try to resolve the sign in error
            AIRExtensionInterface.getGoogleContext().resolveSignInError(connectionResult);
        } else {
            // Nothing can resolve it, so the login has failed.
            AIRExtensionInterface.getGoogleContext().dispatchStatusEventAsync("google_login", "google suspended");
        }
    }
}
