// Stand-in for the AVOS Cloud push SDK (com.avos.avoscloud.AVException).
package com.avos.avoscloud;

public class AVException extends Exception {

    private static final long serialVersionUID = 1L;
    public AVException(String message) {
        super(message);
    }
}
