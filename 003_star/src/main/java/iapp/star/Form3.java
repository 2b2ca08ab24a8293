/*
 * Calendar screen: a date picker at the top, with a photo, a text label and a memo counter below
 * it for the selected day. Each redraw reads the picker's date afresh and shows the last memo of
 * that day together with the day's memo count. The view key stores the selected date in the
 * session under "date" and pushes the day browser, which reads that key in its initialize. The
 * back key removes the form.
 */
package iapp.star;

import sog.component.KComponent;
import sog.component.KDatePicker;
import sog.component.KForm;
import sog.component.KLabel;
import sog.component.KPicture;
import sog.fw.AppManager;
import sog.fw.Event;

public class Form3 extends KForm {

	public Form3() {
		setCursorMode(1);
		setWidth(480);
		setBgColor(0xffffffff);
		setXpos(0);
		setHeight(640);
		setYpos(0);
	}

	public void initializeComponents() {
		kdatepicker1 = new KDatePicker();
		kdatepicker1.setAfterDraw(true);
		kdatepicker1.setLayer(0);
		kdatepicker1.setBorderColor(0xff000000);
		kdatepicker1.setBgColor(0xfff8f8f8);
		kdatepicker1.setHeight(320);
		kdatepicker1.setForeColorActive(0xff000000);
		kdatepicker1.setYpos(0);
		kdatepicker1.setForeColor(0xff000000);
		kdatepicker1.setBgColorActive(0xff94aac6);
		kdatepicker1.setGridColorActive(0xffff0000);
		kdatepicker1.setWidth(480);
		kdatepicker1.setFontSize(12);
		kdatepicker1.setBgColorHeader(0xfff8f8f8);
		kdatepicker1.setXpos(0);
		kdatepicker1.setFocusColor(0xffff0000);
		kdatepicker1.setGridColor(0xff000000);
		kdatepicker1.setFontSizeHeader(24);
		kpicture1 = new KPicture();
		kpicture1.setAfterDraw(true);
		kpicture1.setLayer(0);
		kpicture1.setBorderColor(0xff000000);
		kpicture1.setAutoStretch(false);
		kpicture1.setWidth(240);
		kpicture1.setXpos(0);
		kpicture1.setHeight(320);
		kpicture1.setOpacity(0);
		kpicture1.setYpos(320);
		klabel1 = new KLabel();
		klabel1.setAfterDraw(true);
		klabel1.setLayer(0);
		klabel1.setText("label");
		klabel1.setBorderColor(0xff000000);
		klabel1.setWidth(240);
		klabel1.setFontSize(24);
		klabel1.setBgColor(0xfff8f8f8);
		klabel1.setXpos(240);
		klabel1.setHeight(272);
		klabel1.setAlign(5);
		klabel1.setForeColor(0xff000000);
		klabel1.setYpos(320);
		klabel2 = new KLabel();
		klabel2.setAfterDraw(true);
		klabel2.setLayer(0);
		klabel2.setText("label");
		klabel2.setBorderColor(0xff000000);
		klabel2.setWidth(240);
		klabel2.setFontSize(24);
		klabel2.setBgColor(0xfff8f8f8);
		klabel2.setXpos(240);
		klabel2.setHeight(48);
		klabel2.setAlign(5);
		klabel2.setForeColor(0xff000000);
		klabel2.setYpos(592);
		addComponents(new KComponent[] { kdatepicker1, kpicture1, klabel1, klabel2 });
	}

	public void initialize() {
		// Form 設定

		setKeySoft2("見る");
		setKeySoft3("戻る");

		// Form コンポーネント設定

		xpicture1 = new XPictureTools.XPicture(kpicture1);
		// Fills the lower half for the picker's initial date before any key is pressed.
		refreshDrawForm();
	}

	public void drawEx() {
	}

	public void eventsEx(Event event, KComponent component, Object[] obj) {
		// カーソルキーで日付が変わったら表示更新
		if (checkKeyReleased(event, 16) == true
				|| checkKeyReleased(event, 18) == true
				|| checkKeyReleased(event, 17) == true
				|| checkKeyReleased(event, 19) == true) {
			// Nothing is cached between redraws; the date is read from kdatepicker1 each time.
			refreshDrawForm();
		}

		// 戻る
		if (checkKeyPressed(event, 12) == true) {
			AppManager.delForm(this);
			return;
		}

		// 見る：選択日のメモ一覧へ
		if (checkKeyPressed(event, 22) == true) {
			// The date must be in the session before the push, because the new form reads "date"
			// while it initializes.
			AppManager.putSession("date", kdatepicker1.getDate());
			AppManager.pushForm(new Form2());
			return;
		}
	}

	boolean refreshDrawForm() {
		// メモ読込
		MemoCameraData.MemoData memoData = MemoCameraData.getLastMemoData_Date(kdatepicker1.getDate());
		// This text is overwritten below whenever the memo's photo cannot be loaded.
		klabel1.setText(memoData.text);

		// メモ件数読込
		klabel2.setText(" メモ " + MemoCameraData.getMemoDataMax_Day(kdatepicker1.getDate()) + " 個");

		// 写真読込
		if (xpicture1.setPictureFromImageStore(memoData.imageStoreId) == false) {
			// Replaces the memo text set above, so a memo whose photo fails to load shows this
			// message instead of its own text.
			klabel1.setText(" メモデータがありません。");
		}

		return true;
	}

	XPictureTools.XPicture xpicture1;
	KDatePicker kdatepicker1;
	KPicture kpicture1;
	KLabel klabel1;
	KLabel klabel2;
}
