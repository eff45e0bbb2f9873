// Stand-in for StarIO's StarIOPortException (com.starmicronics:stario).
package com.starmicronics.stario;

public class StarIOPortException extends Exception {

    public StarIOPortException(String message) {
        super(message);
    }
}
