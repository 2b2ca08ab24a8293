package jp.co.ixvano.star.payment;

import com.docomostar.io.HttpConnection;
import com.docomostar.system.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;

/**
 * コンテンツ課金ライブラリ
 */
public class Payment {
  /**
   * 個別課金(任意回数残高)の注文番号取得 用 URL
   */
  private static final String GETORDERNO_INDIVIDUAL_URL = "http://appli.docomomarket.ne.jp/iaccep/get_order_no";
  /**
   * 月額課金の注文番号取得 用 URL
   */
  private static final String GETORDERNO_MONTHLY_URL = "http://appli.docomomarket.ne.jp/iaccep/get_order_no_mth";
  /**
   * 決済確認 用 URL
   */
  private static final String CHECKPAYMENT_URL = "http://appli.docomomarket.ne.jp/iaccep/payment_status";
  /**
   * 購入確認・表示(消化) 用 URL
   */
  private static final String BUYCONFIRMATION_URL = "http://appli.docomomarket.ne.jp/bill";
  /**
   * UIDパラメータ
   */
  private static final String UID_PARAM      = "uid=NULLGWDOCOMO";
  /**
   * GUIDパラメータ
   */
  private static final String GUID_PARAM     = "guid=ON";
  /**
   * ヘッダ設定用
   */
  private static final String HEADER_KEY     = "Content-Type";
  /**
   * ヘッダ設定用
   */
  private static final String HEADER_VALUE   = "application/x-www-form-urlencoded";
  /**
   * 個別課金リクエストのパラメータ名
   */
  private static final String[] GETORDERNO_INDIVIDUAL_PARAMNAME
      = new String[] {"contents_id", "item_id", "amount", "product_name", "app_invoke_param"};
  /**
   * 月額課金リクエストのパラメータ名
   */
  private static final String[] GETORDERNO_MONTHLY_PARAMNAME
      = new String[] {"contents_id", "item_id", "product_name", "app_invoke_param"};
  /**
   * 決済確認リクエストのパラメータ名
   */
  private static final String[] CHECKPAYMENT_PARAMNAME
      = new String[] {"contents_id", "item_id"};
  /**
   * 購入確認・表示(消化)リクエストのパラメータ名
   */
  private static final String[] BUYCONFIRMATION_PARAMNAME = new String[] {"order_no"};
  /**
   * 区切り文字
   */
  private static final String DELIMITER = "/";
  /**
   * 返り値 成功
   */
  private static final int SERVER_RETVAL_OK = 0;
  /**
   * 返り値 失敗
   */
  private static final int SERVER_RETVAL_NG = 1;
  /**
   * 返り値 パラメータ不正
   */
  private static final int SERVER_RETVAL_PARAMETER_FAILED = 2;
  /**
   * 返り値 残数なし
   */
  private static final int SERVER_RETVAL_PARAMETER_NO_COUNT = 3;
  /**
   * 注文番号の文字数
   */
  private static final int ORDER_NO_SIZE = 20;
  /**
   * 返り値 失敗のメッセージ
   */
  private static final String RESULTDATA_FAILED_MSG = "Payment Failed";

  /**
   * インスタンスの作成を禁止
   */
  private Payment() {}

  /**
   * 個別課金(任意回数残高)の注文番号取得
   *
   * @param contentsId コンテンツID
   * @param itemId アイテムID
   * @param amount 購入数
   * @param productName 商品名
   * @param appInvokeParam アプリ起動時パラメータ
   * @return 注文番号を含む ResultData クラスのインスタンス
   * @throws IOException 通信エラー発生時にスローされます。
   * @throws SecurityException 接続が許可されない場合にスローされます。
   * @throws PaymentException サーバの応答が不正な場合にスローされます。
   */
  public static ResultData getOrderNo(long contentsId, int itemId, int amount, String productName,
      String appInvokeParam) throws IOException, SecurityException, PaymentException {
    return getOrderNoFlow(contentsId, itemId, amount, productName, appInvokeParam, GETORDERNO_INDIVIDUAL_URL);
  }

  /**
   * 個別課金(任意回数残高)の注文番号取得 (接続先URL指定)
   * 
   * @param contentsId コンテンツID
   * @param itemId アイテムID
   * @param amount 購入数
   * @param productName 商品名
   * @param appInvokeParam アプリ起動時パラメータ
   * @param url 接続先URL
   * @return 注文番号を含む ResultData クラスのインスタンス
   * @throws IOException 通信エラー発生時にスローされます。
   * @throws SecurityException 接続が許可されない場合にスローされます。
   * @throws PaymentException サーバの応答が不正な場合にスローされます。
   */
  public static ResultData getOrderNo(long contentsId, int itemId, int amount, String productName, String appInvokeParam,
      String url) throws IOException, SecurityException, PaymentException {
    return getOrderNoFlow(contentsId, itemId, amount, productName, appInvokeParam, url);
  }

