/*
 * Serves as the AIR native extension entry point on Android. createContext hands out one cached
 * context per requested type name and stores it in a static field, so other native code can reach
 * it through the static getters. The class also offers shared helpers used across those contexts.
 * Debug-gated logging forwards each message as a "LOGGING" status event once core_android exists.
 * Other helpers convert FREObject arguments with fallback defaults, hash to MD5 hex, parse a
 * parameter string into JSON, and read and write private files through the core context's
 * activity, so those file helpers need core_android created first.
 */
package com.lantatra.peviral2;

import android.content.Context;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.lantatra.peviral2.pecontext.AIRExtensionContextAdmob;
import com.lantatra.peviral2.pecontext.AIRExtensionContextAnalytics;
import com.lantatra.peviral2.pecontext.AIRExtensionContextCoreAndroid;
import com.lantatra.peviral2.pecontext.AIRExtensionContextDRM;
import com.lantatra.peviral2.pecontext.AIRExtensionContextFacebookSDK;
import com.lantatra.peviral2.pecontext.AIRExtensionGoogleContext;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public class AIRExtensionInterface implements FREExtension {

	/**
	 * Shared by every instance of this class; each field holds the single context for its type and
	 * stays null until that type is first requested.
	 */
	private static AIRExtensionContextCoreAndroid coreContext;
	private static AIRExtensionContextFacebookSDK facebookContext;
	private static AIRExtensionContextAdmob admobContext;
	private static AIRExtensionContextAnalytics analyticsContext;
	private static AIRExtensionGoogleContext googleContext;
	private static AIRExtensionContextDRM drmContext;
	/**
	 * On by default, so log output and LOGGING events flow until toggleDebug(false) is called.
	 */
	private static Boolean debug = true; // this will be a default value of debug flag in the ANE

	/**
	 * The type is matched case-insensitively, so "Admob" and "ADMOB" both yield the admob context;
	 * a second request returns the cached object instead of building a new one, and an unmatched
	 * type falls through to return null.
	 */
	@Override
	public FREContext createContext(String type) {
		try {
			if (type.equalsIgnoreCase("core_android")) {
				log("core_android requested");
				if (coreContext != null) {
					log("core_android already created");
					return coreContext;
				} else {
					coreContext = new AIRExtensionContextCoreAndroid(
							"core_android");
					return coreContext;
				}

			} else if (type.equalsIgnoreCase("facebook_sdk")) {
				log("facebook sdk requested");
				if (facebookContext != null) {
					log("facebook sdk already created");
					return facebookContext;
				} else {
					facebookContext = new AIRExtensionContextFacebookSDK(
							"facebook_sdk");
					return facebookContext;
				}

			} else if (type.equalsIgnoreCase("admob")) {
				log("admob requested");
				if (admobContext != null) {
					log("admob already created");
					return admobContext;
				} else {
					admobContext = new AIRExtensionContextAdmob("admob");
					return admobContext;
				}
			} else if (type.equalsIgnoreCase("analytics")) {
				log("Analytics Requested");
				if (analyticsContext != null) {
					log("analytics already created");
					return analyticsContext;
				} else {
					analyticsContext = new AIRExtensionContextAnalytics(
							"analytics");
					return analyticsContext;
				}
			} else if (type.equalsIgnoreCase("google")) {
				log("google requested");
				if (googleContext != null) {
					log("google context already created");
					return googleContext;
				} else {
					log("creating google context");
					googleContext = new AIRExtensionGoogleContext("google");
					return googleContext;
				}
			} 
			else if (type.equalsIgnoreCase("pe_drm")){
				log("initiate PE DRM");
				if(drmContext!= null){
					log("DRM context is already created");
					return drmContext;
				}else{
					log("creating PE DRM context");
					// The DRM context is given the name "PE DRM" rather than the requested type
					// string.
					drmContext = new AIRExtensionContextDRM("PE DRM");
					return drmContext;
				}
				
				
			}

		} catch (Exception e) {
			// Failures thrown by a context constructor, both Exception and Error, are caught here;
			// the message plus numbered stack frames is logged (only while debug is on) and null
			// is returned, leaving the field unset so a later request retries creation.
			String error = "Native extension : [" + type
					+ "] creation failed, exception caught : " + e.getMessage()
					+ "\n";
			StackTraceElement[] stackTrace = e.getStackTrace();
			for (int i = 0; i < stackTrace.length; i++) {
				error += "     " + i + ". " + stackTrace[i].toString() + "\n";
			}
			log(error);

		} catch (Error e) {
			String error = "Native extension : [" + type
					+ "] creation failed, error : " + e.getMessage() + "\n";
			StackTraceElement[] stackTrace = e.getStackTrace();
			for (int i = 0; i < stackTrace.length; i++) {
				error += "     " + i + ". " + stackTrace[i].toString() + "\n";
			}
			log(error);
		}
		return null;
	}

	@Override
	public void dispose() {
		// Only the core context is cleared; the other cached contexts survive, and afterwards log
		// stops dispatching LOGGING events.
		coreContext = null;
	}

	@Override
	public void initialize() {
	}

	/**
	 * Hashes the UTF-8 bytes and writes each byte, masked to 0-255, as two lowercase hex digits,
	 * so the result is always 32 characters; e.g. byte -15 becomes 241, giving "f1", and byte 10
	 * is below 0x10, so '0' is added before "a", giving "0a".
	 */
	public static String md5(final String s) {
		final String MD5 = "MD5";
		try {
			// Create MD5 Hash
			MessageDigest digest = MessageDigest.getInstance(MD5);
			digest.update(s.getBytes("UTF-8"));
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
			for (byte aMessageDigest : messageDigest) {
				int h = aMessageDigest & 0xFF;
				if (h < 0x10)
					hexString.append('0');
				hexString.append(Integer.toHexString(h));
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			// Both checked exceptions are rethrown unchecked, so callers need no try block.
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
	}
	public static void toggleDebug(Boolean on){
		debug = on;
	}
	public static Boolean debugStatus(){
		return debug;
	}

	public static void log(String message) {
		log(message, "PE_ANE");
	}

	/**
	 * Does nothing when debug is off or the message is null; TAG only sets the Android logcat tag,
	 * while the event always uses code "LOGGING".
	 */
	public static void log(String message, String TAG) {
		if (AIRExtensionInterface.debugStatus()){
			if(message != null){
				Log.d(TAG, message);
				// also log via event dispatching in core android context
				if (AIRExtensionInterface.getCoreAndroidContext() != null) {
					AIRExtensionInterface.getCoreAndroidContext()
							.dispatchStatusEventAsync("LOGGING", message);
				}			
			}
		}
	}

	// contexts accessors
	public static AIRExtensionContextCoreAndroid getCoreAndroidContext() {
		return coreContext;
	}

	public static AIRExtensionContextFacebookSDK getFacebookSDKContext() {
		return facebookContext;
	}

	public static AIRExtensionContextAdmob getAdmobContext() {
		return admobContext;
	}

	public static AIRExtensionContextAnalytics getAnalyticsContext() {
		return analyticsContext;
	}

	public static AIRExtensionGoogleContext getGoogleContext() {
		return googleContext;
	}
	public static AIRExtensionContextDRM getDRMContext(){
		return drmContext;
	}

	/**
	 * Any exception, including a NullPointerException from a null argument, is logged and yields
	 * 0.
	 */
	public static int getIntFromFREObject(FREObject frObject) {
		int received = 0;

		try {
			received = frObject.getAsInt();

		} catch (Exception e) {
			AIRExtensionInterface.log(e.getMessage());
		}
		return received;
	}

	/**
	 * Only the three FRE exceptions are caught and yield false; any other runtime exception
	 * reaches the caller.
	 */
	public static boolean getBooleanFromFREObject(FREObject frObject) {
		boolean received = false;
		try {
			received = frObject.getAsBool();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}

		return received;
	}

	/**
	 * Returns "" when conversion fails, so callers cannot tell a failure from an empty string.
	 */
	public static String getStringFromFREObject(FREObject frObject) {
		String received = "";
		try {
			received = frObject.getAsString();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}

		return received;
	}

	/**
	 * Parses "key=value&key=value" into json; accumulate turns a repeated key into an array, e.g.
	 * "a=1&b={empty}&a=2" gives a as ["1","2"] and b as "". On a conversion failure json is left
	 * untouched.
	 */
	public static void getHttpParamsJsonFromFREObject(FREObject frObject,
			JSONObject json) {
		String received = "";
		try {
			received = frObject.getAsString();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return;
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
			return;
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
			return;
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
			return;
		}
		AIRExtensionInterface.log("param raw string : " + received);

		// The -1 limit keeps trailing empty pieces, so "a=1&" also yields "", which fails at index
		// 1 and is only logged.
		for (String paramLine : received.split("&", -1)) {
			// split drops trailing empty strings, so "d=" yields one element and is skipped with a
			// logged error, which is why an empty value has to arrive as {empty}; a value
			// containing "=" is cut short, e.g. "k=a=b" stores "a".
			String[] paramsValue = paramLine.split("=");
			String param,value;

			try {
				param = paramsValue[0];
				value = paramsValue[1];

				// "{empty}" is the placeholder for an empty value
				if(value.equalsIgnoreCase("{empty}"))
				{
					value = "";
				}
				AIRExtensionInterface.log("param : " + param + " , value : " + value);
				json.accumulate(param,value );
				
			} catch (Exception e) {
				AIRExtensionInterface.log("error adding params : " + e.toString());
			} 
		}
	}
	
	/**
	 * MODE_PRIVATE replaces any existing contents; try-with-resources closes the writer, and write
	 * failures go to logcat whatever the debug flag says.
	 */
	public static void writeStringToFile(String file,String content){
		 try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(AIRExtensionInterface.getCoreAndroidContext().getActivity().getApplicationContext().openFileOutput(file, Context.MODE_PRIVATE))) {
	            outputStreamWriter.write(content);
	        }
	        catch (IOException e) {
	            Log.e("Exception", "File write failed: " + e.toString());
	        } 
	}
	
	/**
	 * Lines are joined with no separators, so a file holding "a\nb" reads back as "ab"; a missing
	 * or unreadable file returns "" and logs under the tag "login activity", subject to the debug
	 * flag.
	 */
	public static String readFromFile(String file){

	    String ret = "";

	    try (InputStream inputStream = AIRExtensionInterface.getCoreAndroidContext().getActivity().getApplicationContext().openFileInput(file)) {

	        if ( inputStream != null ) {
	            // The reader uses the platform default charset, while writeStringToFile writes
	            // with the writer's default as well, so both sides match.
	            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
	            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
	            String          receiveString = "";
	            StringBuilder   stringBuilder = new StringBuilder();

	            while ( (receiveString = bufferedReader.readLine()) != null ) {
	                stringBuilder.append(receiveString);
	            }

	            ret = stringBuilder.toString();
	        }
	    }
	    catch (FileNotFoundException e) {
	        AIRExtensionInterface.log("File not found: " + e.toString(), "login activity");
	    } catch (IOException e) {
	    	AIRExtensionInterface.log("Can not read file: " + e.toString(), "login activity");
	    }

	    return ret;
	}
	
	
}
