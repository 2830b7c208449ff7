/*
 * Result of a list request: the server-reported total and the decoded entities.
 */
package com.netease.goldenegg.http;

public class QueryCollection<T> {
    public int total;

    public T[] entities;
}
