/*
 * Keeps the Facebook login state for an AIR native extension and hands it to the function objects
 * that getFunctions() maps to ActionScript-callable names. Those objects call back into this
 * context for the login and callback managers, the graph executor and the cached profile strings.
 * backupData() saves the profile strings to gloginf.inf through AIRExtensionInterface as a
 * six-field record split on "^%^", and retrievePrevLogin() loads it back. logout() and
 * setCallBackManager() both empty that file, which the Google context in this package also reads
 * and writes.
 */
package com.lantatra.peviral2.pecontext;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.lantatra.peviral2.AIRExtensionInterface;
import com.lantatra.peviral2.functions.facebook.FBConnectedStatusFunction;
import com.lantatra.peviral2.functions.facebook.FBGetEmailFunction;
import com.lantatra.peviral2.functions.facebook.FBGetFullnameFunction;
import com.lantatra.peviral2.functions.facebook.FBGetProfilePhotoEncoded;
import com.lantatra.peviral2.functions.facebook.FBGetProfilePicture;
import com.lantatra.peviral2.functions.facebook.FBGetTokenForBusinessFunction;
import com.lantatra.peviral2.functions.facebook.FBGetUserIdFunction;
import com.lantatra.peviral2.functions.facebook.FBInitFunction;
import com.lantatra.peviral2.functions.facebook.FBInstalationStatus;
import com.lantatra.peviral2.functions.facebook.FBLikePageFunction;
import com.lantatra.peviral2.functions.facebook.FBLoginFunction;
import com.lantatra.peviral2.functions.facebook.FBLogoutFunction;
import com.lantatra.peviral2.functions.facebook.FBPageLikedFunction;
import com.lantatra.peviral2.functions.facebook.FBSetApplicationIdFunction;
import com.lantatra.peviral2.utils.facebook.EmptyLikeViewActivity;
import com.lantatra.peviral2.utils.facebook.graph.FBGraphAPIExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class AIRExtensionContextFacebookSDK extends FREContext
{

    /**
     * Static, so one value is shared by every instance; logout() resets it to "".
     */
    public static String application_id = "";

    private String name;

    private CallbackManager callbackManager;
    private LoginManager loginManagerInstance;

    private FBGraphAPIExecutor graphApiExecutor;

    public String userID = "";
    public String tokkenForBussiness = "";
    public String fullName = "";
    public String email = "";
    public String photourl = "";

    /**
     * Set only after a full six-part record has been parsed; while true, retrievePrevLogin()
     * returns at once without reading the file, and only logout() clears it.
     */
    public Boolean restored = false;

    /**
     * Once true it stays true through isConnected(); setConnectionStatus() is the only place that
     * can lower it, and logout() leaves it as it is.
     */
    private Boolean connected;

    /**
     * callbackManager and loginManagerInstance are not set here, so their getters return null
     * until the matching setter has been called.
     */
    public AIRExtensionContextFacebookSDK(String subsystemname)
    {
        this.name = subsystemname;

        graphApiExecutor = new FBGraphAPIExecutor();

        connected = false;

        AIRExtensionInterface.log("creating core android subsystem, named : "+name);

        userID = "";
        tokkenForBussiness = "";
        fullName = "";
        email = "";
        photourl = "";

        restored = false;

    }

    @Override
    public Map<String, FREFunction> getFunctions()
    {
        // A new map is built on each call; its keys are the names the ActionScript side uses to
        // call each function.
        Map<String, FREFunction> map = new HashMap<String, FREFunction>();

        map.put("setAppId",new FBSetApplicationIdFunction());

        map.put("initFacebookSDK",new FBInitFunction());
        map.put("facebookLogin",new FBLoginFunction());
        map.put("isFacebookApkInstalled",new FBInstalationStatus());
        map.put("isFacebookConnected",new FBConnectedStatusFunction());
        map.put("facebookIsPageLiked",new FBPageLikedFunction());
        map.put("facebookLikePage",new FBLikePageFunction());

        map.put("getFacebookUserEmail",new FBGetEmailFunction());
        map.put("getFacebookUserFullName",new FBGetFullnameFunction());
        map.put("getFacebookUserId",new FBGetUserIdFunction());
        map.put("getFacebookTokenForBusiness",new FBGetTokenForBusinessFunction());
        map.put("getProfilePicture",new FBGetProfilePicture());
        map.put("getProfilePhotoEncoded",new FBGetProfilePhotoEncoded());

        map.put("facebookLogout",new FBLogoutFunction());

        return map;
    }


    /**
     * Writes the record only when name, token, email and photo URL are all non-empty; otherwise
     * the file keeps what it had.
     */
    public void backupData()
    {

        if(!fullName.isEmpty() && !tokkenForBussiness.isEmpty() && !email.isEmpty() && !photourl.isEmpty())
        {
            // A non-empty sixth field is needed because split drops trailing empty strings, so an
            // empty id would leave five parts and make retrievePrevLogin() fail at parts[5].
            if(userID.isEmpty())
            {
                userID = "inv";
            }

            // fields separated by "^%^"; the name is stored twice to match the read layout
            String content = "";
            // Example: fullName "Ann", token "t1", email "a@b", photo "p" and an empty id give
            // "Ann^%^Ann^%^t1^%^a@b^%^p^%^inv^%^".
            content+=fullName+"^%^";

            content+=fullName+"^%^";
            content+=tokkenForBussiness+"^%^";
            content+=email+"^%^";
            content+=photourl+"^%^";
            content+=userID+"^%^";

            AIRExtensionInterface.log("data backup : "+content);
            AIRExtensionInterface.writeStringToFile("gloginf.inf",content);

        }

    }

    public void retrievePrevLogin()
    {
        if(restored)
        {
            AIRExtensionInterface.log("facebook data retrieved");
            return;
        }

        String content = AIRExtensionInterface.readFromFile("gloginf.inf");

        AIRExtensionInterface.log("raw content : "+content);

        // An empty file goes to the else branch and changes nothing; inside the try, fields
        // assigned before a failing index keep their new values, because the catch blocks only
        // log.
        if(!content.equals(null) && !content.equals("")) try
        {
            AIRExtensionInterface.log("facebook reading backup data");
            // Pattern.quote is needed because ^ is a regex metacharacter; the trailing "^%^" adds
            // no extra part, so the example record splits into exactly six.
            String [] parts = content.split(Pattern.quote("^%^"));

            fullName = parts[0];
            fullName = parts[1];
            tokkenForBussiness = parts[2];
            email = parts [3];
            photourl = parts [4];
            // A record with fewer than six parts throws ArrayIndexOutOfBoundsException here,
            // before restored is set. A record that ends with "^&^" leaves it on the id: it is
            // dropped.
            userID = parts[5].replace("^&^", "");


            String tmp = "raw string data : "+content+"\n";

            tmp += "retrieving user data\n" +
                    "from local storage\n" +
                    "account name : "+fullName+"\n" +
                    "userName : "+fullName+"\n" +
                    "user ID : "+tokkenForBussiness+"\n" +
                    "user email : "+email+"\n" +
                    "user pic : "+photourl+"\n";

            // A restored record also counts as a connection, so isConnected() reports true even if
            // the SDK has no current profile or token.
            restored = true;
            connected = true;

            AIRExtensionInterface.log(tmp);
        }
        catch (Exception e)
        {
            AIRExtensionInterface.log("facebook backup exception "+e.getMessage());
            StackTraceElement [] elements = e.getStackTrace();
            for(int i=0; i<elements.length; i++)
            {
                AIRExtensionInterface.log("     "+i+". "+elements[i].toString());
            }
        }
        catch (Error e)
        {
            AIRExtensionInterface.log("facebook backup read error "+e.getMessage());
            StackTraceElement [] elements = e.getStackTrace();
            for(int i=0; i<elements.length; i++)
            {
                AIRExtensionInterface.log("     "+i+". "+elements[i].toString());
            }
        }
        else
        {
            AIRExtensionInterface.log("facebook no backup data");
        }

    }

    /**
     * Clears the cached strings, the shared static application id and the saved record, so a later
     * retrievePrevLogin() finds no backup data.
     */
    public void logout()
    {

        application_id = "";
        userID = "";
        tokkenForBussiness = "";
        fullName = "";
        email = "";
        photourl = "";

        restored = false;

        AIRExtensionInterface.writeStringToFile("gloginf.inf","");

    }

    @Override
    public void dispose()
    {
        AIRExtensionInterface.log("disposing context");
    }


    public FBGraphAPIExecutor getGraphExecutor()
    {
        return graphApiExecutor;
    }

    public CallbackManager getCallbackManager()
    {
        return callbackManager;
    }
    /**
     * Storing a new callback manager also empties the saved record, so only a login restored
     * before this call can still be used.
     */
    public void setCallBackManager(CallbackManager cm)
    {
        callbackManager = cm;

        AIRExtensionInterface.writeStringToFile("gloginf.inf","");
    }

    public void setLoginManager(LoginManager lm)
    {
        loginManagerInstance = lm;
    }

    public LoginManager getLoginManager()
    {
        return loginManagerInstance;
    }


    /**
     * Uses non-short-circuit OR, so both SDK getters are always queried; with connected false, no
     * profile and a current token, the result is true, and it then stays true.
     */
    public Boolean isConnected()
    {
        connected = connected | (Profile.getCurrentProfile() != null);
        connected = connected | (AccessToken.getCurrentAccessToken() != null);

        return connected;
    }

    /**
     * Opens EmptyLikeViewActivity with the page code in the "pageToLike" extra; if the activity
     * cannot be started, the error is logged and the caller gets no signal.
     */
    public void likeFacebookPage(String pageCode)
    {
        AIRExtensionInterface.log("intent for page like");

        Intent i = new Intent(getActivity().getApplicationContext(), EmptyLikeViewActivity.class);
        i.putExtra("pageToLike",pageCode);
        i.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try
        {
            AIRExtensionInterface.log("start activity");
            getActivity().startActivity(i);
        }
        catch(Exception e)
        {
            AIRExtensionInterface.log("startActivity() failed: " + e.toString());
        }


    }

    public void setConnectionStatus(Boolean status)
    {
        connected = status;
    }

}
