/*
 * Holds one scanned handler. InvokerScanner fills it with the method, its operation and its
 * normalized url, and InvokerFactory keys its table by operation and url.
 */
package com.netease.goldenegg.combee.reflection;

import com.netease.goldenegg.combee.Message;

import java.lang.reflect.Method;

class EntityInvoker {
    private Method method;
    private Message.OperationEnum operationType;
    private String url;

    EntityInvoker(Method method, Message.OperationEnum operationType, String url) {
        this.method = method;
        this.operationType = operationType;
        this.url = url;
    }

    Method getMethod() {
        return method;
    }

    Message.OperationEnum getOperationType() {
        return operationType;
    }

    public String getUrl() {
        return url;
    }
}
