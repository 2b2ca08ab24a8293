// Stand-in for the form framework (sog.*): written from its callers.
package sog.fw;

import com.docomostar.StarApplication;

/** The application class of a framework application: start() sets up the framework, then execApp(). */
public abstract class BaseMain extends StarApplication {
    public void start() {
        AppManager.reset();
        execApp();
    }

    public abstract void execApp();
}
