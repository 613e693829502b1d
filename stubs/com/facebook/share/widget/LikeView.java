// Stand-in for the Facebook SDK (a sign-in service no machine here reaches): LikeView.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.facebook.FacebookException;

/**
 * The like button of a Facebook object; it shows the word Like, names the object it likes, and a
 * click opens the SDK's like dialog for a result from the activity it was made with.
 */
public class LikeView extends Button {

	public static final String LIKE_ACTION = "com.facebook.sdk.LIKE";
	public static final int LIKE_REQUEST_CODE = 64207;

	public enum ObjectType {
		PAGE
	}

	public LikeView(Context context) {
		super(context);
		setText("Like");
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!(getContext() instanceof Activity)) {
					throw new FacebookException("the like view was not made with an activity");
				}
				((Activity) getContext()).startActivityForResult(new Intent(LIKE_ACTION)
						.putExtra("object_id", String.valueOf(getContentDescription())), LIKE_REQUEST_CODE);
			}
		});
	}

	/**
	 * The type is ignored here and the id is kept as the content description; the SDK's LikeView
	 * uses both.
	 */
	public void setObjectIdAndType(String objectId, ObjectType objectType) {
		setContentDescription(objectId);
	}
}
