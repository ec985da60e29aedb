/*
 * Static helpers for sizing growable arrays and for binary search over the sorted prefix of
 * primitive arrays.
 */
package com.android.launcher3;

/**
 * Array sizing and search helpers.
 */
public class ArrayUtils {
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Picks the smallest value of the form two to the i minus 12, with i from 4, that holds need
     * bytes: need 20 gives 20 and need 21 gives 52. If none fits, need itself is returned.
     */
    public static int idealByteArraySize(int need) {
        for (int i = 4; i < 32; i++) {
            if (need <= (1 << i) - 12) {
                return (1 << i) - 12;
            }
        }

        return need;
    }

    public static int idealLongArraySize(int need) {
        // Scales to bytes and back, so need 3 gives 24 bytes, then 52, then 6 longs.
        return idealByteArraySize(need * 8) / 8;
    }

    public static int idealIntArraySize(int need) {
        return idealByteArraySize(need * 4) / 4;
    }

    /**
     * Searches only the first size entries, which must be ascending, and returns a matching index
     * or the complement of the insertion point: 4 in {1,3,5} ends with lo 2 and returns -3.
     */
    public static int binarySearchLong(long[] array, int size, long value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final long midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  /* value found */
            }
        }

        return ~lo;  /* value not present */
    }

    public static int binarySearchInt(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final int midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  /* value found */
            }
        }

        return ~lo;  /* value not present */
    }

    public static boolean equal(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

}
