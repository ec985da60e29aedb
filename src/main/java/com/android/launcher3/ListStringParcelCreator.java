/*
 * Rebuilds a ListStringParcel from a safe-parcel encoded Parcel, reading a string list as field 1
 * and a single string as field 2; either may be absent and then stays null.
 */
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ListStringParcelCreator implements Parcelable.Creator {
    public ListStringParcelCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String string = null;
        ArrayList<String> strings = null;
        // Returns the object's end position; fields are read until the data position reaches it.
        int header = SafeParcelReader.validateObjectHeader(parcel);
        for (; parcel.dataPosition() < header; ) {
            int attribute = parcel.readInt();
            // The low 16 bits of each field header carry the field id, while the full header is
            // passed on so the reader knows the field's size.
            switch (65535 & attribute) {
                case 1:
                    strings = SafeParcelReader.createStringList(parcel, attribute);
                    break;
                case 2:
                    string = SafeParcelReader.createString(parcel, attribute);
                    break;
                default:
                    // Unknown ids are skipped, so newer writers with extra fields can still be
                    // read.
                    SafeParcelReader.skipUnknownField(parcel, attribute);
            }
        }

        // Fails if reading did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, header);
        return new ListStringParcel(strings, string);
    }

    @Override
    public final Object[] newArray(int count) {
        return new ListStringParcel[count];
    }
}
