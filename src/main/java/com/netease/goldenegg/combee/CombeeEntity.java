/*
 * Wraps one entity so that Gson writes it as {"entity": ...}, the same shape read back for posts
 * and patches.
 */
package com.netease.goldenegg.combee;

class CombeeEntity<T> {
  private T entity;

  public CombeeEntity(T entity) {
    this.entity = entity;
  }

  public T getEntity() {
    return entity;
  }
}
