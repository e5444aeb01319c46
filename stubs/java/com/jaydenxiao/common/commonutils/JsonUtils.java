// Stand-in for the jaydenxiao common library's JsonUtils (com.jaydenxiao.common.commonutils).
package com.jaydenxiao.common.commonutils;

import com.alibaba.fastjson.JSON;

public class JsonUtils {
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
