/*
 * Holds five char-array fields and one boolean, each set through a one-line setter that stores the
 * given reference as is. The constructor sets a, b, c and e to Defaults.EMPTY_CHARS and d to
 * false, while f starts null and is reached only through g and c().
 */
package com.solretix.shared.cs.e;

import common.Defaults;

public class c_2
{
    public char[] a;
    public boolean d;
    public char[] c;
    public char[] b;
    public char[] e;
    private char[] f;

    public c_2()
    {
        a = Defaults.EMPTY_CHARS;
        b = Defaults.EMPTY_CHARS;
        c = Defaults.EMPTY_CHARS;
        d = false;
        e = Defaults.EMPTY_CHARS;
    }

    public void b(char[] kiy)
    {
        a = kiy;
    }

    public char[] c() {
        return f;
    }

    public void g(char[] buffer) {
        this.f = buffer;
    }

    public void e(char[] ivv)
    {
        c = ivv;
    }

    public void d(char[] s)
    {
        b =s;
    }

    public void a(boolean value)
    {
        d = value;
    }

    public void f(char[] dat)
    {
        e = dat;
    }
}
