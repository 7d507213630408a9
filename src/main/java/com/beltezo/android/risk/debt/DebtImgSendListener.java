/*
 * Callbacks that receive an image upload's response body or its failure code.
 */
package com.beltezo.android.risk.debt;

public interface DebtImgSendListener {
    void sendImageSuccess(String string);
    void sendImageFailed(int errorcode);
}
