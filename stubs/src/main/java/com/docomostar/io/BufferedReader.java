// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.io;

import java.io.Reader;

/** Reads text a line at a time. */
public class BufferedReader extends java.io.BufferedReader {
    public BufferedReader(Reader in) {
        super(in);
    }
}
