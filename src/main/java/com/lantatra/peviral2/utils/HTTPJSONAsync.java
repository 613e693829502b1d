/*
 * Posts the JSON text held in params to url over HTTPS on a background thread and reports the
 * outcome as a status event: "http response" with the body text, or "http error" with the
 * exception text. Callers set url, params and, if needed, auth before executing. The static
 * sslContext, when non-null, replaces the connection's socket factory, and the download task reads
 * the same field. The connection is disconnected in finally on every path.
 */
package com.lantatra.peviral2.utils;

import android.os.AsyncTask;

import com.lantatra.peviral2.AIRExtensionInterface;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/**
 * this class posts a json object to the given url and dispatches the http response result
 * 
 */
public class HTTPJSONAsync extends AsyncTask<String, Double, Boolean> {

	/**
	 * Must be set before execute; a null url or a plain http URL fails at openConnection or the
	 * cast and is reported as "http error".
	 */
	public URL url;
	public JSONObject params = new JSONObject();

	/**
	 * Static, so one context applies to every later task of both this class and the download task.
	 */
	public static SSLContext sslContext = null;

	/**
	 * Sent verbatim as the Authorization header when not empty.
	 */
	public String auth = "";

	@Override
	protected Boolean doInBackground(String... args) {
		AIRExtensionInterface.log("async task in background params");
		HttpsURLConnection httpsclient = null;
		try {
			// allocate connection
			httpsclient = (HttpsURLConnection) url.openConnection();

			if (auth != "") {
				httpsclient.setRequestProperty("Authorization", auth);
			}
			httpsclient.setRequestMethod("POST");
			httpsclient.setUseCaches(false);
			httpsclient.setDoInput(true);
			httpsclient.setDoOutput(true);
			// This bounds only connecting; reading uses the connection's default read timeout.
			httpsclient.setConnectTimeout(3000);// 3 sec timeout
			httpsclient.setRequestProperty("Accept", "application/json");
			httpsclient.setRequestProperty("Content-type", "application/json");

			// use the custom SSL context if one was set
			if (sslContext != null) {
				httpsclient.setSSLSocketFactory(sslContext.getSocketFactory());
			}

			// write params to connection
			OutputStream os = httpsclient.getOutputStream();
			// An empty params object sends the body "{}".
			os.write(params.toString().getBytes("UTF-8"));
			os.close();

			// start query
			InputStream is = httpsclient.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();
			String line;
			// readLine strips line terminators, so a body of "a\nb" is dispatched as "ab".
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			br.close();
			String result = sb.toString();
			AIRExtensionInterface.log("Http Response : " + result);
			AIRExtensionInterface.getCoreAndroidContext().dispatchStatusEventAsync("http response", "" + result);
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
		} finally {
			// closes the response stream and the connection on every path
			if (httpsclient != null) {
				httpsclient.disconnect();
			}
		}
		return null;

	}
}
