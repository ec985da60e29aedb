package com.android.launcher3;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {
	public static final int NULL_FLAG = 0;

	static {
		ParcelUtils.class.getClassLoader();
	}

	public static void writeBinder(Parcel parcel, IInterface iInterface) {
		parcel.writeStrongBinder(iInterface == null ? null : iInterface.asBinder());
	}

	/**
	 * A leading int of zero marks a null value; any other value means the object follows in the
	 * parcel.
	 */
	public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
		if (parcel.readInt() == 0) {
			return null;
		}
		return (T) creator.createFromParcel(parcel);
	}
}
