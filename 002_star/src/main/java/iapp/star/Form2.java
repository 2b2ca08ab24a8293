/*
 * Shows the high-score screen over Game.drawStar's background. It lists ten rows read from
 * GameData, and highlights in another colour the row whose index equals
 * GameData.getHiscoreRankIndex. Each timer event refreshes the form and pushes the timer again. A
 * select key press stops the BGM, clears the timer and opens FormTop.
 */
package iapp.star;

import sog.component.KComponent;
import sog.component.KForm;
import sog.core.KFont;
import sog.core.KGraphics;
import sog.fw.AppManager;
import sog.fw.Event;

public class Form2 extends KForm {
	
	public Form2() {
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
		GameSound.playBGM(2, this);
		AppManager.pushTimer(33, this);
	}
	
	public void eventsEx(Event event, KComponent source, Object[] objects) {
		// 20: select key, 9: timer event
		if(checkKeyPressed(event, 20)){
			GameSound.stopBGM(this);
			AppManager.delTimer(new KComponent[] {this});
			AppManager.pushForm(new FormTop(), true);
		}else if(checkEvent(event, 9)){
			this.refresh();
			AppManager.pushTimer(33, this);
		}
	}
	
	public void drawEx() {
		Game.drawStar();
		KGraphics.setColor(KGraphics.getRGB(0xff, 0xff, 0xff, 0xff));
		KFont.initDefault(1895825408, 30);
		KGraphics.drawString(60, 30, " ★★★　Hi Score　★★★ ");
		KGraphics.drawString(40, 100, "Rank Score Height");
		KGraphics.drawString(100, 500, "Press Select Button");
		// The rank i is 1-based for display, while GameData is read at i-1. Each row's y is
		// 100+i*30, so rank 1 sits at 130 and rank 10 at 400, below the header at 100 and above
		// the prompt at 500.
		for(int i = 1; i <= 10; i++){
			GameData.Hiscore hiscore = GameData.getHiscoreData(i-1);
			if(GameData.getHiscoreRankIndex() == i-1){
				KGraphics.setColor(KGraphics.getRGB(0xff, 0x00, 0x00, 0xff));
			}else{
				KGraphics.setColor(KGraphics.getRGB(0xff, 0xff, 0xff, 0xff));
			}
			KGraphics.drawString(60, 100+i*30, Integer.toString(i));
			KGraphics.drawString(146, 100+i*30, Long.toString(hiscore.score));
			KGraphics.drawString(310, 100+i*30, Long.toString(hiscore.height));

		}
	}
}
