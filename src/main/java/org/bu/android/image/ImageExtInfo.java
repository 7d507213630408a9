package org.bu.android.image;

/**
 * 所选图片的附加信息
 */
public class ImageExtInfo {
}
