/*
 * Enumerates error kinds, each with a short identifying code and a readable description; only the
 * authentication-failure kind is defined.
 */
package com.taobao.config.common;

public enum ErrorType {
  SPAS_VERIFY_FAILURE("A","spas authentication failed");
  
  ErrorType(String identifyCode, String description) {
    this.identifyCode = identifyCode;
    this.description = description;
  }
  
  public String getDescription() {
    return description;
  }

  public String getIdentifyCode() {
    return identifyCode;
  }

  private String identifyCode;
  private String description;
}
