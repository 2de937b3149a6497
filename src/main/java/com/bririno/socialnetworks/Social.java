/*
 * Base for the providers: it holds the listener, which must be set before login, and fetches the
 * user once a login succeeds.
 */
package com.bririno.socialnetworks;

abstract public class Social implements ERSocial {

	protected OnUserRetrievedListener userRetrievedListener;


	protected void onSuccess() {
		// User is logged, get user infos
		getUser();
	}

	@Override
	public void setOnUserRetrievedListener(OnUserRetrievedListener listener) {
		this.userRetrievedListener = listener;
	}
}
