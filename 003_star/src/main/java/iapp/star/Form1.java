/*
 * Screen for recording a new memo: a title label, a photo area, a capture button, a text box and a
 * save button, stacked top to bottom on a 480 by 640 form. A capture press takes a photo through
 * XCameraTools, shows it via an XPicture wrapper around kpicture1 and writes the current date and
 * time into the title. The store id of that photo is kept in imageStoreId until a save press
 * copies it, together with the text box contents, into a new MemoCameraData.MemoData. On a
 * successful insert the memo data is saved and the form removes itself. initialize uses components
 * created in initializeComponents, so that method must run first.
 */
package iapp.star;

import sog.component.KButton;
import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KLabel;
import sog.component.KPicture;
import sog.component.KTextBox;
import sog.core.KGraphics;
import sog.fw.AppManager;
import sog.fw.Event;

public class Form1 extends KForm {

	public Form1() {
		setCursorMode(1);
		setWidth(480);
		setBgColor(0xffffffff);
		setXpos(0);
		setHeight(640);
		setYpos(0);
	}

	public void initializeComponents() {
		klabel1 = new KLabel();
		klabel1.setAfterDraw(true);
		klabel1.setLayer(0);
		klabel1.setText("label");
		klabel1.setBorderColor(0xff000000);
		klabel1.setWidth(480);
		klabel1.setFontSize(24);
		klabel1.setBgColor(0xfff8f8f8);
		klabel1.setXpos(0);
		klabel1.setHeight(48);
		klabel1.setAlign(5);
		klabel1.setForeColor(0xff000000);
		klabel1.setYpos(0);
		kpicture1 = new KPicture();
		kpicture1.setAfterDraw(true);
		kpicture1.setLayer(0);
		kpicture1.setBorderColor(0xff000000);
		kpicture1.setAutoStretch(false);
		kpicture1.setWidth(480);
		kpicture1.setXpos(0);
		kpicture1.setHeight(320);
		kpicture1.setOpacity(0);
		kpicture1.setYpos(48);
		kbutton1 = new KButton();
		kbutton1.setAfterDraw(true);
		kbutton1.setLayer(0);
		kbutton1.setText("写真撮影");
		kbutton1.setBorderColor(0xff000000);
		kbutton1.setWidth(480);
		kbutton1.setFontSize(16);
		kbutton1.setBgColor(0xfff8f8f8);
		kbutton1.setForeColorActive(0xff000000);
		kbutton1.setXpos(0);
		kbutton1.setHeight(48);
		kbutton1.setFocusColor(0xffff0000);
		kbutton1.setPressAction(false);
		kbutton1.setForeColor(0xff000000);
		kbutton1.setYpos(368);
		kbutton1.setBgColorActive(0xfff8f8f8);
		ktextbox1 = new KTextBox();
		ktextbox1.setAfterDraw(true);
		ktextbox1.setLayer(0);
		ktextbox1.setBorderColor(0xff000000);
		ktextbox1.setBgColor(0xfff8f8f8);
		ktextbox1.setHeight(160);
		ktextbox1.setForeColorActive(0xff000000);
		ktextbox1.setYpos(414);
		ktextbox1.setForeColor(0xff000000);
		ktextbox1.setMargin(2);
		ktextbox1.setBgColorActive(0xfff8f8f8);
		ktextbox1.setText("");
		ktextbox1.setWidth(480);
		ktextbox1.setFontSize(12);
		ktextbox1.setXpos(0);
		ktextbox1.setReadOnly(true);
		ktextbox1.setFocusColor(0xffff0000);
		ktextbox1.setMultiLine(false);
		ktextbox1.setCryption(false);
		kbutton2 = new KButton();
		kbutton2.setAfterDraw(true);
		kbutton2.setLayer(0);
		kbutton2.setText("新メモ記録");
		kbutton2.setBorderColor(0xff000000);
		kbutton2.setWidth(480);
		kbutton2.setFontSize(24);
		kbutton2.setBgColor(0xfff8f8f8);
		kbutton2.setForeColorActive(0xff000000);
		kbutton2.setXpos(0);
		kbutton2.setHeight(48);
		kbutton2.setFocusColor(0xffff0000);
		kbutton2.setPressAction(false);
		kbutton2.setForeColor(0xff000000);
		kbutton2.setYpos(574);
		kbutton2.setBgImage(KGraphics.getImage("button02.gif"));
		kbutton2.setBgColorActive(0xfff8f8f8);
		addComponents(new KComponent[] { klabel1, kpicture1, kbutton1, ktextbox1, kbutton2 });

		// ktextbox1 を同じ位置・大きさの入力用テキストボックスに置き換える
		delComponents(ktextbox1);
		// ktextbox1 is still read after it has been removed, serving only as the source of
		// position, size and starting text for the new box.
		ktextbox_kana = new KTextBox(ktextbox1.getXpos(), ktextbox1.getYpos(), ktextbox1.getWidth(),
				ktextbox1.getHeight(), ktextbox1.getText(), 2, 256);
		ktextbox_kana.setAfterDraw(true);
		ktextbox_kana.setFontSize(24);
		addComponents(ktextbox_kana, 3);
	}

