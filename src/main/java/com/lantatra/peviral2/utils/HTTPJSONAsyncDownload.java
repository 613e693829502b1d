package com.lantatra.peviral2.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.lantatra.peviral2.AIRExtensionInterface;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * this class posts a json object to the given url and writes the http response result in a file
 * 
 */
public class HTTPJSONAsyncDownload extends AsyncTask<String, Double, Boolean> {

	/**
	 * Must be an https URL set before execute(), as the connection is cast to HttpsURLConnection.
	 */
	public URL url;
	public JSONObject params = new JSONObject();

	/**
	 * Compared by reference below, so only the "" literal leaves out the Authorization header.
	 */
	public String auth = "";

	/**
	 * A name inside the app's private files directory, not a path; openFileOutput throws for names
	 * that contain a separator.
	 */
	public String targetFile = "";

	/**
	 * On success the event payload is the absolute path of the written file, for example filesDir
	 * + "/" + targetFile; the return value is always null.
	 */
	@Override
	protected Boolean doInBackground(String... args) {
		AIRExtensionInterface.log("async download in background params");
		try {
			// allocate connection
			HttpsURLConnection httpsclient = (HttpsURLConnection) url.openConnection();

			if (auth != "") {
				httpsclient.setRequestProperty("Authorization", auth);
			}
			httpsclient.setRequestMethod("POST");
			httpsclient.setUseCaches(false);
			httpsclient.setDoInput(true);
			httpsclient.setDoOutput(true);
			httpsclient.setConnectTimeout(3000); // 3 sec timeout
			httpsclient.setRequestProperty("Accept", "application/json");
			httpsclient.setRequestProperty("Content-type", "application/json");
			httpsclient.setRequestProperty("Accept-Charset", "UTF-8");

			// use the custom SSL context if one was set
			if (HTTPJSONAsync.sslContext != null) {
				httpsclient.setSSLSocketFactory(HTTPJSONAsync.sslContext.getSocketFactory());
			}

			// write params to connection
			OutputStream os = httpsclient.getOutputStream();
			os.write(params.toString().getBytes("UTF-8"));
			os.close();

			// write http response as file stream
			InputStream is = httpsclient.getInputStream();
			// MODE_PRIVATE overwrites any earlier file of the same name. Both are closed even if
			// reading throws; the file may then be partial, and an "http error" is sent.
			try (BufferedReader br = new BufferedReader(new InputStreamReader(is));
					OutputStreamWriter outputStreamWriter = new OutputStreamWriter(AIRExtensionInterface.getCoreAndroidContext()
							.getActivity().getApplicationContext().openFileOutput(targetFile, Context.MODE_PRIVATE))) {
				String line;
				// Line breaks are dropped, so the file holds the response lines joined together.
				while ((line = br.readLine()) != null) {
					outputStreamWriter.append(line);
				}
			}
			AIRExtensionInterface.log("Http Response download complete ");
			AIRExtensionInterface.getCoreAndroidContext().dispatchStatusEventAsync(
					"http response",
					"" + AIRExtensionInterface.getCoreAndroidContext().getActivity().getApplicationContext().getFilesDir().getAbsolutePath()
							+ "/" + targetFile);

		} catch (SocketTimeoutException e) {
			AIRExtensionInterface.log("error request : " + e.toString());
			AIRExtensionInterface.getCoreAndroidContext().dispatchStatusEventAsync("http error", "error " + e.toString());
		} catch (Exception e) {
			AIRExtensionInterface.log("error request : " + e.toString());
			AIRExtensionInterface.getCoreAndroidContext().dispatchStatusEventAsync("http error", "error " + e.toString());
		} catch (Error e) {
			String message = "Error occurred\n";
			StackTraceElement[] elements = e.getStackTrace();
			for (int i = 0; i < elements.length; i++) {
				message += "     " + i + ". " + elements[i].toString() + "\n";
			}
			AIRExtensionInterface.getFacebookSDKContext().dispatchStatusEventAsync("http error", "error : \n" + message);
			AIRExtensionInterface.log(message);
		}
		return null;

	}
}
