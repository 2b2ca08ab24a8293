/*
 * Checked exception that Payment throws, with the message "Payment Failed", when it rejects a
 * server reply.
 */
package jp.co.ixvano.star.payment;

/**
 * 決済の例外クラス
 */
public final class PaymentException extends Exception {

  public PaymentException() {
    super();
  }

  public PaymentException(String message) {
    super(message);
  }
}
