/*
 * Runs the play screen: initialize starts Game, plays BGM track 1 and arms a timer. Each timer
 * event advances Game.main, then either leaves for Form2 on game over or refreshes the form, whose
 * drawEx delegates to Game.drawEx.
 */
package iapp.star;

import sog.component.KComponent;
import sog.component.KForm;
import sog.fw.AppManager;
import sog.fw.Event;

public class Form1 extends KForm {
	
	public Form1() {
		this.setBgColor(0xff000000);
		this.setWidth(480);
		this.setHeight(640);
		this.setCursorMode(1);
		this.setXpos(0);
		this.setYpos(0);
	}
	
	public void initializeComponents() {
		this.addComponents(new KComponent[] {});
	}

	public void initialize() {
		Game.start();
		GameSound.playBGM(1, this);
		AppManager.pushTimer(33, this);
	}
	
	public void eventsEx(Event event, KComponent source, Object[] objects) {
		// 9: timer event
		if(checkEvent(event, 9)) {
			Game.main();
			if(Game.checkGameOver()) {
				GameSound.stopBGM(this);
				AppManager.delTimer(new KComponent[] {this});
				AppManager.pushForm(new Form2(), true);
			}else {
				GameSound.loopBGMWork(this);
				this.refresh();
				// The timer is pushed again after each handled tick. On game over it is not, and
				// delTimer clears this form's timer before the form switch.
				AppManager.pushTimer(33, this);
			}
		}
	}
	
	public void drawEx() {
		Game.drawEx();
	}
}
