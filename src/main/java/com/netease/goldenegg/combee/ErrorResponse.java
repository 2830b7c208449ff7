/*
 * Error object carried by every Response. Code 0 means success, 400 a bad path, 404 no handler,
 * and 500 any other failure.
 */
package com.netease.goldenegg.combee;

public class ErrorResponse {

  private long code;
  private String message;

  public ErrorResponse(long code, String message) {
    this.code = code;
    this.message = message;
  }

  public long getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }


  public static ErrorResponse success() {
    return new ErrorResponse(0, "success");
  }

  public static ErrorResponse invalidParamsError(String msg) {
    return new ErrorResponse(400, msg);
  }

  public static ErrorResponse notFoundError(Request request) {
    // Uses the enum constant name, not the wire name. A GetOne on /users/9 gives resource not
    // found for [GetOne] [/users/9].
    return new ErrorResponse(404, String.format("resource not found for [%s] [%s]", request.getMethod().toString(), request.getApi()));
  }

  public static ErrorResponse unknownError() {
    return new ErrorResponse(500, "未知错误");
  }

  public static ErrorResponse error(String msg) {
    return new ErrorResponse(500, msg);
  }
}
