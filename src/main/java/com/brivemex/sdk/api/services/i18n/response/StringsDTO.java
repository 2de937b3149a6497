/*
 * Translation table as a String-to-String HashMap subclass that adds no members.
 */
package com.brivemex.sdk.api.services.i18n.response;

import java.util.HashMap;

public class StringsDTO extends HashMap<String, String> {

}
