/*
 * Handles Google sign-in for the AIR extension; getFunctions() exposes connect, disconnect, status
 * and profile getters that call into this context. initGAPI() first tries to restore a login from
 * gloginf.inf, a five-field record split on "^%^" that the Facebook context also uses, and builds
 * a GoogleApiClient only when nothing was restored and no client exists yet. connect() either
 * reports the restored login with a "google_login" status event or drives the client.
 * resolveSignInError() and processAccountData() are the public entry points for failed and
 * successful sign-in. The latter caches the profile, writes the record and dispatches the event,
 * and the getters reload from the file whenever their field is empty.
 */
package com.lantatra.peviral2.pecontext;

import android.content.Intent;
import android.content.IntentSender;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lantatra.peviral2.AIRExtensionInterface;
import com.lantatra.peviral2.functions.google.GConnectFunction;
import com.lantatra.peviral2.functions.google.GGetAccountNameFunction;
import com.lantatra.peviral2.functions.google.GGetEmailFunction;
import com.lantatra.peviral2.functions.google.GGetProfilePicFunction;
import com.lantatra.peviral2.functions.google.GGetUserIdFunction;
import com.lantatra.peviral2.functions.google.GGetUserNameFunction;
import com.lantatra.peviral2.functions.google.GInitFunction;
import com.lantatra.peviral2.functions.google.GIsConnectedFunction;
import com.lantatra.peviral2.functions.google.GLogoutFunction;
import com.lantatra.peviral2.utils.google.GAPIConnectionListener;
import com.lantatra.peviral2.utils.google.GAPIFailListener;
import com.lantatra.peviral2.utils.google.GEmptyLoginActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class AIRExtensionGoogleContext extends FREContext
{

    public String name;

    /**
     * The resolution request in resolveSignInError() uses RC_SIGN_IN+1523, that is 1524, not this
     * value.
     */
    public static final int RC_SIGN_IN = 1;

    /**
     * False until resolveSignInError() has run once; after that, a SIGN_IN_REQUIRED result is
     * reported as a user cancel.
     */
    private Boolean resolved;

    /**
     * All five start as "" rather than null, so the equals("") checks below can be made on them.
     */
    private String accountName;
    private String userName;
    private String userID;
    private String userEmail;
    private String userPic;

    /**
     * Null until initGAPI() builds it; it stays null when a login was restored from the file,
     * since initGAPI() then skips the build.
     */
    private GoogleApiClient client;

    private GAPIFailListener failListener;
    private GAPIConnectionListener connectionListener;


    public AIRExtensionGoogleContext(String subsystemname)
    {
        this.name = subsystemname;

        this.client = null;

        this.resolved = false;

        this.accountName = "";
        this.userName = "";
        this.userID = "";
        this.userEmail = "";
        this.userPic = "";

        AIRExtensionInterface.log("creating google subsystem, named : "+name);

    }

    @Override
    public Map<String, FREFunction> getFunctions()
    {
        Map<String, FREFunction> map = new HashMap<String, FREFunction>();

        map.put("gAPIInit",new GInitFunction());

        map.put("gAPIConnect",new GConnectFunction());
        map.put("gAPIDisconnect",new GLogoutFunction());

        map.put("gAPIIsConnected",new GIsConnectedFunction());

        map.put("gAPIGetAccountName",new GGetAccountNameFunction());
        map.put("gAPIGetUserName",new GGetUserNameFunction());
        map.put("gAPIGetUserID",new GGetUserIdFunction());
        map.put("gAPIGetEmail",new GGetEmailFunction());
        map.put("gAPIGetProfilePic",new GGetProfilePicFunction());

        return map;
    }


    @Override
    public void dispose()
    {

    }

    /**
     * The order matters: the file is read first, so a stored id short-circuits client creation,
     * and a second call with an existing client builds nothing new.
     */
    public void initGAPI()
    {
        AIRExtensionInterface.log("initiating google sign in");

        retrievePrevLogin();

        if(!userID.equals(null) && !userID.equals(""))
        {
            AIRExtensionInterface.log("previous login restored");
        }
        else if(client == null)
        {
            AIRExtensionInterface.log("creating google sign in client");

            // A fresh client starts with resolution not yet tried, so its first failure triggers a
            // resolution attempt instead of a cancel.
            resolved = false;

            try
            {
                AIRExtensionInterface.log("gapi fail litener");
                failListener = new GAPIFailListener();
                AIRExtensionInterface.log("gapi connection listener");
                connectionListener = new GAPIConnectionListener();

                AIRExtensionInterface.log("setting up google client");
                // The options ask for email, profile and id, which are the values
                // processAccountData() reads from the account.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestProfile()
                        .requestId()
                        .build();

                AIRExtensionInterface.log("initiating google client");
                // Both listeners created just above are registered here, so the connection results
                // reach them; if building throws, the catch only logs and client stays null.
                client = new GoogleApiClient.Builder(getActivity().getApplicationContext())
                        .addOnConnectionFailedListener(failListener)
                        .addConnectionCallbacks(connectionListener)
                        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                        .build();

            }
            catch (Exception e)
            {
                StackTraceElement[] elements = e.getStackTrace();
                String trace = e.getMessage()+" "+e.toString()+"\n";

                for(int i=0; i<elements.length; i++)
                {
                    trace += "     "+i+". "+elements[i].toString()+"\n";
                }

                AIRExtensionInterface.log(trace);
            }
            catch (Error e)
            {
                StackTraceElement[] elements = e.getStackTrace();
                String trace = e.getMessage()+" "+e.toString()+"\n";

                for(int i=0; i<elements.length; i++)
                {
                    trace += "     "+i+". "+elements[i].toString()+"\n";
                }

                AIRExtensionInterface.log(trace);
            }
        }

    }

    /**
     * Unlike the Facebook version, this has no restored guard and rereads the file on every call.
     * Example: "Ann^%^Ann^%^42^%^a@b^%^p^%^" splits into five parts and gives accountName "Ann"
     * and userID "42".
     */
    public void retrievePrevLogin()
    {
        String content = AIRExtensionInterface.readFromFile("gloginf.inf");

        // An empty file leaves every field unchanged; a record with too few parts sets the fields
        // before the failing index, then the exception is caught and logged.
        if(!content.equals(null) && !content.equals("")) try
        {
            String [] parts = content.split(Pattern.quote("^%^"));

            accountName = parts[0];
            userName = parts[1];
            userID = parts[2];
            userEmail = parts [3];
            userPic = parts [4];

            String tmp = "raw string data : "+content+"\n";

            tmp += "retrieving user data\n" +
                    "from local storage\n" +
                    "account name : "+accountName+"\n" +
                    "userName : "+userName+"\n" +
                    "user ID : "+userID+"\n" +
                    "user email : "+userEmail+"\n";

            tmp += "user pic : "+userPic+"\n";

            AIRExtensionInterface.log(tmp);
        }
        catch (Exception e)
        {
            AIRExtensionInterface.log(e.getMessage());
        }
        catch (Error e)
        {
            AIRExtensionInterface.log(e.getMessage());
        }


    }

    /**
     * initGAPI() runs first so that either a stored id is loaded or a client exists for the
     * branches below.
     */
    public void connect()
    {
        initGAPI();

        if(!userID.equals(null) && !userID.equals("") )
        {
            AIRExtensionInterface.log("previously connected using google sign in");

            dispatchStatusEventAsync("google_login","google connected");
        }
        else
        {
            AIRExtensionInterface.log("connecting google sign in");

            if(client.isConnected())
            {
                AIRExtensionInterface.log("google client is already connected");
                // The file is reread so the fields match what processAccountData() last saved
                // before the connected event is sent.
                retrievePrevLogin();
                dispatchStatusEventAsync("google_login","google connected");
            }
            else if(client.isConnecting())
            {
                AIRExtensionInterface.log("google client connecting in progress");
            }
            else
            {
                AIRExtensionInterface.log("google sign in executing connect");
                // connect() does not block; the outcome arrives later through the listeners
                // registered on the client.
                client.connect();
            }

        }


    }

    /**
     * Does nothing while a client is there but not connected. Otherwise it clears both the cached
     * fields and the shared file; a connected client is also signed out, then disconnected. With no
     * client, as after a restored login, one is built afterwards as initGAPI() does, so that
     * isConnected() has one to ask.
     */
    public void disconnect()
    {

        if (client == null || client.isConnected())
        {
            if (client != null)
            {
                Auth.GoogleSignInApi.signOut(client);
                client.disconnect();
            }

            resolved = false;

            accountName = "";
            userName = "";
            userID = "";
            userEmail = "";
            userPic = "";

            // Emptying the file also erases any Facebook record stored under the same name.
            AIRExtensionInterface.writeStringToFile("gloginf.inf","");
            AIRExtensionInterface.log("reset account data");

            if (client == null) initGAPI();
        }

    }

    /**
     * Example: a first failure with a resolution starts it with request code 1524 and sets
     * resolved; a later SIGN_IN_REQUIRED then dispatches "error, user cancel sign in". Without a
     * resolution, nothing is started, but resolved is still set.
     */
    public void resolveSignInError(ConnectionResult connectionResult)
    {
        AIRExtensionInterface.log("ResolveSignInError ErrorCode:"+connectionResult.getErrorCode());

        if(resolved &&  connectionResult.getErrorCode()==ConnectionResult.SIGN_IN_REQUIRED)
        {
            AIRExtensionInterface.log("user cancel login.");
            dispatchStatusEventAsync("google_login","error, user cancel sign in");
        }
        else
        {

            if (connectionResult.hasResolution())
            {
                try
                {
                    connectionResult.startResolutionForResult(getActivity(), RC_SIGN_IN+1523);
                }
                catch (IntentSender.SendIntentException e)
                {
                    // If the resolution intent cannot be sent, a new connect attempt is made
                    // instead.
                    e.printStackTrace();
                    client.connect();
                }
            }

            resolved = true;

        }

    }

    /**
     * This and the four getters below share one pattern: an empty field triggers a file reload, so
     * a value saved by processAccountData() in an earlier session is still returned.
     */
    public String getAccountName()
    {

        if(accountName.equals(null) || accountName.equals(""))
        {
            retrievePrevLogin();
        }

        AIRExtensionInterface.log("google sign in : "+accountName);

        return this.accountName;
    }

    public String getUserName()
    {
        if(userName.equals(null) || userName.equals(""))
        {
            retrievePrevLogin();
        }

        AIRExtensionInterface.log("google user name : "+userName);
        return userName;
    }


    public String getUserID()
    {

        if(userID.equals(null) || userID.equals(""))
        {
            retrievePrevLogin();
        }

        AIRExtensionInterface.log("google user id : "+userID);

        return this.userID;
    }

    public String getEmail()
    {
        if(userEmail.equals(null) || userEmail.equals(""))
        {
            retrievePrevLogin();
        }

        AIRExtensionInterface.log("google email : "+userEmail);
        return userEmail;
    }

    public String getPhoto()
    {
        if(userPic.equals(null) || userPic.equals(""))
        {
            retrievePrevLogin();
        }

        AIRExtensionInterface.log("google photo : "+userPic);
        return userPic;
    }

    public void processAccountData(GoogleSignInAccount acct)
    {
        try
        {
            accountName = acct.getDisplayName();
            // The display name is stored as both the account name and the user name.
            userName = acct.getDisplayName();
            userID = acct.getId();
            userEmail = acct.getEmail();
            // An account without a photo keeps an empty photo URL.
            userPic = acct.getPhotoUrl() == null ? "" : acct.getPhotoUrl().toString();

            AIRExtensionInterface.log("retrieving user data");
            AIRExtensionInterface.log("account name : "+accountName);
            AIRExtensionInterface.log("userName : "+userName);
            AIRExtensionInterface.log("user ID : "+userID);
            AIRExtensionInterface.log("user email : "+userEmail);
            AIRExtensionInterface.log("user pic : "+userPic);

            // With an empty photo URL the record ends in two separators, split drops the empty
            // last field, and retrievePrevLogin() sets the first four fields before its parts[4]
            // read throws and is caught.
            String content = accountName+"^%^";
            content+=userName+"^%^";
            content+=userID+"^%^";
            content+=userEmail+"^%^";
            content+=userPic+"^%^";

            AIRExtensionInterface.writeStringToFile("gloginf.inf",content);
            // The event goes through the context that AIRExtensionInterface.getGoogleContext()
            // returns, not through this instance directly.
            AIRExtensionInterface.getGoogleContext().dispatchStatusEventAsync("google_login","google connected");
            return;
        }
        catch (Error e)
        {
            StackTraceElement[] elements = e.getStackTrace();
            String trace = e.getMessage()+" "+e.toString()+"\n";

            for(int i=0; i<elements.length; i++)
            {
                trace += "     "+i+". "+elements[i].toString()+"\n";
            }

            AIRExtensionInterface.log(trace);
        }
        catch (Exception e)
        {
            StackTraceElement[] elements = e.getStackTrace();
            String trace = e.getMessage()+" "+e.toString()+"\n";

            for(int i=0; i<elements.length; i++)
            {
                trace += "     "+i+". "+elements[i].toString()+"\n";
            }

            AIRExtensionInterface.log(trace);
        }

        // Reached only when an Error or Exception was caught above; the success path returns
        // before this.
        AIRExtensionInterface.getGoogleContext().dispatchStatusEventAsync("google_login","google suspended");

    }

    public boolean isConnected()
    {
        boolean connected = false;

        // A cached or restored id counts as connected without asking the client.
        if(!userID.equals(null) && !userID.equals(""))
        {
            connected = true;
        }
        else
        {
            AIRExtensionInterface.log("google sign in : "+client.isConnected());
            connected = client.isConnected();
        }

        return connected;
    }

    public GoogleApiClient getClient()
    {
        return this.client;
    }

    /**
     * Launches GEmptyLoginActivity from the application context; a start failure is only logged.
     */
    public void startLoginActivity()
    {
        Intent i = new Intent(getActivity().getApplicationContext(), GEmptyLoginActivity.class);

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

}
