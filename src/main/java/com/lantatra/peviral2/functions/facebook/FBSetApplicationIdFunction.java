/*
 * Sets the Facebook application id from the first ActionScript argument. The id goes into the
 * static application_id field of the SDK context class and then to FacebookSdk.setApplicationId.
 * Exceptions and Errors are both caught, logged and sent as a facebook_error status event with a
 * numbered stack trace, and the function always returns null.
 */
package com.lantatra.peviral2.functions.facebook;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.FacebookSdk;
import com.lantatra.peviral2.AIRExtensionInterface;
import com.lantatra.peviral2.pecontext.AIRExtensionContextFacebookSDK;

public class FBSetApplicationIdFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        try
        {
            String app_id = AIRExtensionInterface.getStringFromFREObject(args[0]);
            AIRExtensionInterface.log("facebook set application id : " + app_id);
            // The static field is written before the SDK call, so it keeps the id even if
            // setApplicationId throws.
            AIRExtensionContextFacebookSDK.application_id = app_id;

            FacebookSdk.setApplicationId(app_id);

        } catch (Exception ex)
        {
            // Example: message "bad" with one frame builds "Exception caughtbad\n     0.
            // <frame>\n"; the message is joined with no space.
            String msg = "Exception caught" + ex.getMessage() + "\n";
            StackTraceElement[] traces = ex.getStackTrace();

            for (int i = 0; i < traces.length; i++)
            {
                msg += "     " + i + ". " + traces[i].toString() + "\n";
            }

            AIRExtensionInterface.getFacebookSDKContext().dispatchStatusEventAsync("facebook_error", "failed to update application id : \n" + msg);

            AIRExtensionInterface.log(msg);
        }
        catch (Error err)
        {
            String msg = "Error occurred " + err.getMessage() + "\n";
            StackTraceElement[] traces = err.getStackTrace();
            // Same format as the exception branch, with one numbered, indented line per stack
            // frame.
            for (int i = 0; i < traces.length; i++) msg += "     " + i + ". " + traces[i].toString() + "\n";
            AIRExtensionInterface.getFacebookSDKContext().dispatchStatusEventAsync("facebook_error", "failed to update application id : \n" + msg);

            AIRExtensionInterface.log(msg);
        }

        return null;
    }
}
