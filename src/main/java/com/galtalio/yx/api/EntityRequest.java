/*
 * Request whose "Data" string is converted by fastjson into an instance of the class passed to the
 * constructor. The optional fourth argument is the token sent as a header by the base class.
 */
package com.galtalio.yx.api;

import com.alibaba.fastjson.JSON;
import com.yolanda.nohttp.RequestMethod;

/**
 * 实体请求类
 */

public class EntityRequest<Entity> extends AbstractRequest<Entity> {
    private Class<Entity> aClazz;

    public EntityRequest(String url, RequestMethod requestMethod, Class<Entity> aClazz) {
        super(url, requestMethod);
        this.aClazz = aClazz;
    }

    public EntityRequest(String url, RequestMethod requestMethod, Class<Entity> aClazz, String addHeaderId) {
        super(url, requestMethod, addHeaderId);
        this.aClazz = aClazz;
    }

    /**
     * 获得实体类
     *
     * @param data json数据字符串
     * @return 实体对象
     */
    @Override
    protected Entity getResult(String data) throws Exception {

        // A parse failure throws here and is caught by parseResponse, which reports it as the
        // data-format error.
        return JSON.parseObject(data, aClazz);
    }

}
