/*
 * Gives safe parcelables a creator and a writer that carry no fields. writeToParcel opens and at
 * once closes an object header, so the parcel holds an empty object. The creator skips to the end
 * of the object it finds, whatever it holds, and builds the instance from the supplier.
 */
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import java.util.function.IntFunction;
import java.util.function.Supplier;

/**
 * A safe parcelable whose fields nothing reads: its creator passes over the object whole, and
 * it writes itself as an object without fields.
 */
public abstract class OpaqueParcelable extends AbstractSafeParcelable {
    public static <T> Parcelable.Creator<T> creator(Supplier<T> create, IntFunction<T[]> newArray) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel parcel) {
                // validateObjectHeader reads the header and returns where the object ends; moving
                // there skips its contents, so the next read starts after this object.
                parcel.setDataPosition(SafeParcelReader.validateObjectHeader(parcel));
                // The instance comes only from the supplier; nothing read from the parcel reaches
                // it.
                return create.get();
            }

            @Override
            public T[] newArray(int size) {
                return newArray.apply(size);
            }
        };
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }
}
