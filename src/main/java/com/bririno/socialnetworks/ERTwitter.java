/*
 * Signs the user in through the Twitter SDK's authorization client and builds a user from the
 * active session's token and secret plus the account email. initFramework must run first to set up
 * the SDK with the subclass's consumer key and secret and the constructor's context. login creates
 * the auth client and starts authorization, and the host activity forwards its results to
 * onActivityResult. A successful authorization triggers getUser through Social.onSuccess, which
 * requests the email before reporting to the listener.
 */
package com.bririno.socialnetworks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

abstract public class ERTwitter extends Social {
	private final static String TAG = "ERTwitter";

	private Context context;
	private TwitterAuthClient twitterAuthClient;

	// -------------------------------------------------------------------------------
	// INIT FRAMEWORK
	// -------------------------------------------------------------------------------

	@Override
	public void initFramework() {
		// Configure Twitter SDK
		TwitterConfig authConfig =
				new TwitterConfig.Builder(context)
						.twitterAuthConfig(new TwitterAuthConfig(getConsumerKey(), getConsumerSecret()))
						.build();

		Twitter.initialize(authConfig);
	}

	protected abstract String getConsumerKey();

	protected abstract String getConsumerSecret();

	// -------------------------------------------------------------------------------
	// AUTHENTICATION
	// -------------------------------------------------------------------------------

	public ERTwitter(Context context) {
		this.context = context;
	}


	@Override
	public void login(Activity activity) {
		// A new client is made on each login; onActivityResult and getUser both use it, so login
		// must have run first.
		twitterAuthClient = new TwitterAuthClient();
		twitterAuthClient.authorize(activity, new Callback<TwitterSession>() {
			@Override
			public void success(Result<TwitterSession> result) {
				ERTwitter.this.onSuccess();
			}

			@Override
			public void failure(TwitterException e) {
				Log.e(TAG, "failure: ", e);

				// An authorization exception is reported as a cancellation; any other Twitter
				// exception is reported as an error.
				if (e instanceof TwitterAuthException) {
					userRetrievedListener.onCanceled();
				} else {
					userRetrievedListener.onError();

				}
			}
		});
	}

	/**
	 * Alternative for hosts that sign in with a TwitterLoginButton; it only forwards the result to
	 * that button and does not touch twitterAuthClient.
	 */
	public void onActivityResult(TwitterLoginButton twitterLoginButton, int requestCode, int resultCode, Intent data) {
		// Pass the activity result to the login button.
		twitterLoginButton.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void logout() {
		TwitterCore.getInstance().getSessionManager().clearActiveSession();
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		twitterAuthClient.onActivityResult(requestCode, resultCode, data);
		// Always returns false, whatever the client did with the result.
		return false;
	}

	@Override
	public void onResume(Context context, Intent intent) {
	}

	// -------------------------------------------------------------------------------
	// DATA
	// -------------------------------------------------------------------------------

	@Override
	public void getUser() {
		// Reads the token and secret from the active session that the SDK holds after a successful
		// authorization.
		TwitterAuthToken authToken = TwitterCore.getInstance().getSessionManager().getActiveSession().getAuthToken();
		final ERSocialUserBuilder socialUserBuilder = new ERSocialUserBuilder().setToken(authToken.token);
		socialUserBuilder.setTokenSecret(authToken.secret);

		twitterAuthClient.requestEmail(TwitterCore.getInstance().getSessionManager().getActiveSession(), new Callback<String>() {
			@Override
			public void success(Result<String> result) {
				socialUserBuilder.setEmail(result.data);
				userRetrievedListener.onSuccess(socialUserBuilder.createERSocialUser());
			}

			@Override
			public void failure(TwitterException e) {
				// If the email request fails, the user is still reported, with a null email.
				userRetrievedListener.onSuccess(socialUserBuilder.createERSocialUser());
			}
		});
	}
}
