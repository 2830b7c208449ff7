/*
 * On Post, shows the entity's content as a toast through ToastUtil and echoes the entity back
 * unchanged.
 */
package com.netease.goldenegg.combee.entity.hierarchy.toast;

import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.reflection.ProcessorType;
import com.netease.goldenegg.util.ToastUtil;

public class ToastEntity {

    private String content;


    @ProcessorType(Message.OperationEnum.Post)
    private static RequestHandlerResult post(ToastEntity entity){
        ToastUtil.displayToast(entity.content);
        return RequestHandlerResult.createSingleEntity(entity);
    }

}
