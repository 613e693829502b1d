/*
 * AIR extension context for core device features: getFunctions maps the names ActionScript calls
 * to function objects for logging, alerts, location, networking, device and package info.
 * getLocationManager hands out a LocationManager fetched once from the hosting activity and then
 * cached. Two static helpers serve other code: getApkChecksumFromPath derives a hashed key from
 * sampled blocks of a file, and startInGameBrowserActivity opens WebActivity on a page. Both
 * helpers reach the running context through AIRExtensionInterface.getCoreAndroidContext(), so that
 * context must exist before they are called.
 */
package com.lantatra.peviral2.pecontext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.util.Base64;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.lantatra.peviral2.AIRExtensionInterface;
import com.lantatra.peviral2.WebActivity;
import com.lantatra.peviral2.functions.coreAndroid.AlertFunction;
import com.lantatra.peviral2.functions.coreAndroid.DebugFunction;
import com.lantatra.peviral2.functions.coreAndroid.EncodeImageFromUrlFunction;
import com.lantatra.peviral2.functions.coreAndroid.GeoLocationFunction;
import com.lantatra.peviral2.functions.coreAndroid.GeoLocationPointFunction;
import com.lantatra.peviral2.functions.coreAndroid.GetAllInstalledPackageFunction;
import com.lantatra.peviral2.functions.coreAndroid.GetApkMD5ChecksumFromPackageNameFunction;
import com.lantatra.peviral2.functions.coreAndroid.GetApkMD5ChecksumFunction;
import com.lantatra.peviral2.functions.coreAndroid.GetApkSignatureFunction;
import com.lantatra.peviral2.functions.coreAndroid.GetApkVersionFromPackageFunction;
import com.lantatra.peviral2.functions.coreAndroid.GetApkVersionFunction;
import com.lantatra.peviral2.functions.coreAndroid.GetConnectifityFunction;
import com.lantatra.peviral2.functions.coreAndroid.GetLanguageFunction;
import com.lantatra.peviral2.functions.coreAndroid.GetPhonCountryFunction;
import com.lantatra.peviral2.functions.coreAndroid.GetPublicIPFunction;
import com.lantatra.peviral2.functions.coreAndroid.HTTPDownloadFunction;
import com.lantatra.peviral2.functions.coreAndroid.HTTPSRequestFunction;
import com.lantatra.peviral2.functions.coreAndroid.HardwareInfoFunction;
import com.lantatra.peviral2.functions.coreAndroid.LogFunction;
import com.lantatra.peviral2.functions.coreAndroid.SoftwareInfoFunction;
import com.lantatra.peviral2.functions.coreAndroid.StartInGameBrowserFunction;
import com.lantatra.peviral2.functions.coreAndroid.UseCustomSSLFunction;
import com.lantatra.peviral2.functions.coreAndroid.VibrateFunctions;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public class AIRExtensionContextCoreAndroid extends FREContext {
      
	private String name;
	/**
	 * Null until the first getLocationManager call stores the system service here.
	 */
	private LocationManager locman;
	
	public AIRExtensionContextCoreAndroid(String name)
	{
		this.name = name;
		AIRExtensionInterface.log("creating core android subsystem, named : " + this.name);
		locman = null;
	}
	
	@Override
	public void dispose()
	{
		// Holds no resources to release, so disposing only writes a log line.
		AIRExtensionInterface.log("disposing context");
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// A new map with new function objects is built on each call; the string keys are the exact
		// names ActionScript must use.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		functionMap.put("vibrate", new VibrateFunctions() );
		functionMap.put("log", new LogFunction() );
		functionMap.put("debug", new DebugFunction() );
		
		functionMap.put("alert", new AlertFunction() );
		
		functionMap.put("requestGeoLocation", new GeoLocationFunction() );
		functionMap.put("getGeoLocation", new GeoLocationPointFunction() );
		functionMap.put("getPublicIPAddress", new GetPublicIPFunction() );
		functionMap.put("showWebview", new StartInGameBrowserFunction() );
		functionMap.put("getConnectionStatus", new GetConnectifityFunction() );
		functionMap.put("setSSLCertificate", new UseCustomSSLFunction() );
		functionMap.put("httpsRequest", new HTTPSRequestFunction() );
		functionMap.put("httpsDownload", new HTTPDownloadFunction() );
		functionMap.put("encodeImageFromURL", new EncodeImageFromUrlFunction() );
		
		functionMap.put("getHardwareInfo", new HardwareInfoFunction() );
		functionMap.put("getSoftwareInfo", new SoftwareInfoFunction() );
		functionMap.put("getPhoneLanguage", new GetLanguageFunction() );		
		functionMap.put("getPhoneCountry", new GetPhonCountryFunction() );

		functionMap.put("getApkMD5Checksum",new GetApkMD5ChecksumFunction());
		functionMap.put("gepApkMD5CheckSumFromPackageName",new GetApkMD5ChecksumFromPackageNameFunction());
		functionMap.put("getApkSignature",new GetApkSignatureFunction());  
		functionMap.put("getAllInstalledPackage",new GetAllInstalledPackageFunction());
		functionMap.put("getApkVersion", new GetApkVersionFunction());
		functionMap.put("getApkVersionFromPackageName", new GetApkVersionFromPackageFunction());
		
		return functionMap;
	}

	public LocationManager getLocationManager()
	{
		// Returns the cached manager when present; otherwise it is fetched once and kept for later
		// calls.
		if(this.locman != null)
		{
			return this.locman;
		}
		else
		{
			Activity mActivity = this.getActivity();			
			// The location service comes from the hosting activity's application context.
			this.locman = (LocationManager) mActivity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);		
			return this.locman;
		}
	}
	
	/**
	 * Ten-character alphabet used to map checksum digits; its length is the modulus in
	 * getApkChecksumFromPath.
	 */
	static String charSet = "bhegfi1dcz";
	
	/**
	 * Sums the signed bytes of sampled 512-byte blocks of the file into a long, maps each
	 * character of that number through charSet, then Base64-encodes the result and MD5-hashes it;
	 * on any failure it dispatches core_android_error and returns an empty string.
	 */
	public static String getApkChecksumFromPath(String path)
	{
		try
		{
		
		  byte[] buff = new byte[512];
		  File apkFile = new File(path);
		  FileInputStream fs = new FileInputStream(apkFile);
		  // partsize is the count of whole 512-byte blocks; with full reads, a 10,240-byte file
		  // gives 20, so only blocks whose offset is a multiple of both 512 and 20 are summed,
		  // which are the ones at offsets 0, 2560, 5120 and 7680.
		  long partsize = apkFile.length() / 512;
		  long readcounter = 0;
		  long checksumLong = 0;
		  
		  while (true)
		  {
			  int readSize = fs.read(buff);
			  if (readSize <= 0)
				 break;

			  if (readcounter % partsize == 0)
			  {
				 for(int i = 0; i < buff.length; ++i)
				 {
					// Java bytes are signed, so each adds a value from -128 to 127 and the total
					// can be negative.
					checksumLong += buff[i];
				 }
			  }
			  // readcounter holds the byte offset of the next block, which is what the sampling
			  // test checks.
			  readcounter += readSize;
		  }
		  AIRExtensionInterface.log("checksum long : " + checksumLong);
		  String param = checksumLong + "";
		  String tmp = "";		  
		  for(int i = 0; i< param.length(); i++)
		  {
			  // Each character's code is multiplied by its position and reduced modulo 10; for a
			  // sum of 12, '1' (49) at position 0 gives index 0 and '2' (50) at position 1 gives
			  // 50 % 10 = 0, and a leading '-' always lands on index 0.
			  int idx = param.charAt(i) * i;
			  idx %= charSet.length();
			  tmp += charSet.charAt(idx);
		  }
		  
		  // NO_PADDING drops trailing '=' but NO_WRAP is not set, so the encoded text keeps
		  // Android's line terminator, and that exact text is what gets hashed.
		  String ret = AIRExtensionInterface.md5(Base64.encodeToString(tmp.getBytes(), Base64.NO_PADDING|Base64.NO_CLOSE));
		  AIRExtensionInterface.log("checksum string : " + ret);
		  return ret;
		} 
		catch (Exception e)
		{
	        // Both catch branches build the same numbered stack-trace text, send it to
	        // ActionScript and log it, then fall through to the empty return.
	        String stackTrace = "Exception caught\n";
	    	stackTrace += "error message : " + e.getMessage() + "\n";
	    	final StackTraceElement[] elements = e.getStackTrace();
	    	for (int i = 0; i < elements.length; i++)
		           stackTrace += ("     " + i + ". " + elements[i].toString() + "\n");
	    	AIRExtensionInterface.getCoreAndroidContext().dispatchStatusEventAsync("core_android_error", "failed to generate key : \n" + stackTrace);
	    	AIRExtensionInterface.log(stackTrace);
		}
		catch (Error e)
		{
	        String stackTrace = "Error occurred\n";
	    	stackTrace += "error message : " + e.getMessage() + "\n";
	    	final StackTraceElement[] elements = e.getStackTrace();
	    	for (int i = 0; i < elements.length; i++)
		           stackTrace += ("     " + i + ". " + elements[i].toString() + "\n");
	    	AIRExtensionInterface.getCoreAndroidContext().dispatchStatusEventAsync("core_android_error", "failed to generate key : \n" + stackTrace);
	    	AIRExtensionInterface.log(stackTrace);			
		}
		// Reached only after an exception or error; the empty string tells callers no key was
		// made.
		return "";
	}
	
	/**
	 * Looks up the three resource IDs by their packaged names first; if any lookup throws, it logs
	 * the reason and returns without starting anything.
	 */
	public static void startInGameBrowserActivity(String page) 
	{
		// Open page into webview activity
		AIRExtensionInterface.log("try to start web view activity");
		
		int layoutID;
		int webviewID;
		int closeButtonId;

		try
		{
			// layout.activity_web
			layoutID = AIRExtensionInterface.getCoreAndroidContext().getResourceId("layout.activity_web");
			AIRExtensionInterface.log("getting resources " + layoutID);

			// id.web_view
			webviewID = AIRExtensionInterface.getCoreAndroidContext().getResourceId("id.web_view");
			AIRExtensionInterface.log("web view " + webviewID);

			// id.web_view_close
			closeButtonId = AIRExtensionInterface.getCoreAndroidContext().getResourceId("id.web_view_close");
			AIRExtensionInterface.log("close button " + closeButtonId);
		}
		catch (RuntimeException | Error e)
		{
			AIRExtensionInterface.log("layout.WebActivity id not found, reason : " + e.toString());
			return; // give up
		}

		AIRExtensionInterface.log("creating intent");
		// Extras carry the three resolved IDs and the page under fixed key strings, which the
		// receiving activity must read with the same keys.
		Intent i = new Intent (AIRExtensionInterface.getCoreAndroidContext().getActivity().getApplicationContext(), WebActivity.class);
			
		i.putExtra("layoutID", layoutID);
		i.putExtra("webviewID", webviewID);
		i.putExtra("webPageToLoad", page);
		i.putExtra("closeButtonId", closeButtonId);

		try 
		{
			AIRExtensionInterface.log("start activity");
			// The intent is started from the activity itself rather than the application context
			// used to build it; any failure is only logged.
			AIRExtensionInterface.getCoreAndroidContext().getActivity().startActivity(i);
			AIRExtensionInterface.log("starting activity " + " : " + page);
		} 
		catch (Exception e) 
		{
			AIRExtensionInterface.log ("startActivity() failed, reason : " + e.toString());
		}
	}
}
