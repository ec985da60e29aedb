/*
 * Value type for a status code that Gson maps from the JSON key "code". Equality and hashing rest
 * on that single int.
 */
package com.android.launcher3;

import com.google.gson.annotations.SerializedName;

public final class StatusCode {
    @SerializedName("code")
    private final int code;

    /**
     * The no-argument constructor starts the code at 0.
     */
    public StatusCode() {
        this.code = 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StatusCode) {
                StatusCode other = (StatusCode) obj;
                if (this.code == other.code) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is the code itself, so equal codes always hash alike.
        return this.code;
    }

    @Override
    public String toString() {
        // Appends the code and a closing parenthesis to a prefix taken from StringDecoder.
        return StringDecoder.decodeString(-1580590993L) + this.code + ")";
    }

    public final int getCode() {
        return this.code;
    }
}
