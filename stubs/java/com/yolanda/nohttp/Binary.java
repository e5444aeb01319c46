// Stand-in for NoHttp's Binary (com.yolanda.nohttp): a file part of a multipart body.
package com.yolanda.nohttp;

import java.io.IOException;
import java.io.OutputStream;

public interface Binary {
    String getFileName();

    void writeTo(OutputStream out) throws IOException;
}
