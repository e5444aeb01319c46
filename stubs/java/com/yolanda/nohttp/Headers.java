// Stand-in for NoHttp's Headers (com.yolanda.nohttp): the response code and header fields.
package com.yolanda.nohttp;

import java.util.List;
import java.util.Map;

public class Headers {
    private final int responseCode;
    private final Map<String, List<String>> fields;

    public Headers(int responseCode, Map<String, List<String>> fields) {
        this.responseCode = responseCode;
        this.fields = fields;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getContentType() {
        for (Map.Entry<String, List<String>> e : fields.entrySet()) {
            if ("Content-Type".equalsIgnoreCase(e.getKey()) && !e.getValue().isEmpty()) return e.getValue().get(0);
        }
        return null;
    }
}
