/*
 * Shows a Facebook LikeView for the page id passed in the "pageToLike" intent extra, beside a
 * "Back" button, in a horizontal layout that fills the screen and is aligned to the bottom.
 * Pressing Back, or any result returned to the activity, dispatches "facebook page like finish"
 * under the event name "facebook_like " with its trailing space, so listeners must match that
 * exact string. A failure while building the view dispatches facebook_error and finishes. The
 * remaining lifecycle overrides only call super.
 */
package com.lantatra.peviral2.utils.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.facebook.share.widget.LikeView;
import com.lantatra.peviral2.AIRExtensionInterface;

public class EmptyLikeViewActivity extends Activity {

	/**
	 * Null when the extra is absent; passed as is to setObjectIdAndType.
	 */
	private String pageToLike;
	private LikeView lv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			AIRExtensionInterface.log("starting like view");
			LinearLayout lo = new LinearLayout(this);
			LayoutParams layoutParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			lo.setLayoutParams(layoutParam);
			lo.setOrientation(LinearLayout.HORIZONTAL);
			lo.setGravity(Gravity.BOTTOM);

			pageToLike = getIntent().getStringExtra("pageToLike");
			// The like view opens its dialog from this activity.
			lv = new LikeView(this);
			lo.addView(lv);

			// The button is styled with the like-button style, whose id is looked up by name
			// through the SDK context.
			ContextThemeWrapper newContext = new ContextThemeWrapper(getApplicationContext(), AIRExtensionInterface
					.getFacebookSDKContext().getResourceId("style.com_facebook_button_like"));
			Button btnCancel = new Button(newContext);
			btnCancel.setText("Back");
			btnCancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AIRExtensionInterface.log("like view closed by user");
					AIRExtensionInterface.getFacebookSDKContext().dispatchStatusEventAsync("facebook_like ", "facebook page like finish");
					EmptyLikeViewActivity.this.finish();
				}
			});
			lo.addView(btnCancel);
			setContentView(lo);
			// Called after the view is attached to the content; any failure in onCreate is
			// reported as a facebook_error and closes the activity.
			initPageToLike();
		} catch (Exception | Error e) {
			AIRExtensionInterface.log("like view failed: " + e.toString());
			AIRExtensionInterface.getFacebookSDKContext().dispatchStatusEventAsync("facebook_error", "failed to start like view : " + e.toString());
			finish();
		}
	}

	/**
	 * Needs lv to exist, so it only works after onCreate has created the like view.
	 */
	public void initPageToLike() {
		AIRExtensionInterface.log("onCreateView : likeView");
		lv.setObjectIdAndType(pageToLike, LikeView.ObjectType.PAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every result regardless of codes, so liking and then pressing Back can send
		// this event twice.
		AIRExtensionInterface.getFacebookSDKContext().dispatchStatusEventAsync("facebook_like ", "facebook page like finish");
	}

	/**
	 * Each lifecycle override below adds nothing beyond calling super.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
