/*
 * Collects a validation outcome as a success flag that starts true and a comma-joined error
 * string. Any false check clears the flag for good, and c both clears the flag and records a
 * message.
 */
package com.solretix.shared.cs.e;

import java.io.Serializable;

public class h_2 implements Serializable {

    private boolean a = true;
    private String b = "";

    public void a(String error) {
        // The first error replaces the empty string; later ones are appended, so "x" then "y"
        // gives "x,y".
        b = b.equals("")?error:b+","+error;
    }
    /**
     * Only lowers the flag: a true argument never sets it back to true.
     */
    public void b(boolean assert1) {
        if(!assert1){
            a = false;
        }
    }

    public void c(boolean assert1,String er) {
        if(!assert1){
            b(false);
            a(er);
        }
    }


    public boolean d() {
        return a;
    }

    public String e() {
        return b;
    }
}
