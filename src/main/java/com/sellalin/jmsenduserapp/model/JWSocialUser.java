/*
 * Copies an ERSocialUser into a Serializable subclass that also records which SNProvider the user
 * came from.
 */
package com.sellalin.jmsenduserapp.model;

import com.bririno.socialnetworks.ERSocialUser;
import com.sellalin.jmsenduserapp.model.user.SNProvider;

import java.io.Serializable;

public class JWSocialUser extends ERSocialUser implements Serializable {

    private SNProvider provider;

    public JWSocialUser(SNProvider provider, ERSocialUser user) {
        // Create ERSocialUser
        super(user.getToken(), user.getTokenSecret(), user.getEmail());

        this.provider = provider;

        // The super constructor takes only token, secret and email, so the names are copied
        // through setters afterwards.
        setFirstName(user.getFirstName());
        setLastName(user.getLastName());
    }

    public SNProvider getProvider() {
        return provider;
    }
}
