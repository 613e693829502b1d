/*
 * Sets up the Facebook SDK for the extension when no earlier login was restored. It initializes
 * the SDK with the application context and stores a new CallbackManager and the LoginManager
 * singleton in the shared SDK context. It also creates an AccessTokenTracker that copies each
 * token change into the context's connection status. Exceptions are only logged, while Errors are
 * also sent to ActionScript as a facebook_error event with a numbered stack trace. Every path
 * returns null.
 */
package com.lantatra.peviral2.functions.facebook;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.lantatra.peviral2.AIRExtensionInterface;

public class FBInitFunction implements FREFunction {

    /**
     * Keeps the tracker referenced by this function object; it is reassigned each time the setup
     * branch runs.
     */
    private AccessTokenTracker accessTokenTracker;

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        AIRExtensionInterface.log("facebook initializing");
        AIRExtensionInterface.getFacebookSDKContext().retrievePrevLogin();
        //check if already connected
        if (!AIRExtensionInterface.getFacebookSDKContext().restored) {


            try {
                // Setup runs only once, so a second call neither replaces the managers nor adds
                // another tracker; an SDK that initialized itself at app start still gets them.
                if (FacebookSdk.isInitialized() && AIRExtensionInterface.getFacebookSDKContext().getCallbackManager() != null) {
                    AIRExtensionInterface.log("Facebook SDK is initialized");
                } else {

                    AIRExtensionInterface.log("initializing Facebook SDK");

                    FacebookSdk.sdkInitialize(AIRExtensionInterface.getFacebookSDKContext().getActivity().getApplicationContext());

                    AIRExtensionInterface.getFacebookSDKContext().setCallBackManager(CallbackManager.Factory.create());

                    AIRExtensionInterface.getFacebookSDKContext().setLoginManager(LoginManager.getInstance());


                    this.accessTokenTracker = new AccessTokenTracker() {
                        @Override
                        protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                            // A null current token sets the status to disconnected, and any
                            // non-null token sets it to connected.
                            if (currentAccessToken == null) {
                                AIRExtensionInterface.log("facebook not connected");
                                AIRExtensionInterface.getFacebookSDKContext().setConnectionStatus(false);
                            } else {
                                AIRExtensionInterface.log("facebook connected");
                                AIRExtensionInterface.getFacebookSDKContext().setConnectionStatus(true);
                            }
                        }
                    };
                }
            } catch (Exception ex) {
                // Exceptions end the call with a log line only; no event reaches ActionScript.
                AIRExtensionInterface.log("error initializing Facebook SDK" + ex.getMessage());
                return null;
            } catch (Error err) {
                // Example: an Error with two frames builds "Error occurred\n     0. <frame>\n
                // 1. <frame>\n", which is both dispatched and logged.
                String msg = "Error occurred\n";
                StackTraceElement[] traces = err.getStackTrace();

                for (int i = 0; i < traces.length; i++) {
                    msg += "     " + i + ". " + traces[i].toString() + "\n";
                }
                AIRExtensionInterface.getFacebookSDKContext().dispatchStatusEventAsync("facebook_error", "failed to initiate facebook sdk : \n" + msg);
                AIRExtensionInterface.log(msg);

                return null;
            }

            // Reached when setup finished or had already been done.
            AIRExtensionInterface.log("facebook initializing done");
        }
        return null;
    }
}
