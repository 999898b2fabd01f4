// Stand-in for the TT-SSP SDK SspError: an error code and message.
package com.gg.ssp.ggs.entity;

public class SspError {
    private final int code;
    private final String msg;

    public SspError(int code, String msg) { this.code = code; this.msg = msg; }

    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
