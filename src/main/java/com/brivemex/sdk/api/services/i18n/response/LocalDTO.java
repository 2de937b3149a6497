/*
 * Describes one locale with label, code and flag strings, read through getters and never set here.
 */
package com.brivemex.sdk.api.services.i18n.response;

public class LocalDTO {

  private String label;
  private String code;
  private String flag;

  public String getLabel() {
    return label;
  }

  public String getCode() {
    return code;
  }

  public String getFlag() {
    return flag;
  }
}
