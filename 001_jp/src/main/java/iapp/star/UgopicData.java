/*
 * Holds, in static fields, whether the item is paid for and how often the application has been
 * used, stored in the scratchpad as a boolean then an int. load replaces the defaults from init
 * when both values can be read, and save writes them back.
 */
package iapp.star;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;

import sog.util.Logger;

/**
 * アプリのデータ: 課金済みかどうかと使用回数。スクラッチパッドに保存する。
 */
public class UgopicData {
	static final String SCRATCHPAD = "scratchpad:///0;pos=0";

	static boolean paymentEnable;
	static int usedCount;

	/**
	 * 未課金、使用回数 0
	 */
	static void init() {
		paymentEnable = false;
		usedCount = 0;
	}

	/**
	 * スクラッチパッドから読み込む (未保存の場合は init のまま)
	 */
	static void load() {
		try {
			DataInputStream in = Connector.openDataInputStream(SCRATCHPAD);
			boolean enable = in.readBoolean();
			usedCount = in.readInt();
			// Assigned only after both reads succeed, so a store too short for the count changes
			// neither field.
			paymentEnable = enable;
			in.close();
		} catch (IOException e) {
			// 未保存
		}
	}

	static void save() {
		try {
			DataOutputStream out = Connector.openDataOutputStream(SCRATCHPAD);
			out.writeBoolean(paymentEnable);
			out.writeInt(usedCount);
			out.close();
		} catch (IOException e) {
			Logger.out(2, "UgopicData.save: " + e);
		}
	}

	static boolean getPaymentEnable() {
		return paymentEnable;
	}

	static void setPaymentEnable(boolean enable) {
		paymentEnable = enable;
	}

	static void addUsedCount() {
		usedCount++;
	}
}
