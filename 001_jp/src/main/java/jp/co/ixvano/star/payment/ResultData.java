package jp.co.ixvano.star.payment;

/**
 * 結果データを保持するクラス (返り値)
 */
public class ResultData {
  /**
   * 通信結果コード<br>
   * 0:成功、1以降:失敗
   */
  public int code = 0;
  /**
   * order_noの配列
   */
  public String[] order_no = null;
}
