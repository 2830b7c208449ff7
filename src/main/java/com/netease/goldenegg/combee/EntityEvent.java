/*
 * Outgoing event that Gson serializes and BridgerPool broadcasts to pages. api is the path built
 * by EntityEventBuilder and method is the operation. body holds the entity already encoded as
 * JSON, so it is written as a string field.
 */
package com.netease.goldenegg.combee;

import com.netease.goldenegg.combee.Message.MessageTypeEnum;
import com.netease.goldenegg.combee.Message.OperationEnum;

public class EntityEvent {
  private MessageTypeEnum type;
  private String api;
  private OperationEnum method;
  private String body;

  EntityEvent(MessageTypeEnum type, String api, OperationEnum method, String body) {
    this.type = type;
    this.api = api;
    this.method = method;
    this.body = body;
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
