package com.netease.goldenegg.combee.reflection;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.netease.goldenegg.combee.Message;

import java.lang.reflect.Method;

/**
 * A singleton design for dispatching method invoker by operation type and url.
 */
public class InvokerFactory {
    /**
     * The singleton object.
     */

    private static InvokerFactory factory = new InvokerFactory();

    /**
     * Get the singleton object.
     * @return The singleton object.
     */

    public static InvokerFactory getInstance() {
        return factory;
    }

    private InvokerFactory() {
    }

    /**
     * A table to store all the invokers by two keys: type of operation and url of method.
     */

    private Table<Message.OperationEnum, String, Method> invokerTable = HashBasedTable.create();

    /**
     * Register an api to invoker factory.
     * @param api The object that contains the api to be registered.
     */

    public void registerApi(Object[] api) {
        // Only each object's class is used, and the instances are never invoked, so handlers must
        // be static methods.
        for (Object a : api) {
            for (EntityInvoker i : InvokerScanner.scanStaticInvoker(a.getClass().getName())) {
                // A later method with the same operation and url replaces the earlier one without
                // any error.
                invokerTable.put(i.getOperationType(), i.getUrl(), i.getMethod());
            }
        }
    }

    /**
     * Get the method invoker according to the operation type and url of the request.
     * @param url The url of the request.
     * @param operationType The operation type.
     * @return The method invoker.
     */

    public Method getInvoke(String url, Message.OperationEnum operationType) {
        // Returns null when nothing is registered for the pair. The url must already be
        // normalized, e.g. "/user/_id", not "/user/42".
        return invokerTable.get(operationType, url);
    }
}
