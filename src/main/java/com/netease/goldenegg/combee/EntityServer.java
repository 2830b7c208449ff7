/*
 * Singleton that serves requests arriving from pages. createWebViewInstance attaches a bridger to
 * a WebView, with this server as its handler. For each request, UrlNormalizer splits the api, and
 * a handler method is looked up by path and operation. That method is invoked by reflection with
 * arguments decoded from the request. The resulting RequestHandlerResult is wrapped in a Response
 * carrying the request id and sent back through the same bridger.
 */
package com.netease.goldenegg.combee;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.goldenegg.combee.Message.MessageTypeEnum;
import com.netease.goldenegg.combee.entity.EntityCreator;
import com.netease.goldenegg.combee.reflection.InvokerFactory;
import com.netease.goldenegg.combee.reflection.UrlNormalizer;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EntityServer implements EntityHandler {
  private static EntityServer server = new EntityServer();

  public static EntityServer getInstance() {
    return server;
  }

  public <T extends View> WebView createWebViewInstance(T instance) {
    // Runs on every WebView creation, before the bridger is registered.
    EntityCreator.init();
    // The cast throws ClassCastException if the view is not this WebView type.
    WebView webView = (WebView) instance;

    BridgerPool.getInstance().createBridger(webView, this);

    return webView;
  }

  @Override
  public void onReceiveRequest(String bridgerId, Request request) {
    // Element 0 is the path used for lookup. Element 1, when present, is taken as the item id by
    // GetOne and Delete.
    String[] normalizedUrl = UrlNormalizer.requestApiToNormalizedUrl(request.getApi());
    Method methodInvoker = InvokerFactory.getInstance().getInvoke(normalizedUrl[0], request.getMethod());
    RequestHandlerResult bizHandlerResult;
    try {
      // Checks run in order: a path without a leading slash gives 400, a missing handler gives
      // 404, and otherwise the handler runs.
      if (!normalizedUrl[0].startsWith("/")) {
        bizHandlerResult = RequestHandlerResult.createError(ErrorResponse.invalidParamsError(normalizedUrl[0]));
      } else if (methodInvoker == null) {
        bizHandlerResult = RequestHandlerResult.createError(ErrorResponse.notFoundError(request));
      } else {
        bizHandlerResult = invokeMethodInvoker(request, methodInvoker, normalizedUrl);
      }
      // Every reply carries an error object, with code 0 on success, and the request id so the
      // page can match it.
      Response response = new Response(request.getId(), MessageTypeEnum.Response, bizHandlerResult.getErrorResponse(), bizHandlerResult.getBody());
      Bridger bridger = BridgerPool.getInstance().getBridger(bridgerId);
      bridger.sendMessage(new Gson().toJson(response));
    } catch (NullPointerException e) {
      // missing bridger or malformed request: the request is dropped
    }
  }

  private RequestHandlerResult invokeMethodInvoker(Request request, Method methodInvoker, String[] normalizedUrl) {
    RequestHandlerResult bizHandlerResult;
    try {
      // Handlers are called with a null target, so they must be static methods that return a
      // RequestHandlerResult.
      switch (request.getMethod()) {
        case Query: {
          // Query passes the whole body, decoded into the handler's first parameter type.
          JsonObject postBodyObj = new Gson().fromJson(request.getBody(), JsonObject.class);
          Object cond = new Gson().fromJson(postBodyObj, methodInvoker.getParameterTypes()[0]);
          bizHandlerResult = (RequestHandlerResult) methodInvoker.invoke(null, cond);
        }
        break;
        case GetAll: {
          bizHandlerResult = (RequestHandlerResult) methodInvoker.invoke(null);
        }
        break;
        case GetOne:
        case Delete: {
          // A path such as /users with no id gives a 400 whose message is the path.
          if (normalizedUrl.length < 2) {
            bizHandlerResult = RequestHandlerResult.createError(ErrorResponse.invalidParamsError(normalizedUrl[0]));
          } else {
            String id = normalizedUrl[1];
            bizHandlerResult = (RequestHandlerResult) methodInvoker.invoke(null, id);
          }
        }
        break;
        case Post:
        case Patch: {
          JsonObject postBodyObj = new Gson().fromJson(request.getBody(), JsonObject.class);
          // Post and Patch read only the body's entity member, for example
          // {"entity":{"name":"a"}}, which matches the shape CombeeEntity writes.
          Object bodyObj = new Gson().fromJson(postBodyObj.get("entity"), methodInvoker.getParameterTypes()[0]);
          bizHandlerResult = (RequestHandlerResult) methodInvoker.invoke(null, bodyObj);
        }
        break;

        default: {
          bizHandlerResult = RequestHandlerResult.createError(ErrorResponse.unknownError());
        }
      }
    } catch (IllegalAccessException | InvocationTargetException e) {
      bizHandlerResult = RequestHandlerResult.createError(ErrorResponse.unknownError());
    }

    return bizHandlerResult;
  }

}
