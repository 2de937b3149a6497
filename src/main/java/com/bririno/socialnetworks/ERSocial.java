/*
 * Common contract for a social sign-in provider: set up the SDK, log in and out, forward activity
 * results, and deliver the user, a cancel or an error to a listener.
 */
package com.bririno.socialnetworks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface ERSocial {

	void initFramework();

	void login(Activity activity);

	void logout();

	void getUser();

	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	void onResume(Context context, Intent intent);

	void setOnUserRetrievedListener(OnUserRetrievedListener listener);

	interface OnUserRetrievedListener {
		void onSuccess(ERSocialUser user);

		void onError();

		void onCanceled();
	}
}
