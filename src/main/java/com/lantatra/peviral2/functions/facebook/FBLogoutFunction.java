/*
 * Logs the user out by calling the shared SDK context's logout and then LoginManager's logOut,
 * returning null.
 */
package com.lantatra.peviral2.functions.facebook;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.login.LoginManager;
import com.lantatra.peviral2.AIRExtensionInterface;

public class FBLogoutFunction implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        AIRExtensionInterface.getFacebookSDKContext().logout();
        // LoginManager.logOut clears the SDK's current access token, which the token tracker set
        // up at init sees as a change to null.
        LoginManager.getInstance().logOut();
        AIRExtensionInterface.log("facebook logging out");
        return null;
    }
}
