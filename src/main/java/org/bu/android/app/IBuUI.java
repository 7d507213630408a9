/*
 * Declares an empty interface with no methods or constants.
 */
package org.bu.android.app;

public interface IBuUI {
}
