/*
 * Shows a 480x640 title image with a notice label over it, then sets up the Ugopic data, parts and
 * effect modules when the form is initialized. If UgopicData reports payment as enabled, the label
 * is hidden and a 100 ms timer starts; otherwise the label stays and the timer is 1000 ms. On the
 * timer event this form calls UgopicPayment.checkPayment, counts and saves a use, drops its timer
 * and pushes FormTitle.
 */
package iapp.star;

import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KLabel;
import sog.component.KPicture;
import sog.core.KGraphics;
import sog.fw.AppManager;
import sog.fw.Event;
import sog.util.Logger;

public class FormTop extends KForm{

    KPicture kpicture1;
    KLabel klabel1;
    public FormTop(){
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
        kpicture1.setWidth(480);
        kpicture1.setPicture(KGraphics.getImage("title.gif"));
        kpicture1.setXpos(0);
        kpicture1.setHeight(640);
        kpicture1.setOpacity(0);
        kpicture1.setYpos(0);

        klabel1 = new KLabel();
        klabel1.setAfterDraw(true);
        klabel1.setLayer(1);
        klabel1.setText("課金チェックのためにネットに接続します。");
        klabel1.setBorderColor(0xff000000);
        klabel1.setWidth(363);
        klabel1.setFontSize(16);
        klabel1.setBgColor(0xfff8f8f8);
        klabel1.setXpos(58);
        klabel1.setHeight(48);
        klabel1.setAlign(5);
        klabel1.setForeColor(0xff000000);
        klabel1.setYpos(416);

        addComponents(new KComponent[] {
            kpicture1, klabel1
        });
    }

    public void drawEx(){

    }

    /**
     * UgopicData is initialized and loaded before getPaymentEnable is read, so the branch below
     * sees the loaded state.
     */
    public void initialize() {
        Logger.setLevel(0);
        UgopicData.init();
        UgopicData.load();
        UgopicParts.init();
        UgoEffect.init();

        if(UgopicData.getPaymentEnable()){
            klabel1.setVisible(false);
            AppManager.pushTimer(100L, this);
        }
        else{
            AppManager.pushTimer(1000L, this);
        }

    }

    public void eventsEx(Event ke, KComponent src, Object[] param){
        // 9: timer event
        if(checkEvent(ke, 9)){
            // addUsedCount runs before save, so the saved data already holds the increased count.
            UgopicPayment.checkPayment();
            UgopicData.addUsedCount();
            UgopicData.save();

            // The timer is removed before the form switch, so any later event-9 handling here is
            // not repeated.
            AppManager.delTimer(new KComponent[] {this});
            AppManager.pushForm(new FormTitle(), true);

        }
    }

}
