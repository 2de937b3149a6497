/*
 * Collects a token, an optional token secret, an email and names through chained setters, and
 * builds an ERSocialUser from them.
 */
package com.bririno.socialnetworks;

public class ERSocialUserBuilder {
	private String token;
	private String tokenSecret = null;
	private String email = null;
	private String firstName;
	private String lastName;

	public ERSocialUserBuilder() {
	}

	public ERSocialUserBuilder setToken(String token) {
		this.token = token;
		return this;
	}

	public ERSocialUserBuilder setTokenSecret(String tokenSecret) {
		this.tokenSecret = tokenSecret;
		return this;
	}

	public ERSocialUserBuilder setEmail(String email) {
		this.email = email;
		return this;
	}

	public ERSocialUserBuilder setFirstName(String firstName) {
		this.firstName = firstName;
		return this;
	}

	public ERSocialUserBuilder setLastName(String lastName) {
		this.lastName = lastName;
		return this;
	}

	public ERSocialUser createERSocialUser() {
		// A token is required, and building without one throws IllegalStateException; the secret,
		// email and names may stay null.
		if (token == null) {
			throw new IllegalStateException("The token cannot be null");
		}

		// Token, secret and email go through the constructor, and the names are set on the user
		// afterwards.
		ERSocialUser socialUser = new ERSocialUser(token, tokenSecret, email);
		socialUser.setFirstName(firstName);
		socialUser.setLastName(lastName);
		return socialUser;
	}


}
