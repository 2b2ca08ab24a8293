/*
 * Asks the market whether the item is paid and records the answer only in UgopicData's flag,
 * without saving it.
 */
package iapp.star;

import java.io.IOException;

import jp.co.ixvano.star.payment.Payment;
import jp.co.ixvano.star.payment.PaymentException;
import jp.co.ixvano.star.payment.ResultData;
import sog.util.Logger;

/**
 * マーケットに課金状態を確認する
 */
public class UgopicPayment {
	/** コンテンツID */
	static final long CONTENTS_ID = 1001L;
	/** アイテムID */
	static final int ITEM_ID = 1;

	/**
	 * 課金済み (注文番号あり) なら有効、未課金なら無効にする。通信できない場合は変えない。
	 */
	static void checkPayment() {
		try {
			ResultData result = Payment.check(CONTENTS_ID, ITEM_ID);
			// Any other answer, such as code 0 with no order number or a code above 3, and every
			// exception below, leaves the flag unchanged.
			if (result.code == 0 && result.order_no.length > 0) {
				UgopicData.setPaymentEnable(true);
			} else if (result.code >= 1 && result.code <= 3) {
				UgopicData.setPaymentEnable(false);
			}
		} catch (IOException e) {
			Logger.out(2, "checkPayment: " + e);
		} catch (SecurityException e) {
			Logger.out(2, "checkPayment: " + e);
		} catch (PaymentException e) {
			Logger.out(2, "checkPayment: " + e);
		}
	}
}
