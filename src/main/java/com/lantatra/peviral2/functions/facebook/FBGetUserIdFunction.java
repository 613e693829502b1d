/*
 * Gets the user's Facebook id for ActionScript and returns null at once. With a restored login,
 * the cached userID is dispatched as a facebook_user_id status event. Otherwise a Graph request on
 * /me/ is passed to the shared graph executor, and the FBGJSONIDReceiver handles the response
 * later.
 */
package com.lantatra.peviral2.functions.facebook;

import android.os.Bundle;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;
import com.lantatra.peviral2.utils.facebook.graph.receivers.FBGJSONIDReceiver;

public class FBGetUserIdFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] arg)
    {
        AIRExtensionInterface.log("facebook requesting user id");
        AIRExtensionInterface.getFacebookSDKContext().retrievePrevLogin();
        if (AIRExtensionInterface.getFacebookSDKContext().restored)
        {
            // Appending "" turns a null userID into the text "null".
            AIRExtensionInterface.getFacebookSDKContext().dispatchStatusEventAsync("facebook_user_id",AIRExtensionInterface.getFacebookSDKContext().userID+"");
        }
        else
        {
            Bundle params = new Bundle();
            // The request asks for both id and name, and the whole response goes to the id
            // receiver.
            params.putString("fields", "id, name");

            FBGJSONIDReceiver recheiver = new FBGJSONIDReceiver();
            AIRExtensionInterface.getFacebookSDKContext().getGraphExecutor().MakeGraphRequest(params,recheiver,"/me/");

            //the string will be received in success() callback from graph request

        }

        return null;
    }
}
