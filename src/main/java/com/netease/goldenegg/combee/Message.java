/*
 * Gson target for every JSON message a page sends to receiveMessage. Fields are filled by name.
 * body stays a string holding JSON, which EntityServer parses a second time.
 */
package com.netease.goldenegg.combee;

import com.google.gson.annotations.SerializedName;

public class Message {
  private String id;
  private MessageTypeEnum type;
  private String api;
  private OperationEnum method;
  private ErrorResponse error;
  private String body;

  public String getId() {
    return id;
  }

  public MessageTypeEnum getType() {
    return type;
  }

  public String getApi() {
    return api;
  }

  public OperationEnum getMethod() {
    return method;
  }

  public ErrorResponse getError() {
    return error;
  }

  public String getBody() {
    return body;
  }

  /**
   * Wire names differ from constant names: REQUEST in JSON maps to Request. Outgoing events and
   * responses are also written with these upper-case names.
   */
  public enum MessageTypeEnum {
    @SerializedName("REQUEST")
    Request,
    @SerializedName("RESPONSE")
    Response,
    @SerializedName("ENTITY_EVENT")
    EntityEvent
  }

  /**
   * GET_ALL takes no arguments, QUERY takes a condition object, GET_ONE and DELETE take an id from
   * the path, and POST and PATCH take an entity.
   */
  public enum OperationEnum {
    @SerializedName("GET_ONE")
    GetOne,
    @SerializedName("POST")
    Post,
    @SerializedName("PATCH")
    Patch,
    @SerializedName("DELETE")
    Delete,
    @SerializedName("GET_ALL")
    GetAll,
    @SerializedName("QUERY")
    Query,
  }
}
