// Stand-in for the AVOS Cloud push SDK (com.avos.avoscloud.AVException).
package com.avos.avoscloud;

public class AVException extends Exception {

    private static final long serialVersionUID = 1L;
    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
