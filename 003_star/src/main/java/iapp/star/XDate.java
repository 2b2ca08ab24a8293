/*
 * Gives the current time and formats a time as yyyy/MM/dd HH:mm in the default time zone.
 */
package iapp.star;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日付のユーティリティ
 */
public class XDate {

	/**
	 * 現在の日時
	 */
	static Date getNowDate() {
		return new Date();
	}

	/**
	 * yyyy/MM/dd HH:mm 形式の文字列
	 */
	static String getDateAndTimeString(Date date) {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(date);
	}
}
