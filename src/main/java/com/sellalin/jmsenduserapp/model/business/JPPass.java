/*
 * A pass exposes its id and says whether it matches a non-null query string.
 */
package com.sellalin.jmsenduserapp.model.business;

import android.support.annotation.NonNull;

public interface JPPass {

    String getJpPassId();

    boolean matchWithQuery(@NonNull String query);

}
