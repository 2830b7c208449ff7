/*
 * Incoming request passed from Bridger to EntityServer. One constructor builds it from a decoded
 * Message by copying the id, type, api, operation and body, leaving out the error field. The other
 * constructor takes those values directly. The id is echoed in the Response so the page can pair
 * each reply with its request.
 */
package com.netease.goldenegg.combee;

import com.netease.goldenegg.combee.Message.MessageTypeEnum;
import com.netease.goldenegg.combee.Message.OperationEnum;

public class Request {
  private String id;
  private MessageTypeEnum type;
  private String api;
  private OperationEnum method;
  private String body;

  public Request(String requestId, MessageTypeEnum type, String api, OperationEnum method, String body) {
    this.id = requestId;
    this.type = type;
    this.api = api;
    this.method = method;
    this.body = body;

  }

  public Request(Message message) {
    this.id = message.getId();
    this.type = message.getType();
    this.api = message.getApi();
    this.method = message.getMethod();
    this.body = message.getBody();
  }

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

  public String getBody() {
    return body;
  }
}
