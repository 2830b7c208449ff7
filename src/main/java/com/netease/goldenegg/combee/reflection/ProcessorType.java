package com.netease.goldenegg.combee.reflection;

import com.netease.goldenegg.combee.Message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A type which associates a method with certain operation of certain entity.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ProcessorType {
    // Runtime retention is required, since InvokerScanner reads this annotation by reflection.
    Message.OperationEnum value();
}
