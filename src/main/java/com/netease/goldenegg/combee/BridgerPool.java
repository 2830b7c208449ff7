/*
 * Process-wide registry of bridgers keyed by id. It is used to find the bridger that should carry
 * a reply, and to send one entity event to every registered page. Map access goes through
 * synchronized methods.
 */
package com.netease.goldenegg.combee;

import com.tencent.smtt.sdk.WebView;

import java.util.Collection;
import java.util.HashMap;

public class BridgerPool {
  private static BridgerPool instance = new BridgerPool();

  private HashMap<String, Bridger> idMapBridger = new HashMap<>();

  public static BridgerPool getInstance() {
    return instance;
  }


  Bridger createBridger(WebView webView, EntityHandler entityHandler) {
    Bridger bridger = new Bridger(webView, entityHandler);
    addBridger(bridger);
    return bridger;
  }

  synchronized Bridger getBridger(String id) {
    return idMapBridger.get(id);
  }

  private synchronized void addBridger(Bridger bridger) {
    // A bridger whose id is already present replaces the earlier one.
    idMapBridger.put(bridger.getId(), bridger);
  }

  /**
   * Returns the map's live values view, not a copy.
   */
  private synchronized Collection<Bridger> bridgeServices() {
    return idMapBridger.values();
  }


  public void broadcastEntityEvent(EntityEvent event) {
    for (Bridger bridger : bridgeServices()) {
      bridger.sendEntityEvent(event);
    }
  }
}
