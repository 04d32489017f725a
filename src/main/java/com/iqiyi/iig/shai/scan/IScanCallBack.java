package com.iqiyi.iig.shai.scan;

import java.util.List;

/** Answer of a face upload: the server's response with the uploaded file names, or a failure. */
public interface IScanCallBack {
    void onSucess(String response, List<String> fileNames);

    void onError();
}
