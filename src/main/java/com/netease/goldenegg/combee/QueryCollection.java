/*
 * List result that Gson writes as {"entities":[...],"total":n}. total is supplied separately from
 * the array's length.
 */
package com.netease.goldenegg.combee;

class QueryCollection<T> {
  private T[] entities;
  private int total;

  QueryCollection(T[] entities, int total) {
    this.entities = entities;
    this.total = total;
  }

  public T[] getEntities() {
    return entities;
  }

  public int getTotal() {
    return total;
  }
}