	public void initialize() {
		// Form 設定

		setKeySoft3("戻る");

		// Form コンポーネント設定

		klabel1.setText(" 新規カメラメモ");

		// Starts at 0, so a save pressed before any capture records a memo with store id 0.
		imageStoreId = 0;
		cameraTaskCheck = false;
		// Needs kpicture1 to exist already, which is why initializeComponents has to run before
		// this method.
		xpicture1 = new XPictureTools.XPicture(kpicture1);
	}

	public void drawEx() {
	}

	int imageStoreId;
	boolean cameraTaskCheck;

	public void eventsEx(Event event, KComponent component, Object[] obj) {
		// 写真撮影ボタン決定（撮影中は無視）
		if (checkKeyPressed(event, 20) == true
				&& component == kbutton1 && cameraTaskCheck == false) {
			// The flag is raised for the whole capture so that another press of kbutton1 during it
			// is ignored. It is lowered again after the shot.
			cameraTaskCheck = true;

			// カメラ操作
			XCameraTools.CameraImage cameraImage = XCameraTools.cameraTake_SOGFramework();
			// Kept in the field so that a later save press links the memo to the most recent shot;
			// a second capture overwrites the earlier id.
			imageStoreId = cameraImage.imageStoreId;

			// 写真表示
			xpicture1.setPictureFromImageStore(imageStoreId);

			// 時刻表記更新（目安）
			klabel1.setText(XDate.getDateAndTimeString(XDate.getNowDate()));

			cameraTaskCheck = false;
		}

		// 新メモ記録ボタン決定
		if (checkKeyPressed(event, 20) == true
				&& component == kbutton2) {
			// The text is read from ktextbox_kana, not ktextbox1, because ktextbox1 is no longer
			// on the form.
			MemoCameraData.MemoData memoData = new MemoCameraData.MemoData();
			memoData.imageStoreId = imageStoreId;
			memoData.text = ktextbox_kana.getText();

			// When the insert fails, only a dialog is shown and the form stays open, so the user
			// can press save again.
			if (MemoCameraData.insertMemoData(memoData) == true) {
				AppManager.showDialog("X-MemoCamera", " メモを登録しました。");

				// Saving happens only after a successful insert, and it comes before the form is
				// removed.
				MemoCameraData.save();
				AppManager.delForm(this);
				// Returning here stops the back check below from running against a form that has
				// just been removed.
				return;

			} else {
				AppManager.showDialog("X-MemoCamera",
						" メモデータがないか、または、メモデータがこれ以上保存できませんでした。");
			}
		}

		// 戻る
		if (checkKeyPressed(event, 12) == true) {
			AppManager.delForm(this);
			return;
		}
	}

	XPictureTools.XPicture xpicture1;
	KLabel klabel1;
	KTextBox ktextbox_kana;
	KPicture kpicture1;
	KButton kbutton1;
	KTextBox ktextbox1;
	KButton kbutton2;
}
