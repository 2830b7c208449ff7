/*
 * Connects one WebView to an EntityHandler in both directions. The constructor registers this
 * object as the page's androidBridge, so page script can call receiveMessage with a JSON message.
 * Only requests are passed on to the handler, tagged with this bridger's id. Replies and entity
 * events go back to the page as JSON through sendMessage, which calls
 * window.androidEntryService.sendMessage on the view's thread.
 */
package com.netease.goldenegg.combee;

import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

class Bridger {
  private WebView webView;
  private EntityHandler handler;
  private String id;

  @JavascriptInterface
  public void receiveMessage(String jsonMessage) {
    Message message = new Gson().fromJson(jsonMessage, Message.class);
    // A message with no type makes this switch throw a NullPointerException. Responses and entity
    // events sent from the page are ignored.
    switch (message.getType()) {
      case Request:
        handler.onReceiveRequest(id, new Request(message));
        break;
      case Response:
      case EntityEvent:
      default:
        break;
    }
  }

  void sendMessage(final String content) {
    webView.post(new Runnable() {
      @Override
      public void run() {
        // If the runnable runs off the main thread, the script is skipped without any log.
        if (Looper.getMainLooper().getThread() != Thread.currentThread())
          return;
        // The content is inserted unquoted as the call's argument, so it must be a JSON value. A
        // JSON object is also a valid script literal.
        String cmd = String.format("javascript:window.androidEntryService.sendMessage(%s);", content);
        try {
          webView.evaluateJavascript(cmd, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
          });
        } catch (Exception e) {
          Log.e("Bridger", "webview evaluateJavascript error, " + e.getMessage());
          e.printStackTrace();
        }
      }
    });

  }

  void sendEntityEvent(EntityEvent event) {
    sendMessage(new Gson().toJson(event));
  }

  Bridger(WebView webView, EntityHandler handler) {
    this.webView = webView;
    this.webView.addJavascriptInterface(this, "androidBridge");
    this.handler = handler;
    // The id depends only on the view's class, for example WebViewBridger, so two views of the
    // same class get the same id.
    this.id = String.format("%s%s", webView.getClass().getSimpleName(), "Bridger");
  }

  String getId() {
    return id;
  }
}
