/*
 * Builds and runs the memo app's top menu on a 480 by 640 form: a full-screen background picture,
 * a smaller preview picture, three centred menu buttons and a memo-count label. After
 * initializeComponents has created the components, initialize loads the memo data, sets the button
 * captions, wraps the preview picture and calls refreshDrawForm to show the count and today's
 * newest picture. eventsEx turns key 1, 2 or 3, or key 20 on the matching button, into pushing
 * Form1, Form2 or Form3. Other events can refresh the screen, or confirm and then exit after
 * saving, or confirm and then delete all memos.
 */
package iapp.star;

import sog.component.KButton;
import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KLabel;
import sog.component.KPicture;
import sog.core.KGraphics;
import sog.fw.AppManager;
import sog.fw.Event;
import sog.util.Logger;

public class FormTop extends KForm
{
	public FormTop()
	{

		this.setWidth(480);
		this.setHeight(640);
		this.setXpos(0);
		this.setYpos(0);
		this.setBgColor(0xffffffff);
		this.setCursorMode(1);
	}

	public void initializeComponents()
	{

		// Background picture, stretched over the whole form because its size matches the form's
		// 480 by 640.
		kpicture1 = new KPicture();
		kpicture1.setAfterDraw(true);
		kpicture1.setLayer(0);
		kpicture1.setBorderColor(0xff000000);
		kpicture1.setAutoStretch(true);
		kpicture1.setWidth(480);
		kpicture1.setPicture(KGraphics.getImage("note_240.gif"));
		kpicture1.setXpos(0);
		kpicture1.setHeight(640);
		kpicture1.setOpacity(0);
		kpicture1.setYpos(0);

		// Preview picture of 240 by 320 with no image of its own; refreshDrawForm fills it through
		// xpicture1 or hides it.
		kpicture2 = new KPicture();
		kpicture2.setAfterDraw(true);
		kpicture2.setLayer(0);
		kpicture2.setBorderColor(0xff000000);
		kpicture2.setAutoStretch(true);
		kpicture2.setWidth(240);
		kpicture2.setXpos(120);
		kpicture2.setHeight(320);
		kpicture2.setOpacity(0);
		kpicture2.setYpos(40);

		kbutton1 = new KButton();
		kbutton1.setAfterDraw(true);
		kbutton1.setLayer(0);
		kbutton1.setText("button");
		kbutton1.setBorderColor(0xff000000);
		kbutton1.setWidth(200);
		kbutton1.setFontSize(16);
		kbutton1.setBgColor(0xfff8f8f8);
		kbutton1.setForeColorActive(0xff000000);
		// 480 / 2 - 200 / 2 = 240 - 100 = 140, which centres the 200-pixel button on the 480-pixel
		// form; the other two buttons use the same formula.
		kbutton1.setXpos(480 / 2 - 200 / 2);
		kbutton1.setHeight(48);
		kbutton1.setFocusColor(0xffff0000);
		kbutton1.setPressAction(false);
		kbutton1.setForeColor(0xff000000);
		kbutton1.setYpos(380);
		kbutton1.setBgImage(KGraphics.getImage("button02.gif"));
		kbutton1.setBgColorActive(0xfff8f8f8);

		kbutton2 = new KButton();
		kbutton2.setAfterDraw(true);
		kbutton2.setLayer(0);
		kbutton2.setText("button");
		kbutton2.setBorderColor(0xff000000);
		kbutton2.setWidth(200);
		kbutton2.setFontSize(16);
		kbutton2.setBgColor(0xfff8f8f8);
		kbutton2.setForeColorActive(0xff000000);
		kbutton2.setXpos(480 / 2 - 200 / 2);
		kbutton2.setHeight(48);
		kbutton2.setFocusColor(0xffff0000);
		kbutton2.setPressAction(false);
		kbutton2.setForeColor(0xff000000);
		kbutton2.setYpos(428);
		kbutton2.setBgImage(KGraphics.getImage("button02.gif"));
		kbutton2.setBgColorActive(0xfff8f8f8);

		kbutton3 = new KButton();
		kbutton3.setAfterDraw(true);
		kbutton3.setLayer(0);
		kbutton3.setText("button");
		kbutton3.setBorderColor(0xff000000);
		kbutton3.setWidth(200);
		kbutton3.setFontSize(16);
		kbutton3.setBgColor(0xfff8f8f8);
		kbutton3.setForeColorActive(0xff000000);
		kbutton3.setXpos(480 / 2 - 200 / 2);
		kbutton3.setHeight(48);
		kbutton3.setFocusColor(0xffff0000);
		kbutton3.setPressAction(false);
		kbutton3.setForeColor(0xff000000);
		kbutton3.setYpos(478);
		kbutton3.setBgImage(KGraphics.getImage("button02.gif"));
		kbutton3.setBgColorActive(0xfff8f8f8);

		klabel1 = new KLabel();
		klabel1.setAfterDraw(true);
		klabel1.setLayer(0);
		klabel1.setText("label");
		klabel1.setBorderColor(0xff000000);
		klabel1.setWidth(384);
		klabel1.setFontSize(24);
		klabel1.setBgColor(0xfff8f8f8);
		klabel1.setXpos(48);
		klabel1.setHeight(48);
		klabel1.setAlign(5);
		klabel1.setForeColor(0xff000000);
		klabel1.setYpos(532);

		// Each component must exist before this call, and initialize and refreshDrawForm later use
		// kpicture2, the buttons and klabel1 through these fields.
		this.addComponents(new KComponent[] { kpicture1, kpicture2, kbutton1, kbutton2, kbutton3, klabel1 });
	}

