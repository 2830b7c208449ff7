/*
 * Reply sent to the page for one request. Gson writes it with type RESPONSE, the request id, the
 * error object, and the body as a JSON string. A null body from an error result is left out.
 */
package com.netease.goldenegg.combee;

import com.netease.goldenegg.combee.Message.MessageTypeEnum;

class Response {
  private String id;
  private MessageTypeEnum type;
  private ErrorResponse error;
  private String body;

  Response(String id, MessageTypeEnum type, ErrorResponse error, String body) {
    this.id = id;
    this.type = type;
    this.error = error;
    this.body = body;
  }

  public String getId() {
    return id;
  }

  public MessageTypeEnum getType() {
    return type;
  }

  public ErrorResponse getError() {
    return error;
  }

  public String getBody() {
    return body;
  }
}
