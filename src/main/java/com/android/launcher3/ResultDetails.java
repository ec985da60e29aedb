package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Details sent with a result code: a message (field 1).
 */
public final class ResultDetails extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResultDetails> CREATOR = new Parcelable.Creator<ResultDetails>() {
        @Override
        public ResultDetails createFromParcel(Parcel parcel) {
            String message = null;
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                if (SafeParcelReader.getFieldId(header) == 1) {
                    message = SafeParcelReader.createString(parcel, header);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ResultDetails(message);
        }

        @Override
        public ResultDetails[] newArray(int size) {
            return new ResultDetails[size];
        }
    };
    public final String message;

    public ResultDetails(String message) {
        this.message = message;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 1, message, false);
        SafeParcelWriter.finishObjectHeader(out, header);
    }
}
