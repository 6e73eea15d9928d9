// Stand-in for the Vungle SDK: ad services are not rebuilt.
package com.vungle.warren.error;

public class VungleException extends Exception {
    public VungleException(String message) {
        super(message);
    }
}