  /**
   * 個別課金(任意回数残高)の注文番号取得フロー
   */
  private static ResultData getOrderNoFlow(long contentsId, int itemId, int amount, String productName,
      String appInvokeParam, String url) throws IOException, SecurityException, PaymentException {

    String[] responses = null;
    String[] params = {String.valueOf(contentsId), String.valueOf(itemId), String.valueOf(amount),
        productName, appInvokeParam};

    responses = delimitStrings(communicateServer(url,
        createQueryString(GETORDERNO_INDIVIDUAL_PARAMNAME, params, true, false), true));

    return createResultData(responses, true);
  }

  /**
   * 月額課金の注文番号取得
   *
   * @param contentsId コンテンツID
   * @param itemId アイテムID
   * @param productName 商品名
   * @param appInvokeParam アプリ起動時パラメータ
   * @return 注文番号を含む ResultData クラスのインスタンス
   * @throws IOException 通信エラー発生時にスローされます。
   * @throws SecurityException 接続が許可されない場合にスローされます。
   * @throws PaymentException サーバの応答が不正な場合にスローされます。
   */
  public static ResultData getOrderNoMonthly(long contentsId, int itemId, String productName,
      String appInvokeParam) throws IOException, SecurityException, PaymentException {
    return getOrderNoMonthlyFlow(contentsId, itemId, productName, appInvokeParam, GETORDERNO_MONTHLY_URL);
  }

  /**
   * 月額課金の注文番号取得 (接続先URL指定)
   * 
   * @param contentsId コンテンツID
   * @param itemId アイテムID
   * @param productName 商品名
   * @param appInvokeParam アプリ起動時パラメータ
   * @param url 接続先URL
   * @return 注文番号を含む ResultData クラスのインスタンス
   * @throws IOException 通信エラー発生時にスローされます。
   * @throws SecurityException 接続が許可されない場合にスローされます。
   * @throws PaymentException サーバの応答が不正な場合にスローされます。
   */
  public static ResultData getOrderNoMonthly(long contentsId, int itemId, String productName, String appInvokeParam,
      String url) throws IOException, SecurityException, PaymentException {
    return getOrderNoMonthlyFlow(contentsId, itemId, productName, appInvokeParam, url);
  }

  /**
   * 月額課金の注文番号取得フロー
   */
  private static ResultData getOrderNoMonthlyFlow(long contentsId, int itemId, String productName, String appInvokeParam,
      String url) throws IOException, SecurityException, PaymentException {

    String[] responses = null;
    String[] params = {String.valueOf(contentsId), String.valueOf(itemId), productName, appInvokeParam};

    responses = delimitStrings(communicateServer(url,
        createQueryString(GETORDERNO_MONTHLY_PARAMNAME, params, true, false), true));

    return createResultData(responses, true);
  }

  /**
   * 決済確認
   *
   * @param contentsId コンテンツID
   * @param itemId アイテムID
   * @return 注文番号を含む ResultData クラスのインスタンス
   * @throws IOException 通信エラー発生時にスローされます。
   * @throws SecurityException 接続が許可されない場合にスローされます。
   * @throws PaymentException サーバの応答が不正な場合にスローされます。
   */
  public static ResultData check(long contentsId, int itemId) throws IOException, SecurityException, PaymentException {
    return checkFlow(contentsId, itemId, CHECKPAYMENT_URL);
  }

  /**
   * 決済確認 (接続先URL指定)
   * 
   * @param contentsId コンテンツID
   * @param itemId アイテムID
   * @param url 接続先URL
   * @return 注文番号を含む ResultData クラスのインスタンス
   * @throws IOException 通信エラー発生時にスローされます。
   * @throws SecurityException 接続が許可されない場合にスローされます。
   * @throws PaymentException サーバの応答が不正な場合にスローされます。
   */
  public static ResultData check(long contentsId, int itemId, String url) throws IOException, SecurityException, PaymentException {
    return checkFlow(contentsId, itemId, url);
  }

  /**
   * 決済確認フロー
   */
  private static ResultData checkFlow(long contentsId, int itemId, String url)
      throws IOException, SecurityException, PaymentException {

    String[] responses = null;
    String[] param = {String.valueOf(contentsId), String.valueOf(itemId)};

    responses = delimitStrings(communicateServer(url,
        createQueryString(CHECKPAYMENT_PARAMNAME, param, true, false), true));

    return createResultData(responses, false);
  }

  /**
   * 購入確認・表示(消化)
   *
   * @param orderNo 注文番号
   * @throws SecurityException 起動が許可されない場合にスローされます。
   */
  public static void openConfirmation(String orderNo) throws SecurityException {
    openConfirmationFlow(orderNo, BUYCONFIRMATION_URL);
  }

  /**
   * 購入確認・表示(消化) (接続先URL指定)
   * 
   * @param orderNo 注文番号
   * @param url 接続先URL
   * @throws SecurityException 起動が許可されない場合にスローされます。
   */
  public static void openConfirmation(String orderNo, String url) throws SecurityException {
    openConfirmationFlow(orderNo, url);
  }
  
