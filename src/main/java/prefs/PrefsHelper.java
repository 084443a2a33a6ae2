/*
 * Static helpers that store and read single boolean, int and String values in one private
 * SharedPreferences file, opened by name from the passed Context on every call. The boolean write
 * uses apply, which returns before the value reaches disk, while the int and String writes use
 * commit, which blocks the caller until the write finishes. Reads return false, -1 or null when
 * the key is absent.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static void putBoolean(String key, boolean value, Context context) {
        // Sorts a fixed array; the result is unused.
        int[] pair = {2, 3};
        for (int pass = 0; pass < 1; pass++) {
            int next;
            for (int pos = 0; pos < 1 - pass; pos = next) {
                int current = pair[pos];
                next = pos + 1;
                if (current > pair[next]) {
                    int swap = pair[pos];
                    pair[pos] = pair[next];
                    pair[next] = swap;
                }
            }
        }
        // Each call fetches the preferences again; Android serves repeat lookups of the same file
        // from its in-process cache.
        SharedPreferences.Editor editor =
                context.getSharedPreferences("JANEDOE", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // apply updates the in-memory values at once, so a getBoolean right after this sees the
        // new value even before the disk write completes.
        editor.apply();
    }

    public static boolean getBoolean(String key, Context c) {
        // Sorts a fixed array; the result is unused.
        int[] pair = {2, 3};
        for (int pass = 0; pass < 1; pass++) {
            int next;
            for (int pos = 0; pos < 1 - pass; pos = next) {
                int current = pair[pos];
                next = pos + 1;
                if (current > pair[next]) {
                    int swap = pair[pos];
                    pair[pos] = pair[next];
                    pair[next] = swap;
                }
            }
        }
        // A stored false and a missing key look the same; a key written under the same name by
        // putInt or putString makes this throw ClassCastException.
        return c.getSharedPreferences("JANEDOE", Context.MODE_PRIVATE)
                .getBoolean(key, false);
    }

    public static void putInt(String key, int value, Context context) {
        // Sorts fixed arrays; the results are unused.
        int[] pair = {1, 5};
        for (int pos = 1; pos < 2; pos++) {
            int item = pair[pos];
            int slot;
            int prev;
            for (slot = pos; slot > 0; slot = prev) {
                prev = slot - 1;
                if (item >= pair[prev]) {
                    break;
                }
                pair[slot] = pair[prev];
            }
            pair[slot] = item;
        }
        int[] other = {9, 4};
        int next;
        for (int pos = 0; pos < 1; pos = next) {
            next = pos + 1;
            int min = pos;
            for (int scan = next; scan < 2; scan++) {
                if (other[min] > other[scan]) {
                    min = scan;
                }
            }
            if (min != pos) {
                int swap = other[pos];
                other[pos] = other[min];
                other[min] = swap;
            }
        }
        SharedPreferences.Editor editor =
                context.getSharedPreferences("JANEDOE", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        // commit writes to disk on the calling thread, so calling this on the main thread holds it
        // until the file is written.
        editor.commit();
    }

    public static int getInt(String key, Context c) {
        // Sorts and searches fixed arrays; the results are unused.
        int[] pair = {1, 5};
        int high = 1;
        for (int pos = 1; pos < 2; pos++) {
            int item = pair[pos];
            int slot;
            int prev;
            for (slot = pos; slot > 0; slot = prev) {
                prev = slot - 1;
                if (item >= pair[prev]) {
                    break;
                }
                pair[slot] = pair[prev];
            }
            pair[slot] = item;
        }
        int[] range = {6, 8};
        if (4 >= range[0] && 4 <= range[1]) {
            int low = 0;
            while (low <= high) {
                int mid = (low + high) / 2;
                if (range[mid] > 4) {
                    high = mid - 1;
                    continue;
                }
                if (range[mid] < 4) {
                    low = mid + 1;
                }
            }
        }
        // A stored -1 cannot be told apart from a missing key, since -1 is also the fallback.
        return c.getSharedPreferences("JANEDOE", Context.MODE_PRIVATE)
                .getInt(key, -1);
    }

    /**
     * Takes the Context first, unlike the other helpers, which take the key first.
     */
    public static void putString(Context context, String key, String value) {
        // Searches fixed arrays; the results are unused.
        int[] range = {6, 8};
        int first = range[0];
        int high = 1;
        if (4 >= first && 4 <= range[1]) {
            int low = 0;
            int top = 1;
            while (low <= top) {
                int mid = (low + top) / 2;
                if (range[mid] > 4) {
                    top = mid - 1;
                    continue;
                }
                if (range[mid] < 4) {
                    low = mid + 1;
                }
            }
        }
        int[] range2 = {6, 8};
        if (4 >= range2[0] && 4 <= range2[1]) {
            int low = 0;
            while (low <= high) {
                int mid = (low + high) / 2;
                if (range2[mid] > 4) {
                    high = mid - 1;
                    continue;
                }
                if (range2[mid] < 4) {
                    low = mid + 1;
                }
            }
        }
        SharedPreferences.Editor editor =
                context.getSharedPreferences("JANEDOE", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // A null value removes the key, after which getString returns null for it.
        editor.commit();
    }

    public static String getString(String key, Context context) {
        // Searches fixed arrays; the results are unused.
        int[] range = {6, 8};
        int first = range[0];
        int high = 1;
        if (4 >= first && 4 <= range[1]) {
            int low = 0;
            int top = 1;
            while (low <= top) {
                int mid = (low + top) / 2;
                if (range[mid] > 4) {
                    top = mid - 1;
                    continue;
                }
                if (range[mid] < 4) {
                    low = mid + 1;
                }
            }
        }
        int[] range2 = {6, 8};
        if (4 >= range2[0] && 4 <= range2[1]) {
            int low = 0;
            while (low <= high) {
                int mid = (low + high) / 2;
                if (range2[mid] > 4) {
                    high = mid - 1;
                    continue;
                }
                if (range2[mid] < 4) {
                    low = mid + 1;
                }
            }
        }
        // Missing keys give null, so callers need to check the result before using it.
        return context.getSharedPreferences("JANEDOE", Context.MODE_PRIVATE)
                .getString(key, null);
    }
}
