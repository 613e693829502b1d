/*
 * Gets the user's token_for_business, sends it as a facebook_token_for_business status event and
 * returns null to ActionScript. A restored login sends the cached value. Otherwise a connected
 * session makes a Graph request on /me/, and its receiver sends the token later. Without a
 * connection an empty string is dispatched at once, so the listener still gets an event.
 */
package com.lantatra.peviral2.functions.facebook;

import android.os.Bundle;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;
import com.lantatra.peviral2.utils.facebook.graph.receivers.FGBJSONTokenForBusiness;

public class FBGetTokenForBusinessFunction implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] arg)
    {
        AIRExtensionInterface.log("facebook requesting token for bussiness");
        AIRExtensionInterface.getFacebookSDKContext().retrievePrevLogin();
        if (AIRExtensionInterface.getFacebookSDKContext().restored)
        {
            // Appending "" makes a null cached token arrive as the text "null".
            AIRExtensionInterface.getFacebookSDKContext().dispatchStatusEventAsync("facebook_token_for_business",AIRExtensionInterface.getFacebookSDKContext().tokkenForBussiness+"");
        }
        else
        {
            Bundle params = new Bundle();
            params.putString("fields", "token_for_business");

            // Checking the connection first means no Graph call is made without a session. The
            // empty string tells the listener that no token is available.
            if (!AIRExtensionInterface.getFacebookSDKContext().isConnected())
            {
                AIRExtensionInterface.getFacebookSDKContext().dispatchStatusEventAsync("facebook_token_for_business","");
            }
            else
            {
                FGBJSONTokenForBusiness recheiver = new FGBJSONTokenForBusiness();
                AIRExtensionInterface.getFacebookSDKContext().getGraphExecutor().MakeGraphRequest(params,recheiver,"/me/");
            }

            //the string will be received in success() callback from graph request
        }

        return null;
    }
}
