/*
 * Declares an empty class with no fields or methods.
 */
package org.bu.android.file.upload;

public class FileMultiPartHandler {
}
