/*
 * Starts Facebook login by launching EmptyLoginActivity from the activity held by the shared SDK
 * context, and returns null to ActionScript.
 */
package com.lantatra.peviral2.functions.facebook;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;
import com.lantatra.peviral2.utils.facebook.EmptyLoginActivity;

public class FBLoginFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		AIRExtensionInterface.getFacebookSDKContext().retrievePrevLogin();
		// Both connection checks only log; the activity is launched whether or not a session
		// already exists.
		if (AIRExtensionInterface.getFacebookSDKContext().restored)
		{
			AIRExtensionInterface.log("facebook already connected");
		}

		if (AIRExtensionInterface.getFacebookSDKContext().isConnected())
		{
			AIRExtensionInterface.log("facebook already connected");
		}

		try
		{
			// The static flag is set before the launch, so it is already true when
			// EmptyLoginActivity runs.
			EmptyLoginActivity.startedbyextension = true;

			Intent i = new Intent(AIRExtensionInterface.getFacebookSDKContext().getActivity().getApplicationContext(), EmptyLoginActivity.class);
			AIRExtensionInterface.getFacebookSDKContext().getActivity().startActivity(i);
		}
		catch (Exception e)
		{
			// A failed launch is only logged; ActionScript gets no event.
			AIRExtensionInterface.log("startActivity() com.lantatra.peviral2.utils.facebook.EmptyLoginActivity failed, reason : "+e.toString());
		}

		return null;
	}
}
