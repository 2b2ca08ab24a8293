/*
 * Browses the memos of one day, one at a time. The day comes from the session key "date", which
 * the calendar screen sets before pushing this form. index is the position within that day's
 * memos: left and right wrap around at the ends, and a confirmed delete removes the memo at index
 * and then saves. Every change goes through refreshDrawForm, which redraws the title, the text,
 * the "n / total" counter and the photo, and falls back to an empty state when the day has no
 * memos.
 */
package iapp.star;

import java.util.Date;

import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KLabel;
import sog.component.KPicture;
import sog.fw.AppManager;
import sog.fw.Event;

public class Form2 extends KForm {

	public Form2() {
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
		klabel2 = new KLabel();
		klabel2.setAfterDraw(true);
		klabel2.setLayer(0);
		klabel2.setText("");
		klabel2.setBorderColor(0xff000000);
		klabel2.setWidth(480);
		klabel2.setFontSize(24);
		klabel2.setBgColor(0xfff8f8f8);
		klabel2.setXpos(0);
		klabel2.setHeight(216);
		klabel2.setAlign(1);
		klabel2.setForeColor(0xff000000);
		klabel2.setYpos(370);
		klabel3 = new KLabel();
		klabel3.setAfterDraw(true);
		klabel3.setLayer(0);
		klabel3.setText("←");
		klabel3.setBorderColor(0xff000000);
		klabel3.setWidth(64);
		klabel3.setFontSize(24);
		klabel3.setBgColor(0xfff8f8f8);
		klabel3.setXpos(0);
		klabel3.setHeight(48);
		klabel3.setAlign(5);
		klabel3.setForeColor(0xff000000);
		klabel3.setYpos(588);
		klabel4 = new KLabel();
		klabel4.setAfterDraw(true);
		klabel4.setLayer(0);
		klabel4.setText("label");
		klabel4.setBorderColor(0xff000000);
		klabel4.setWidth(350);
		klabel4.setFontSize(24);
		klabel4.setBgColor(0xfff8f8f8);
		klabel4.setXpos(65);
		klabel4.setHeight(48);
		klabel4.setAlign(5);
		klabel4.setForeColor(0xff000000);
		klabel4.setYpos(588);
		klabel5 = new KLabel();
		klabel5.setAfterDraw(true);
		klabel5.setLayer(0);
		klabel5.setText("→");
		klabel5.setBorderColor(0xff000000);
		klabel5.setWidth(64);
		klabel5.setFontSize(24);
		klabel5.setBgColor(0xfff8f8f8);
		klabel5.setXpos(417);
		klabel5.setHeight(48);
		klabel5.setAlign(5);
		klabel5.setForeColor(0xff000000);
		klabel5.setYpos(588);
		addComponents(new KComponent[] { klabel1, kpicture1, klabel2, klabel3, klabel4, klabel5 });
	}

	public void initialize() {
		// Form 設定

		setKeySoft3("戻る");
		setKeySoft4("メモ削除");

		// Form コンポーネント設定

		indexDate = (Date) AppManager.getSession("date");
		// Starts at the day's last memo. With no memos, index is -1 and refreshDrawForm shows the
		// empty state.
		index = MemoCameraData.getMemoDataMax_Day(indexDate) - 1;

		// Created before the refreshDrawForm call below, because that method loads the photo
		// through it.
		xpicture1 = new XPictureTools.XPicture(kpicture1);

		// written information
		refreshDrawForm();
	}

	public void drawEx() {
	}

	Date indexDate;
	int index;

	public void eventsEx(Event event, KComponent component, Object[] obj) {
		// ← 前のメモ（先頭からは末尾へ）
		if (checkKeyReleased(event, 16) == true) {
			// With 3 memos, index 0 becomes -1 and wraps to 2. With none, it wraps to -1 and the
			// redraw shows the empty state.
			index--;
			if (index < 0) {
				index = MemoCameraData.getMemoDataMax_Day(indexDate) - 1;
			}
			refreshDrawForm();
		}

		// → 次のメモ（末尾からは先頭へ）
		if (checkKeyReleased(event, 18) == true) {
			// With 3 memos, index 2 becomes 3, which exceeds 2 and wraps to 0. With none, index
			// goes from -1 to 0, and the redraw still shows the empty state.
			index++;
			if (index > MemoCameraData.getMemoDataMax_Day(indexDate) - 1) {
				index = 0;
			}
			refreshDrawForm();
		}

		// 戻る
		if (checkKeyPressed(event, 12) == true) {
			AppManager.delForm(this);
			return;
		}

		// メモ削除
		if (checkKeyPressed(event, 13) == true) {
			int rtn = AppManager
					.showDialog(
							0,
							12,
							8,
							"X-MemoCamera",
							" このメモデータを削除しますか？ ",
							null);
			// Any return value other than 4 leaves the memo in place.
			if (rtn == 4) {
				MemoCameraData.deleteMemoData_Day(indexDate, index);
				AppManager.showDialog("MemoCamera", " メモを削除しました。");

				// Moves back one so the view stays within the shrunken list. For example, deleting
				// position 2 of 3 leaves index 1 of 2; at position 0 it stays 0.
				if (index > 0) {
					index--;
				}
				refreshDrawForm();

				// メモ帳保存
				MemoCameraData.save();
			}
		}

	}

	/**
	 * Returns false for a day without memos and true otherwise, including when the photo cannot be
	 * loaded.
	 */
	boolean refreshDrawForm() {
		// This check runs before getMemoData_Day so that an index of -1 from an empty day is never
		// used to read a memo.
		if (MemoCameraData.getMemoDataMax_Day(indexDate) <= 0) {
			klabel1.setText(" メモデータがありません。");
			kpicture1.setVisible(false);
			klabel2.setText("");

			// index表示
			klabel4.setText("0 / 0");
			return false;
		}

		// メモ読込
		MemoCameraData.MemoData memoData = MemoCameraData.getMemoData_Day(indexDate, index);
		klabel1.setText(XDate.getDateAndTimeString(memoData.date));
		klabel2.setText(memoData.text);

		// index表示
		klabel4.setText((index + 1) + " / " + MemoCameraData.getMemoDataMax_Day(indexDate));

		// 写真読込
		if (xpicture1.setPictureFromImageStore(memoData.imageStoreId) == false) {
			klabel1.setText(" メモデータの写真がありません。");
			klabel2.setText("");
		}

		return true;
	}

	XPictureTools.XPicture xpicture1;
	KLabel klabel1;
	KPicture kpicture1;
	KLabel klabel2;
	KLabel klabel3;
	KLabel klabel4;
	KLabel klabel5;
}
