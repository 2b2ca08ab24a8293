/*
 * Shows the title screen: a white 480 by 640 form covered by one picture of the same size loaded
 * from title.gif, while its drawing, startup and event hooks do nothing.
 */
package iapp.star;

import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KPicture;
import sog.core.KGraphics;
import sog.fw.Event;

public class FormTitle extends KForm{

    KPicture kpicture1;
    public FormTitle(){
        setCursorMode(1);
        setWidth(480);
        setBgColor(0xffffffff);
        setXpos(0);
        setHeight(640);
        setYpos(0);
    }

    public void initializeComponents() {
        kpicture1 = new KPicture();
        kpicture1.setAfterDraw(true);
        kpicture1.setLayer(0);
        kpicture1.setBorderColor(0xff000000);
        kpicture1.setAutoStretch(false);
        // Same width and height as the form and placed at its origin, so the picture covers the
        // whole screen without stretching.
        kpicture1.setWidth(480);
        kpicture1.setPicture(KGraphics.getImage("title.gif"));
        kpicture1.setXpos(0);
        kpicture1.setHeight(640);
        kpicture1.setOpacity(0);
        kpicture1.setYpos(0);

        addComponents(new KComponent[] {
            kpicture1
        });
    }

    public void drawEx(){

    }

    public void initialize() {

    }

    public void eventsEx(Event ke, KComponent src, Object[] param){

    }

}
