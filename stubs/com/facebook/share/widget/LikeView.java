// Stand-in for the Facebook SDK (a sign-in service no machine here reaches): LikeView.
package com.facebook.share.widget;

import android.content.Context;
import android.widget.Button;

/**
 * The like button of a Facebook object; it shows the word Like, and names the object it likes.
 */
public class LikeView extends Button {

	public enum ObjectType {
		PAGE
	}

	public LikeView(Context context) {
		super(context);
		setText("Like");
	}

	public void setObjectIdAndType(String objectId, ObjectType objectType) {
		setContentDescription(objectId);
	}
}
