package com.iqiyi.iig.shai.scan.bean;

/** One file of a face upload: its name (echoed back by the server), the form field and the JPEG. */
public class RequestBean {
    public String fileName;
    public String identify;
    public byte[] fileContent;
}
