/*
 * Signs the user in through the Facebook SDK, then fetches the current user's name and email from
 * the Graph API and reports the result to the listener inherited from Social. The calls must come
 * in order. initFramework sets up the SDK with the subclass's application id and the constructor's
 * context. login registers the callback manager and starts the read-permission login, and the host
 * activity forwards its results to onActivityResult. A successful login stores the LoginResult and
 * triggers getUser through Social.onSuccess.
 */
package com.bririno.socialnetworks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

abstract public class ERFacebook extends Social {
	private final static String TAG = ERFacebook.class.getName();

	private LoginResult loginResult;
	private CallbackManager mCallbackManager;
	/**
	 * Only used by initFramework to initialize the SDK.
	 */
	private Context context;

	// -------------------------------------------------------------------------------
	// INIT FRAMEWORK
	// -------------------------------------------------------------------------------

	@Override
	public void initFramework() {
		FacebookSdk.setApplicationId(getApplicationId());
		FacebookSdk.sdkInitialize(context);
	}

	protected abstract String getApplicationId();

	// -------------------------------------------------------------------------------
	// AUTHENTICATION
	// -------------------------------------------------------------------------------

	@Override
	public void login(Activity activity) {
		LoginManager loginManager = LoginManager.getInstance();

		FacebookCallback<LoginResult> mFacebookCallback = new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				ERFacebook.this.loginResult = loginResult;
				ERFacebook.this.onSuccess();
			}

			@Override
			public void onCancel() {
				Log.e("LoginActivity", "facebook login canceled");
				userRetrievedListener.onCanceled();
			}

			@Override
			public void onError(FacebookException error) {
				Log.e(TAG, "facebook login failed error", error);
				// A failed login also clears any Facebook session before the error is reported.
				logout();
				userRetrievedListener.onError();
			}
		};

		// Created anew on each login; onActivityResult relies on it, so login must run before any
		// activity result is forwarded.
		mCallbackManager = CallbackManager.Factory.create();
		loginManager.registerCallback(mCallbackManager, mFacebookCallback);
		loginManager.logInWithReadPermissions(activity, Arrays.asList("email", "public_profile"));
	}

	@Override
	public void logout() {
		LoginManager.getInstance().logOut();
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return mCallbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume(Context context, Intent intent) {
	}

	public ERFacebook(Context context) {
		this.context = context;
	}

	// -------------------------------------------------------------------------------
	// DATA
	// -------------------------------------------------------------------------------

	@Override
	public void getUser() {

		// Depends on the loginResult saved by the login callback, so this is only valid after a
		// successful login.
		GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
			@Override
			public void onCompleted(JSONObject object, GraphResponse response) {
				if (object == null) {
					Log.e(TAG, "facebook user request failed");
					userRetrievedListener.onError();
					return;
				}

				ERSocialUserBuilder socialUserBuilder = new ERSocialUserBuilder().setToken(loginResult.getAccessToken().getToken());
				try {
					// Each field is optional; an absent key leaves that builder value null.
					if (object.has("first_name")) {
						socialUserBuilder.setFirstName(object.getString("first_name"));
					}
					if (object.has("last_name")) {
						socialUserBuilder.setLastName(object.getString("last_name"));
					}

					if (object.has("email")) {
						socialUserBuilder.setEmail(object.getString("email"));
					}
				} catch (JSONException e) {
					Log.e(TAG, "Error while mail request", e);
				} finally {
					userRetrievedListener.onSuccess(socialUserBuilder.createERSocialUser());
				}
			}
		});
		Bundle parameters = new Bundle();
		// Names the profile fields the request should return, including the three read in the
		// callback.
		parameters.putString("fields", "name,id,email,first_name,last_name");
		request.setParameters(parameters);
		request.executeAsync();
	}
}
