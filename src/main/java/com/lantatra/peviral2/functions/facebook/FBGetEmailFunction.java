/*
 * Gets the user's email for ActionScript asynchronously and returns null at once. With a restored
 * login, the cached email is dispatched as a facebook_user_email status event. Otherwise a Graph
 * request on /me/ goes to the shared graph executor, and its email receiver delivers the answer
 * later.
 */
package com.lantatra.peviral2.functions.facebook;

import android.os.Bundle;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;
import com.lantatra.peviral2.utils.facebook.graph.receivers.FBGJSONEmailReceiver;

public class FBGetEmailFunction implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] arg)
    {
        AIRExtensionInterface.log("facebook requesting user email");
        AIRExtensionInterface.getFacebookSDKContext().retrievePrevLogin();
        if (AIRExtensionInterface.getFacebookSDKContext().restored)
        {
            // Appending "" turns a null cached email into the text "null" instead of passing null
            // to the dispatcher.
            AIRExtensionInterface.getFacebookSDKContext().dispatchStatusEventAsync("facebook_user_email", AIRExtensionInterface.getFacebookSDKContext().email+"");
        }
        else
        {
            Bundle params = new Bundle();
            // Only the id and email fields are asked for, so the response stays limited to what
            // the receiver needs.
            params.putString("fields", "id, email");

            FBGJSONEmailReceiver recheiver = new FBGJSONEmailReceiver();
            AIRExtensionInterface.getFacebookSDKContext().getGraphExecutor().MakeGraphRequest(params,recheiver,"/me/");
        }

        //string will be received in success() callback from graph request

        return null;
    }
}
