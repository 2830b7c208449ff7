/*
 * Value that each reflective handler returns to EntityServer: an ErrorResponse plus a body already
 * encoded as JSON. The factory methods fix the pairing. Errors carry no body. Every success
 * carries code 0 and a body, either in one of the shapes that CombeeEntity, QuerySum or
 * QueryCollection produce, or as the request body echoed back.
 */
package com.netease.goldenegg.combee;

import com.google.gson.Gson;

public class RequestHandlerResult {
  private ErrorResponse errorResponse;
  private String body;

  private RequestHandlerResult(ErrorResponse errorResponse, String body) {
    this.errorResponse = errorResponse;
    this.body = body;
  }

  public ErrorResponse getErrorResponse() {
    return errorResponse;
  }

  public String getBody() {
    return body;
  }

  public static RequestHandlerResult createError(ErrorResponse errorResponse) {
    return new RequestHandlerResult(errorResponse, null);
  }

  public static <T> RequestHandlerResult createSingleEntity(T entity) {
    CombeeEntity<T> combeeEntity = new CombeeEntity<>(entity);
    // For a user entity this yields {"entity":{...user fields...}}.
    String jsonBody = new Gson().toJson(combeeEntity);
    return new RequestHandlerResult(ErrorResponse.success(), jsonBody);
  }

  /**
   * Returns the request body unchanged as the reply body.
   */
  public static RequestHandlerResult createCopy(Request request) {
    return new RequestHandlerResult(ErrorResponse.success(), request.getBody());
  }

  public static RequestHandlerResult CreateQuerySum(long sum) {
    QuerySum se = new QuerySum(sum);
    String jsonBody = new Gson().toJson(se);
    return new RequestHandlerResult(ErrorResponse.success(), jsonBody);
  }

  public static RequestHandlerResult CreateEmptyQueryCollection() {
    // Gson leaves out null fields by default, so the body here is {"total":0}.
    return createQueryCollection(null, 0);
  }

  public static <T> RequestHandlerResult createQueryCollection(T[] entities, int total) {
    QueryCollection<T> queryCollection = new QueryCollection<>(entities, total);
    String jsonBody = new Gson().toJson(queryCollection);
    return new RequestHandlerResult(ErrorResponse.success(), jsonBody);
  }
}