	public void initialize()
	{
		setKeySoft3("終了");
		setKeySoft4("全削除");

		//ログ出力設定
		Logger.setLevel(0);

		// Data must be loaded here, before refreshDrawForm reads the memo count below.
		MemoCameraData.init();
		MemoCameraData.load();

		kbutton1.setText("" + (char) 0xe6e2 + " 新規メモ");
		kbutton2.setText("" + (char) 0xe6e3 + " 今日のメモを見る");
		kbutton3.setText("" + (char) 0xe6e4 + " カレンダーでメモを見る");

		// Wraps kpicture2, so initializeComponents must already have run; refreshDrawForm relies
		// on this being set.
		xpicture1 = new XPictureTools.XPicture(kpicture2);

		refreshDrawForm();
	}

	public void drawEx()
	{
	}

	/*
	 * イベントハンドラ
	 */
	public void eventsEx(Event ke, KComponent component, Object args[])
	{

		// 新規メモ
		if (this.checkKeyPressed(ke, 1) || (checkKeyPressed(ke, 20) && component == kbutton1))
		{

			// フォーム表示
			AppManager.pushForm(new Form1());

		}
		// 今日のメモを見る
		else if (this.checkKeyPressed(ke, 2) || (checkKeyPressed(ke, 20) && component == kbutton2))
		{

			AppManager.putSession("date", XDate.getNowDate());
			// フォーム表示
			AppManager.pushForm(new Form2());

		}
		// カレンダーでメモを見る
		else if (this.checkKeyPressed(ke, 3) || (checkKeyPressed(ke, 20) && component == kbutton3))
		{

			// フォーム表示
			AppManager.pushForm(new Form3());

		}
		else
		{
			// Reached only when none of the three menu actions matched; the three checks below are
			// separate ifs, so one event is tested against all of them.
			if (checkEvent(ke, 1))
			{

				refreshDrawForm();

			}
			if (checkKeyPressed(ke, 12))
			{
				int rtn = AppManager.showDialog(0, 12, 4, "MemoCamera", " 終了しますか？ ", null);
				// Only a return value of 4 exits; any other answer leaves the app running.
				if (rtn == 4)
				{
					MemoCameraData.save();
					AppManager.appExit();
					// Returns at once so that nothing more in this handler runs after the exit
					// request.
					return;
				}
			}
			if (checkKeyPressed(ke, 13))
			{
				int rtn = AppManager.showDialog(0, 12, 8, "MemoCamera", " すべてのメモデータを削除しますか？ ", null);
				// The same return value of 4 confirms here as well; otherwise no data is touched.
				if (rtn == 4)
				{
					// Saving right after deleting stores the emptied memo set; the label and
					// preview keep their old content until refreshDrawForm runs again.
					MemoCameraData.deleteAllMemoData();
					MemoCameraData.save();
				}
			}
		}

	}
	
	// Component
	KPicture kpicture2;
	XPictureTools.XPicture xpicture1;
	KButton kbutton1;
	KButton kbutton2;
	KButton kbutton3;
	KLabel klabel1;
	KPicture kpicture1;

void refreshDrawForm(){
	// With 7 memos, for example, the label reads " メモ数 7 / 100( 最大メモ数)".
	klabel1.setText(new StringBuffer(" メモ数 ").append(MemoCameraData.getMemoDataMax()).append(" / 100( 最大メモ数)").toString());

	// A count of zero or less hides the preview, since there is no memo whose picture could be
	// shown.
	if(MemoCameraData.getMemoDataMax() <= 0){
		kpicture2.setVisible(false);
	}else{
		// Takes the last memo for the current date and loads its stored image into kpicture2
		// through xpicture1, which initialize must have set.
		MemoCameraData.MemoData memoData = MemoCameraData.getLastMemoData_Date( XDate.getNowDate());
		xpicture1.setPictureFromImageStore(memoData.imageStoreId);
	}

}

}
