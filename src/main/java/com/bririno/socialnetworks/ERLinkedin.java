/*
 * Signs the user in to LinkedIn through an OAuth 2.0 flow run by EROAuth2Manager, then reads the
 * user's profile from the LinkedIn v1 REST API. The constructor configures the manager from the
 * subclass's key, secret, callback URL and permissions. It also wires the listener: a completed
 * session leads to getUser through Social.onSuccess, while failure and cancellation go straight to
 * the user listener. login clears any old session before starting the flow, and the host activity
 * must forward its results to onActivityResult.
 */
package com.bririno.socialnetworks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bririno.socialnetworks.oauth2.EROAuth2Manager;
import com.bririno.socialnetworks.oauth2.OAuthSession;
import com.github.scribejava.apis.LinkedInApi20;
import com.github.scribejava.core.model.Response;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

abstract public class ERLinkedin extends Social {

	private final static String TAG = ERLinkedin.class.getName();
	private final static String API_URL = "https://api.linkedin.com/v1/";

	private EROAuth2Manager oAuth2Manager;

	/**
	 * Each constant's scope code is its name in lower case; for example, R_EMAILADDRESS gives
	 * r_emailaddress.
	 */
	public enum Permission {
		R_BASICPROFILE,
		R_EMAILADDRESS;

		String getCode() {
			return name().toLowerCase(Locale.ROOT);
		}
	}

	// -------------------------------------------------------------------------------
	// INIT FRAMEWORK
	// -------------------------------------------------------------------------------

	@Override
	public void initFramework() {
		// Nothing to init
	}

	protected abstract String getConsumerKey();

	protected abstract String getConsumerSecret();

	protected abstract String getCallbackURL();

	protected abstract Permission[] getPermissions();

	// -------------------------------------------------------------------------------
	// AUTHENTICATION
	// -------------------------------------------------------------------------------

	public ERLinkedin(Context context) {
		// The abstract getters run here, during construction and before any subclass field
		// initializers, so they must return values that need no subclass state.
		oAuth2Manager = new EROAuth2Manager(context);
		oAuth2Manager.setClientKey(getConsumerKey());
		oAuth2Manager.setClientKeySecret(getConsumerSecret());
		oAuth2Manager.setCallbackURL(getCallbackURL());

		Permission[] permissions = getPermissions();
		// With null or no permissions, no scope is set on the manager.
		if (permissions != null && permissions.length > 0) {
			// Each code gets a leading space and the first space is dropped afterwards, so both
			// permissions give "r_basicprofile r_emailaddress".
			String scolpe = "";
			for (Permission permission : permissions) {
				scolpe += " " + permission.getCode();
			}

			// Remove space at the begining
			scolpe = scolpe.substring(1);
			oAuth2Manager.setScolpe(scolpe);
		}


		oAuth2Manager.setProvider(LinkedInApi20.class);
		oAuth2Manager.setVerifierKey("code");
		oAuth2Manager.setListener(new EROAuth2Manager.Listener() {
			@Override
			public void onSuccess(OAuthSession session) {
				ERLinkedin.this.onSuccess();
			}

			@Override
			public void onFail() {
				userRetrievedListener.onError();
			}

			@Override
			public void onCanceled() {
				userRetrievedListener.onCanceled();
			}
		});
	}

	@Override
	public void login(Activity activity) {
		logout();
		oAuth2Manager.execute(activity);
	}

	@Override
	public void logout() {
		oAuth2Manager.clearSession();
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return oAuth2Manager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume(Context context, Intent intent) {

	}

	// -------------------------------------------------------------------------------
	// DATA
	// -------------------------------------------------------------------------------

	@Override
	public void getUser() {

		// Reads the access token from the current session, so this must follow a completed login.
		final ERSocialUserBuilder socialUserBuilder = new ERSocialUserBuilder().setToken(oAuth2Manager.getSession().getAccessToken());

		String url = "https://api.linkedin.com/v1/people/~:(id,email-address,phone-numbers,firstName,lastName)?format=json";

		oAuth2Manager.get(url, new EROAuth2Manager.RequestListener() {
			@Override
			public void onSuccess(Response response) {
				JSONObject jsonObject = null;
				try {
					// getBody may throw IOException and getString throws JSONException for a
					// missing key; both lead to onFail.
					jsonObject = new JSONObject(response.getBody());
					socialUserBuilder.setEmail(jsonObject.getString("emailAddress"));
					socialUserBuilder.setFirstName(jsonObject.getString("firstName"));
					socialUserBuilder.setLastName(jsonObject.getString("lastName"));

					userRetrievedListener.onSuccess(socialUserBuilder.createERSocialUser());
				} catch (JSONException | IOException e) {
					onFail(response);
				}
			}

			@Override
			public void onFail(Response response) {
				// A failed or unparsable response still reports success, with the token and any
				// fields set before the failure.
				userRetrievedListener.onSuccess(socialUserBuilder.createERSocialUser());
			}
		});
	}
}
