/*
 * Runs a posted system operation; only Copy is handled, putting data on the clipboard and echoing
 * the entity when the copy succeeds.
 */
package com.netease.goldenegg.combee.entity.hierarchy.systemOperation;

import com.netease.goldenegg.combee.ErrorResponse;
import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.reflection.ProcessorType;
import com.netease.goldenegg.util.ClipboardUtil;

public class SystemOperationEntity {

    private SystemOperationTypeEnum type;

    private String data;

    @ProcessorType(Message.OperationEnum.Post)
    private static RequestHandlerResult executeOperation(SystemOperationEntity entity){
        // A null or any other type gets the same generic unknown error as a failed copy, so the
        // caller cannot tell the two apart.
        if (entity.type == SystemOperationTypeEnum.Copy){
            boolean result = ClipboardUtil.copyTextToClipboard(entity.data);
            if (result){
                return RequestHandlerResult.createSingleEntity(entity);
            }else{
                return RequestHandlerResult.createError(ErrorResponse.unknownError());
            }
        }else{
            return RequestHandlerResult.createError(ErrorResponse.unknownError());
        }
    }

}
