/*
 * Count-style result that Gson writes as {"sum":n}.
 */
package com.netease.goldenegg.combee;

class QuerySum {
  private long sum;

  QuerySum(long sum) {
    this.sum = sum;
  }

  public long getSum() {
    return sum;
  }
}
