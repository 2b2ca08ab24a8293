// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar;

/** An application of the phone: the phone creates it and calls start(). */
public abstract class StarApplication {
    public abstract void start();
}
