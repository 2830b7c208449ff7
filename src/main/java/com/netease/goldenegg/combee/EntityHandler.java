/*
 * Callback by which a Bridger hands each incoming request to the server, together with the
 * bridger's id so that the reply can be routed back.
 */
package com.netease.goldenegg.combee;

interface EntityHandler {
  void onReceiveRequest(String id, Request request);
}
