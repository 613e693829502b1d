/*
 * Returns the current Facebook user's large profile picture to the AIR runtime as a Base64 JPEG
 * string. It takes the current profile's id, builds the Graph picture URL, and an AsyncTask
 * downloads and decodes it into a Bitmap. The picture is compressed at JPEG quality 100, encoded
 * without line breaks and wrapped in an FREObject. Each failing step is caught and logged, so a
 * missing picture yields an empty string.
 */
package com.lantatra.peviral2.functions.facebook;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.facebook.Profile;
import com.lantatra.peviral2.AIRExtensionInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class FBGetProfilePhotoEncoded implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {

        // default FREObject is null
        FREObject object = null;

        Profile pf = Profile.getCurrentProfile();

        String userID = "";
        // With no current profile the id stays empty, giving the URL
        // graph.facebook.com//picture?type=large, which is still requested.
        if (pf != null) {

            userID = pf.getId();
            AIRExtensionInterface.log("acquired userID: " + userID);
        }

        AIRExtensionInterface.log("get user profile picture from: https://graph.facebook.com/" + userID + "/picture?type=large");
        Bitmap bitmap = null;

        try {

            // get() blocks the calling thread until the download task finishes, 3 seconds at the
            // most; a failure or a slower download leaves bitmap null.
            bitmap = new DownloadTask().execute("https://graph.facebook.com/" + userID + "/picture?type=large").get(3, TimeUnit.SECONDS);
        } catch (Throwable e) {

            e.printStackTrace();
        }

        if(bitmap != null)
            AIRExtensionInterface.log("acquired bitmap file of profile picture");

        // encode the image to base64 string
        String baString = "";
        // A null bitmap makes compress throw a NullPointerException, which is caught and leaves
        // baString empty.
        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            baString = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        } catch (Throwable e) {

            e.printStackTrace();
        }

        if(!baString.isEmpty())
            AIRExtensionInterface.log("acquired base64 encode of profile picture:" + baString);

        // convert the base64 string into FREObject
        try {

            // The result stays null only if creating the string object fails.
            object = FREObject.newObject(baString);
        } catch (FREWrongThreadException e) {

            AIRExtensionInterface.log("create freobject from string failed: " + e.toString());
        }

        return object;
    }

    private class DownloadTask extends AsyncTask<String, Void, Bitmap>
    {
        @Override
        protected Bitmap doInBackground(String... params)
        {
            URL imgURL = null;
            Bitmap image = null;

            try
            {
                AIRExtensionInterface.log("DownloadTask, converting string to url");
                // A malformed URL throws MalformedURLException, an IOException, so it is caught
                // below and null is returned.
                imgURL = new URL(params[0]);

                AIRExtensionInterface.log("DownloadTask, download bitmap from url");
                // The stream is closed even if decoding fails; decodeStream returns null for
                // undecodable data.
                try (InputStream in = imgURL.openConnection().getInputStream()) {
                    image = BitmapFactory.decodeStream(in);
                }
            }
            catch (IOException e)
            {
                AIRExtensionInterface.log("DownloadTask, download bitmap failed");
                e.printStackTrace();
            }

            return image;
        }

        @Override
        protected void onPostExecute(Bitmap image)
        {
        }
    }
}
