/*
 * Carries a list of strings and a string through a Parcel in the safe-parcel format, as fields 1
 * and 2.
 */
package com.android.launcher3;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import java.util.ArrayList;

/**
 * A safe parcelable of a list of strings (field 1) and a string (field 2).
 */
public final class ListStringParcel extends AbstractSafeParcelable {
    public static final ListStringParcelCreator CREATOR = new ListStringParcelCreator();
    public final ArrayList<String> strings;
    public final String string;

    public ListStringParcel(ArrayList<String> strings, String string) {
        this.strings = strings;
        this.string = string;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The header opens the object and finishObjectHeader writes its length, so a reader can
        // skip fields it does not know.
        int header = SafeParcelWriter.beginObjectHeader(out);
        // With false, a null list or string is left out instead of being written as a null field.
        SafeParcelWriter.writeStringList(out, 1, strings, false);
        SafeParcelWriter.writeString(out, 2, string, false);
        SafeParcelWriter.finishObjectHeader(out, header);
    }
}
