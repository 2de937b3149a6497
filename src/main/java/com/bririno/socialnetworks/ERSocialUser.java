/*
 * Holds the token and token secret fixed at construction, with an e-mail and names that can be
 * filled in later; being Serializable, it can be written with Java serialization.
 */
package com.bririno.socialnetworks;

import java.io.Serializable;

/**
 * A user as a social network returned it; built by ERSocialUserBuilder.
 */
public class ERSocialUser implements Serializable {
	private final String token;
	private final String tokenSecret;
	private String email;
	/**
	 * First and last name stay null until their setters are called; the constructor does not take
	 * them.
	 */
	private String firstName;
	private String lastName;

	public ERSocialUser(String token, String tokenSecret, String email) {
		this.token = token;
		this.tokenSecret = tokenSecret;
		this.email = email;
	}

	public String getToken() {
		return token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
}
