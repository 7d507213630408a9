/*
 * Describes a table by its name and a map from column name to SQL type.
 */
package org.bu.android.db;

import java.util.Map;

public interface BuTable {

    String getTable();

    Map<String, String> colMaps();
}