  private static void openConfirmationFlow(String orderNo, String orderNoURL) throws SecurityException {
    String[] param = {orderNo};

    String parame = createQueryString(BUYCONFIRMATION_PARAMNAME, param, true, true);
    Launcher.launch(0x01, new String[] {((orderNoURL == null) ? "" : orderNoURL)+ "?" + parame});
  }

  /**
   * POST通信を行い応答を受信する
   *
   * @param url 接続先URL
   * @return 受信データ
   * @throws IOException 通信に失敗した場合にスローされます。
   */
  private static String communicateServer(String url, String guidParam, boolean uidParam)
      throws IOException, SecurityException {
    String response = null;
    HttpConnection con = null;

    try {
      if (uidParam) {
        url = ((url == null) ? "" : url) + "?" + GUID_PARAM;
      }
      con = connectPost(url);
      sendPost(con, guidParam);
      con.connect();
      response = receivePost(con);

    } finally {
      if (con != null) {
        con.close();
      }
    }

    return response;
  }

  /**
   * パラメータ要求文字列の作成
   */
  private static String createQueryString(String[] paramNames, String[] paramValues, boolean uid, boolean guid) {
    StringBuffer query = new StringBuffer();

    if (uid) {
      query.append(UID_PARAM);
    }

    if (guid) {
      if (query.length() != 0) {
        query.append("&");
      }
      query.append(GUID_PARAM);
    }

    for (int i = 0; i < paramNames.length; i++) {
      if (query.length() != 0) {
        query.append("&");
      }
      query.append(paramNames[i]);
      query.append("=");
      query.append(((paramValues[i] == null) ? "" : paramValues[i]));
    }
    return query.toString();
  }

  /**
   * HttpConnection の生成
   */
  private static HttpConnection connectPost(String url) throws IOException {
    HttpConnection con = null;
    con = (HttpConnection) Connector.open(url, Connector.READ_WRITE, true);
    con.setRequestMethod("POST");
    con.setRequestProperty(HEADER_KEY, HEADER_VALUE);
    return con;
  }

  /**
   * データの送信
   */
  private static void sendPost(HttpConnection con, String data) throws IOException {
    OutputStream os = null;

    try {
      os = con.openOutputStream();
      os.write(data.getBytes());
      os.close();
    } finally {
      if (os != null) {
        os.close();
      }
    }
  }

  /**
   * データの受信
   *
   * @return 受信データ
   */
  private static String receivePost(HttpConnection con) throws IOException {
    InputStream is = null;
    String ret = null;

    try {
      is = con.openInputStream();
      byte[] b = new byte[1];
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      while (is.read(b) >= 0) {
        bos.write(b);
      }
      is.close();

      if (bos.size() == 0) {
        ret = "";
      } else {
        ret = bos.toString();
      }
    } finally {
      if (is != null) {
        is.close();
      }
    }
    return ret;
  }

  /**
   * デフォルトのデリミタ文字で文字列を分割
   *
   * @param response 分割する文字列
   * @return 分割された文字列の配列
   */
  private static String[] delimitStrings(String response) {
    Vector result = new Vector();
    String[] temp = null;
    int last = 0;
    int now = 0;

    while (response.length() > now) {
      now = response.indexOf(DELIMITER, last);
      if (now < 0) {
        now = response.length();
      }

      if ((last != now) || (response.length() != now)) {
        result.addElement(response.substring(last, now));
        last = now + 1;
      } else {
        break;
      }
    }

    temp = new String[result.size()];
    for (int i = 0; i < result.size(); i++) {
      temp[i] = (String) result.elementAt(i);
    }
    return temp;
  }

  /**
   * ResultData の作成
   */
  private static ResultData createResultData(String[] datas, boolean isOrderNo) throws PaymentException {
    ResultData retVal = new ResultData();
    if ((datas.length == 0) || ((isOrderNo) && (datas.length > 2))) {
      throw new PaymentException(RESULTDATA_FAILED_MSG);
    }

    try {
      retVal.code = Integer.parseInt(datas[0]);
    } catch (NumberFormatException e) {
      // コード変換失敗でエラー
      throw new PaymentException(RESULTDATA_FAILED_MSG);
    }
    switch (retVal.code) {
      case SERVER_RETVAL_OK:
        if (datas.length == 1) {
          throw new PaymentException(RESULTDATA_FAILED_MSG);
        }
        retVal.order_no = new String[datas.length - 1];
        for (int i = 1; i < datas.length; i++) {
          if (datas[i].length() != ORDER_NO_SIZE) {
            retVal.order_no = new String[0];
            throw new PaymentException(RESULTDATA_FAILED_MSG);
          } else {
            retVal.order_no[i - 1] = datas[i];
          }
        }
        break;
      case SERVER_RETVAL_NG:
      case SERVER_RETVAL_PARAMETER_FAILED:
      case SERVER_RETVAL_PARAMETER_NO_COUNT:
        retVal.order_no = new String[0];
        break;
      default:
        throw new PaymentException(RESULTDATA_FAILED_MSG);
    }
    return retVal;
  }

}
