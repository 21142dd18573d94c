// Stand-in for the User Messaging Platform FormError.
package com.google.android.ump;

public class e_2 {
    private final int errorCode;
    private final String message;

    e_2(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    /** getErrorCode */
    public int a() {
        return errorCode;
    }

    /** getMessage */
    public String b() {
        return message;
    }
}
