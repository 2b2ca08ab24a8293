/*
 * Title screen: initialize sets up Game, GameSound and GameData, with GameData.init before
 * GameData.load, and then starts BGM track 0. Two buttons over a full-screen title image lead to
 * Form1 (play) or Form2 (high scores). Each of these paths stops the BGM and clears this form's
 * timer before pushing the next form. Soft key 3 opens a confirmation dialog that can exit the
 * app.
 */
package iapp.star;

import com.docomostar.system.PhoneSystem;

import sog.component.KButton;
import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KPicture;
import sog.core.KGraphics;
import sog.fw.AppManager;
import sog.fw.Event;
import sog.util.Logger;

public class FormTop extends KForm {
	KPicture titlePicture;
	KButton startButton;
	KButton hiscoreButton;
	
	public FormTop() {
		this.setBgColor(0xffffffff);
		this.setWidth(480);
		this.setHeight(640);
		this.setCursorMode(1);
		this.setXpos(0);
		this.setYpos(0);
	}
	
	/**
	 * The buttons sit at y 525 and 577. With a height of 48, the start button ends at 573, 4
	 * pixels above the high-score button.
	 */
	public void initializeComponents() {
		titlePicture = new KPicture();
		titlePicture.setAfterDraw(true);
		titlePicture.setLayer(0);
		titlePicture.setBorderColor(0xff000000);
		titlePicture.setAutoStretch(false);
		titlePicture.setWidth(480);
		titlePicture.setPicture(KGraphics.getImage("title.gif"));
		titlePicture.setXpos(0);
		titlePicture.setHeight(640);
		titlePicture.setOpacity(0);
		titlePicture.setYpos(0);
		startButton = new KButton();
		startButton.setAfterDraw(true);
		startButton.setLayer(0);
		startButton.setText("ゲームスタート");
		startButton.setBorderColor(0xff000000);
		startButton.setWidth(203);
		startButton.setFontSize(24);
		startButton.setBgColor(0xfff8f8f8);
		startButton.setForeColorActive(0xff000000);
		startButton.setXpos(132);
		startButton.setHeight(48);
		startButton.setFocusColor(0xffff0000);
		startButton.setPressAction(false);
		startButton.setForeColor(0xff000000);
		startButton.setYpos(525);
		startButton.setBgImage(KGraphics.getImage("button03.gif"));
		startButton.setBgColorActive(0xfff8f8f8);
		hiscoreButton = new KButton();
		hiscoreButton.setAfterDraw(true);
		hiscoreButton.setLayer(0);
		hiscoreButton.setText("ハイスコア");
		hiscoreButton.setBorderColor(0xff000000);
		hiscoreButton.setWidth(203);
		hiscoreButton.setFontSize(24);
		hiscoreButton.setBgColor(0xfff8f8f8);
		hiscoreButton.setForeColorActive(0xff000000);
		hiscoreButton.setXpos(132);
		hiscoreButton.setHeight(48);
		hiscoreButton.setFocusColor(0xffff0000);
		hiscoreButton.setPressAction(false);
		hiscoreButton.setForeColor(0xff000000);
		hiscoreButton.setYpos(577);
		hiscoreButton.setBgImage(KGraphics.getImage("button03.gif"));
		hiscoreButton.setBgColorActive(0xfff8f8f8);
		this.addComponents(new KComponent[] {titlePicture, startButton, hiscoreButton});
	}

	public void initialize() {
		this.setKeySoft3("終了");
		PhoneSystem.setAttribute(0, 1);
		Logger.setLevel(0);
		// Form1 and Form2 call into Game, GameSound and GameData without initializing them, so
		// these calls run here, before either screen can be opened.
		Game.init();
		GameSound.init();
		GameData.init();
		GameData.load();
		GameSound.playBGM(0, this);
	}
	
	public void eventsEx(Event event, KComponent source, Object[] objects) {
		// 20: select key, 12: soft key 3
		if(checkKeyPressed(event, 20) && source == startButton){
			GameSound.stopBGM(this);
			AppManager.delTimer(new KComponent[] {this});
			AppManager.pushForm(new Form1(), true);
		}else if(checkKeyPressed(event, 20) && source == hiscoreButton){
			GameSound.stopBGM(this);
			AppManager.delTimer(new KComponent[] {this});
			AppManager.pushForm(new Form2(), true);
		}else if(checkKeyPressed(event, 12)){
			// Only a return value of 4 exits the app. Any other choice leaves the title screen as
			// it was.
			int clickIndex = AppManager.showDialog(0, 12, 4, "X-Drum", " 終了しますか？ ", null);
			if(clickIndex == 4){
				AppManager.appExit();
				return;
			}
		}
	}
	
	public void drawEx() {
		
	}
}
