package com.netease.goldenegg.combee.reflection;

import com.google.common.base.CaseFormat;
import com.netease.goldenegg.combee.Message;

public class UrlNormalizer {

    private static String entityIdPlaceholder = "_id";
    private static String searchTag = "_query";


    /**
     * For api "user": Post gives "/user", GetOne, GetAll, Delete and Patch all give "/user/_id",
     * and Query "findAll" gives "/user/_query/find-all".
     */
    public static String methodToNormalizedUrl(String api, String methodName, Message.OperationEnum operationType) {
        String url;
        switch (operationType) {
            case Post:
                url = String.format("/%s", api);
                break;
            case GetOne:
            case GetAll:
            case Delete:
            case Patch:
                url = String.format("/%s/%s", api, entityIdPlaceholder);
                break;
            case Query:
                url = String.format("/%s/%s/%s", api, searchTag,
                        CaseFormat.LOWER_CAMEL.to(CaseFormat.LOWER_HYPHEN, methodName));
                break;
            default:
                // Any other operation gets an empty url.
                url = "";
                break;
        }

        return url;
    }


    /**
     * Normalize Web request api to equivalent form in combee system.
     *
     * When there is no entity_id argument, returns original request api as the equivalent api.
     * When entity_id argument is existed for request, normalizes request api to equivalent form and return.
     * @param requestApi Original request api from request.
     * @return Equivalent api string array, the first item is equivalent api string, and the last element(if existed)
     * is entity_id argument, or error prompt information.
     */

    public static String[] requestApiToNormalizedUrl(String requestApi) {
        // An error comes back as a one-element array, the same shape as a valid url without an id.
        if (!requestApi.startsWith("/")) {
            return new String[]{String.format("invalid api [%s]", requestApi)};
        }
        requestApi = requestApi.substring(1);


        // For example, "/user/42" gives {"/user/_id", "42"} and "/user" gives {"/user"}. A
        // trailing slash is dropped by split, so "/user/" gives {"/user"}.
        String[] result = requestApi.split("/");
        if (result.length == 1) {
            result[0] = "/" + result[0];
            return result;
        } else if (result.length == 2) {
            String entityId = result[1];
            String normalizedUrl = String.format("/%s/%s", result[0], entityIdPlaceholder);
            return new String[]{normalizedUrl, entityId};
        } else if (result.length == 3) {
            // Three segments are accepted only as "/api/_query/name", and are returned unchanged
            // with no id.
            if (result[1].equals(searchTag)) {
                String normalizedUrl = "/" + requestApi;
                return new String[]{normalizedUrl};
            } else {
                return new String[]{String.format("invalid query api [/%s]", requestApi)};
            }
        } else {
            return new String[]{String.format("not supported api [/%s]", requestApi)};
        }
    }
}
