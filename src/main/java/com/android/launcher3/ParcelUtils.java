/*
 * Parcel helpers that write and read nullable values behind a leading int flag, where zero means
 * null and any other value means an object follows. A bundle written by writeBundle can be read
 * back with readParcelable and the Bundle creator.
 */
package com.android.launcher3;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {
	public static final int NULL_FLAG = 0;

	static {
		ParcelUtils.class.getClassLoader();
	}

	public static void writeBinder(Parcel parcel, IInterface iInterface) {
		// A null interface is written as a null binder.
		parcel.writeStrongBinder(iInterface == null ? null : iInterface.asBinder());
	}

	public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
		// Any nonzero flag counts as present, and the creator reads the object from the current
		// position.
		if (parcel.readInt() == 0) {
			return null;
		}
		return creator.createFromParcel(parcel);
	}

	/**
	 * Writes a leading int of zero for a null bundle, else one followed by the bundle.
	 */
	public static void writeBundle(Parcel parcel, Bundle bundle) {
		if (bundle == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			bundle.writeToParcel(parcel, 0);
		}
	}
}
