package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Sent when a sign-in step completes: whether it succeeded (field 1).
 */
public final class CompletionParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CompletionParcel> CREATOR = new Parcelable.Creator<CompletionParcel>() {
        @Override
        public CompletionParcel createFromParcel(Parcel parcel) {
            boolean success = false;
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                if (SafeParcelReader.getFieldId(header) == 1) {
                    success = SafeParcelReader.readBoolean(parcel, header);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new CompletionParcel(success);
        }

        @Override
        public CompletionParcel[] newArray(int size) {
            return new CompletionParcel[size];
        }
    };
    public final boolean success;

    public CompletionParcel(boolean success) {
        this.success = success;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeBoolean(out, 1, success);
        SafeParcelWriter.finishObjectHeader(out, header);
    }
}
