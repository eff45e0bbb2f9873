// Stand-in for superslim's LinearSLM (com.tonicartos:superslim, not served): the id of the linear section layout.
package com.tonicartos.superslim;

public class LinearSLM {

    public static final int ID = 1;
}
