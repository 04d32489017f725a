package com.iqiyi.iig.shai.scan.bean;

import java.util.ArrayList;
import java.util.List;

/** A face upload: a flag naming the batch and the files it carries. */
public class RequestPara {
    public String flag;
    public List<RequestBean> fileInfo = new ArrayList<>();
}
