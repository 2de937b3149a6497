// Stand-in for Twitter Kit (com.twitter.sdk.android.core.identity): the sign-in button; as no
// sign-in screen is ever started, no activity result belongs to it.
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

public class TwitterLoginButton extends Button {

    /**
     * A click does nothing here; Twitter Kit's button starts sign-in.
     */
    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
