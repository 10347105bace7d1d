/*
 * Holds index permissions as lists grouped per sid and line type, in a static concurrent map
 * shared across the process. setIndexPermissions fills the groups, the getters hand out copies or
 * filtered copies, and resetIndexPermission empties everything. A stored group is replaced only
 * when the incoming batch holds at least one entry for its key; groups with no entry in the batch
 * are kept as they were.
 */
package com.nortevio.chart.index;

import android.util.Log;

import com.nortevio.chart.data.LineType2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class IndexPermissionRegistry {

    private static ConcurrentMap<String, List<IndexPermission>> permissions = new ConcurrentHashMap<>();

    private static String buildKey(String sid, String lineType) {
        return sid + ":" + lineType;
    }

    /**
     * Returns a copy, so callers may change it without touching the stored group; an unknown key
     * gives an immutable empty list instead, which callers must not add to.
     */
    public static List<IndexPermission> getIndexPermissions(String sid, String lineType) {
        String key = buildKey(sid, lineType);
        if (permissions.containsKey(key)) {
            return new ArrayList<>(permissions.get(key));
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Keeps only entries with hasIndex set, in their stored order; for an unknown key the
     * immutable empty list comes back unchanged.
     */
    public static List<IndexPermission> getIndexPermissionsToShow(String sid, String lineType) {
        List<IndexPermission> allowShowIndexPermissions = getIndexPermissions(sid, lineType);
        if (!allowShowIndexPermissions.isEmpty()) {
            List<IndexPermission> result = new ArrayList<>(allowShowIndexPermissions.size());
            for (IndexPermission permission : allowShowIndexPermissions) {
                if (permission.hasIndex) {
                    result.add(permission);
                }
            }
            allowShowIndexPermissions = result;
        }
        return allowShowIndexPermissions;
    }

    /**
     * The first entry whose indexType matches decides the answer even if a later duplicate
     * differs; no group or no match gives false.
     */
    public static boolean hasIndex(String sid, LineType2 lineType, String indexType) {
        List<IndexPermission> permissions = getIndexPermissions(sid, lineType.value);
        if (!permissions.isEmpty()) {
            for (IndexPermission indexPermission: permissions) {
                if (indexPermission.indexType.equals(indexType)) {
                    return indexPermission.hasIndex;
                }
            }
        }
        return false;
    }

    public static void resetIndexPermission() {
        permissions.clear();
    }

    public static void setIndexPermissions(List<IndexPermission> indexPermissions) {
        Log.d("IndexPermissionHelper", "===setIndexPermission===");
        // Empty the existing lists of every key being replaced before refilling them
        for (IndexPermission indexPermission : indexPermissions) {
            String key = buildKey(indexPermission.sid, indexPermission.lineType);
            if (permissions.containsKey(key)) {
                permissions.get(key).clear();
            }
        }
        // Second pass appends into the emptied or newly created lists; clearing everything first
        // keeps two entries for the same key in one batch from wiping each other out.
        for (IndexPermission indexPermission : indexPermissions) {
            String key = buildKey(indexPermission.sid, indexPermission.lineType);
            if (!permissions.containsKey(key)) {
                permissions.put(key, new ArrayList<IndexPermission>());
            }
            permissions.get(key).add(indexPermission);
        }
    }

}
