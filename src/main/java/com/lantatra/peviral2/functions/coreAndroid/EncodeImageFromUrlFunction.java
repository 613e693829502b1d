/*
 * Downloads an image from the url given as the first argument, re-encodes it as a JPEG at quality
 * 100 and returns it as a Base64 string. The download runs in an AsyncTask, but call() blocks on
 * its result, so the caller still receives the value synchronously. Any Exception on the way,
 * including the timeout, is logged and leads to a null return.
 */
package com.lantatra.peviral2.functions.coreAndroid;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class EncodeImageFromUrlFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject object = null;

		// get url
		String url = AIRExtensionInterface.getStringFromFREObject(args[0]);

		try {
			DownloadTask downloadTask = new DownloadTask();
			// Waits 3 seconds at the most, so a slow download does not hold the caller's thread.
			Bitmap bitmap = downloadTask.execute(url).get(3, TimeUnit.SECONDS);

			if (bitmap != null) {
				AIRExtensionInterface.log("acquired bitmap");
			}

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

			// NO_WRAP keeps the whole encoding on one line, with no newline inserted every 76
			// characters.
			String baString = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
			if (!baString.isEmpty()) {
				AIRExtensionInterface.log("acquired base64:" + baString);
			}
			
			object = FREObject.newObject(baString);
		} catch (Exception e) {
			AIRExtensionInterface.log("create freobject from string failed: "
					+ e.toString());
		} catch (Error e) {
            e.printStackTrace();
        }

		return object;
	}

	/**
	 * doInBackground yields null when the url is malformed or the download fails with an
	 * IOException. decodeStream also gives null for data it cannot decode as an image.
	 */
	private class DownloadTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			// params comes from the execute() call: params[0] is the url.
			Bitmap bitmapImg = null;
			try {
				AIRExtensionInterface.log("DownloadTask, converting string to url");
				URL imgURL = new URL(params[0]);

				AIRExtensionInterface.log("DownloadTask, download bitmap from url");
				try (InputStream in = imgURL.openConnection().getInputStream()) {
					bitmapImg = BitmapFactory.decodeStream(in);
				}

			} catch (IOException e) {
				AIRExtensionInterface.log("DownloadTask, download bitmap failed");
				e.printStackTrace();
			}
			return bitmapImg;
		}

		protected void onPostExecute(Bitmap def) {
		}
	}
}
