/*
 * Keeps up to 100 memos in registration order in one static Vector, saved to the scratchpad as a
 * count followed by ID, UTF text and milliseconds for each memo. insertMemoData adds a memo and
 * stamps the current time. Memos are looked up or deleted by day, where an index counts only that
 * day's memos. Changes stay in memory until save.
 */
package iapp.star;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.io.Connector;

import sog.util.Logger;

/**
 * メモデータ (最大 100 個、登録順) 。スクラッチパッドに保存する。
 */
public class MemoCameraData {
	static final int MEMO_MAX = 100;
	static final String SCRATCHPAD = "scratchpad:///0;pos=0";

	/**
	 * メモ 1 個: 写真の画像保存領域 ID (なしは 0)、テキスト、登録日時
	 */
	static class MemoData {
		int imageStoreId = 0;
		String text = "";
		/**
		 * Set by insertMemoData or load, and save and the day lookups need it set.
		 */
		Date date;
	}

	static Vector memoList = new Vector();

	static void init() {
		memoList.removeAllElements();
	}

	/**
	 * スクラッチパッドから読み込む (未保存の場合は空のまま)
	 */
	static void load() {
		Vector list = new Vector();
		try {
			DataInputStream in = Connector.openDataInputStream(SCRATCHPAD);
			int max = in.readInt();
			for (int i = 0; i < max; i++) {
				MemoData memoData = new MemoData();
				memoData.imageStoreId = in.readInt();
				memoData.text = in.readUTF();
				memoData.date = new Date(in.readLong());
				list.addElement(memoData);
			}
			in.close();
			// Replaced only after every memo is read, so a short store leaves the memos as they
			// were.
			memoList = list;
		} catch (IOException e) {
			// 未保存
		}
	}

	static void save() {
		try {
			DataOutputStream out = Connector.openDataOutputStream(SCRATCHPAD);
			out.writeInt(memoList.size());
			for (int i = 0; i < memoList.size(); i++) {
				MemoData memoData = (MemoData) memoList.elementAt(i);
				out.writeInt(memoData.imageStoreId);
				out.writeUTF(memoData.text);
				out.writeLong(memoData.date.getTime());
			}
			out.close();
		} catch (IOException e) {
			Logger.out(2, "MemoCameraData.save: " + e);
		}
	}

	/**
	 * 現在日時を付けて登録する。写真もテキストもない場合、または 100 個ある場合は false
	 */
	static boolean insertMemoData(MemoData memoData) {
		boolean noText = memoData.text == null || memoData.text.length() == 0;
		// A memo needs a photo or non-empty text. A memo with neither is refused, and so is any
		// memo once 100 are stored.
		if ((memoData.imageStoreId == 0 && noText) || memoList.size() >= MEMO_MAX) {
			return false;
		}
		memoData.date = XDate.getNowDate();
		memoList.addElement(memoData);
		return true;
	}

	static int getMemoDataMax() {
		return memoList.size();
	}

	static boolean isSameDay(Date a, Date b) {
		Calendar ca = Calendar.getInstance();
		ca.setTime(a);
		Calendar cb = Calendar.getInstance();
		cb.setTime(b);
		// Compares year and day of year in the default calendar, so two times on the same date
		// match at any hour.
		return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
				&& ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * その日のメモ (登録順)
	 */
	static Vector getMemoList_Day(Date date) {
		Vector list = new Vector();
		for (int i = 0; i < memoList.size(); i++) {
			MemoData memoData = (MemoData) memoList.elementAt(i);
			if (isSameDay(memoData.date, date)) {
				list.addElement(memoData);
			}
		}
		return list;
	}

	static int getMemoDataMax_Day(Date date) {
		return getMemoList_Day(date).size();
	}

	static MemoData getMemoData_Day(Date date, int index) {
		return (MemoData) getMemoList_Day(date).elementAt(index);
	}

	static void deleteMemoData_Day(Date date, int index) {
		// Removes the memo at that position in the day's list, and an index past that list throws
		// ArrayIndexOutOfBoundsException.
		memoList.removeElement(getMemoData_Day(date, index));
	}

	/**
	 * その日の最後のメモ。ない場合は空のメモ (ID 0、テキスト "")
	 */
	static MemoData getLastMemoData_Date(Date date) {
		Vector list = getMemoList_Day(date);
		// The empty memo is new and is not added to the list.
		return list.isEmpty() ? new MemoData() : (MemoData) list.lastElement();
	}

	static void deleteAllMemoData() {
		memoList.removeAllElements();
	}
}
