/*
 * Logs the display size at log level 2, then creates a FormTop and pushes it with
 * AppManager.pushForm.
 */
package iapp.star;

import sog.core.KGraphics;
import sog.fw.AppManager;
import sog.fw.BaseMain;
import sog.util.Logger;

public class Main extends BaseMain {
    public void execApp(){
        Logger.out(2, "execApp() width="+KGraphics.getDispWidth()
        +", height="+KGraphics.getDispHeight());
        FormTop frm = new FormTop();
        AppManager.pushForm(frm);
    }
}
