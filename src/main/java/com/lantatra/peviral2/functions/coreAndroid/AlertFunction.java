/*
 * Shows a two-button dialog on the core extension's activity, taking the title, message, yes label
 * and no label from the first four arguments in that order. call() returns null at once, and the
 * user's choice arrives later as an "alert_window" status event carrying "yes" or "no".
 * setCancelable(false) stops back presses and outside taps from dismissing the dialog, so it is
 * closed through its buttons.
 */
package com.lantatra.peviral2.functions.coreAndroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;

public class AlertFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
		String title = AIRExtensionInterface.getStringFromFREObject(args[0]);
		String message = AIRExtensionInterface.getStringFromFREObject(args[1]);
		String yesLabel = AIRExtensionInterface.getStringFromFREObject(args[2]);
		String noLabel = AIRExtensionInterface.getStringFromFREObject(args[3]);
		Activity activity = AIRExtensionInterface.getCoreAndroidContext().getActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message)
			   .setTitle(title)
		       .setCancelable(false)
		       .setPositiveButton(yesLabel, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   AIRExtensionInterface.getCoreAndroidContext().dispatchStatusEventAsync("alert_window", "yes");
		        	   AIRExtensionInterface.log("yes");
		                dialog.cancel();
		           }
		       })
		       .setNegativeButton(noLabel, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   AIRExtensionInterface.getCoreAndroidContext().dispatchStatusEventAsync("alert_window", "no");
		        	   AIRExtensionInterface.log("no");
		                dialog.cancel();
		           }
		       })
		       .setIcon(context.getResourceId("drawable.pelogo"));
		AlertDialog alert = builder.create();
		alert.show();
		return null;
	}

}
