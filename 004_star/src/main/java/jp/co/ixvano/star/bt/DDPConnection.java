package jp.co.ixvano.star.bt;

import com.docomostar.io.BufferedReader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;

import jp.co.ixvano.star.util.LocationAgreement;

/**
 * <p>
 * DDP通信用の{@link HttpConnection}。<br>
 * </p>
 * <p>
 * <b>機能概要 :</b><br>
 * ・i-areaのURLに接続する場合は位置情報の利用許諾ダイアログを表示する<br>
 * ・setDDP()後に設定されたDDPヘッダ分も含めて通信量をBTCounterで計上する<br>
 * </p>
 */
public final class DDPConnection extends HttpConnection implements com.docomostar.io.DDPConnection {

    static {
        // 静的ヘッダの読み込み。
        headers.put("X-DDP-Response", "");
        headers.put("X-DDP-Backend", "");
        headers.put("X-DDP-Codec", "");
        headers.put("X-DDP-ResultType", "");
        headers.put("X-DDP-Result-Latency", "");
        headers.put("X-DDP-Session-ID", "");
        headers.put("X-DDP-Version", "");

        // resource:///header.txtに記載されたヘッダを追加する。
        BufferedReader reader = null;
        // Any exception while reading the file is swallowed, leaving only the fixed names above.
        // Each non-blank line that does not start with # is added trimmed.
        try {
            reader = new BufferedReader(new InputStreamReader(javax.microedition.io.Connector
                    .openInputStream("resource:///header.txt")));

            String hString = null;

            while ((hString = reader.readLine()) != null) {
                // #で始まる行はコメントとして無視。 空行無視。
                if (!(hString.startsWith("#") || "".equals(hString.trim()))) {
                    headers.put(hString.trim(), "");
                }
            }

        } catch (Exception e) {
        } finally {
            try {
                reader.close();
            } catch (Exception ex) {
            }
        }

        DDPConnection.setDDPFlag = false;

    }

    /**
     * <p>
     * setDDP()が呼ばれたかの判断フラグ。<br>
     * trueの場合、DDPヘッダを保持し、送信量に加算する。<br>
     * 全コネクションで共有するため、staticにしている。<br>
     * </p>
     */
    private static boolean setDDPFlag = false;

    /**
     * <p>
     * DDP情報 ヘッダは前方一致で見る
     * </p>
     */
    private final String DDPHeader = "X-DDP-";

    /**
     * <p>
     * i-areaが想定するエンドポイントにて接続する時にtrueとなる。
     * </p>
     */
    private boolean isIAreaURL;

    /**
     * <p>
     * DDPConnectionオブジェクトを生成する。
     * </p>
     * 
     * @param httpConnection
     *            SDKの通信で作成されたhttpオープンされたコネクション。
     * @param mode
     *            コネクション取得用モード
     * @param timeouts
     *            タイムアウトモード
     * @param isAgreementRequired
     *            位置情報サービスの利用許諾が必要
     */
    DDPConnection(com.docomostar.io.DDPConnection httpConnection,
            int mode, boolean timeouts, boolean isAgreementRequired) {
        super(httpConnection, mode, timeouts, isAgreementRequired);
        // Connector sets this only when the URL equals one of the two i-area endpoints exactly, so
        // any other spelling or added query skips the dialog.
        this.isIAreaURL = isAgreementRequired;
    }


    public void setDDP() {
        ((com.docomostar.io.DDPConnection)conn).setDDP();
        // 以後のDDPヘッダを保持し、送信量に加算する。
        DDPConnection.setDDPFlag = true;
    }
    
    /**
     * <p>
     * ヘッダーフィールドの値を設定します。<br>
     * ・keyの前方一致でどのフィールドに設定するか判断する。<br>
     * ・ヘッダ情報を保持する。<br>
     * </p>
     */
    public void setRequestProperty(String key, String value) throws IOException {
        // Every call reaches the platform connection, even with null arguments; only non-null
        // pairs are recorded for the size estimate.
        conn.setRequestProperty(key, value);

        // nullを許可しない。
        if (key == null || value == null) {
            return;
        }

        // DDPヘッダは"X-DDP-"で始まるものを保持する
        if (key != null && value != null) {
            // Keys are upper-cased before matching, so DDP entries are stored upper-case and match
            // the X-DDP- prefix test in calcSend().
            String upperKey = key.toUpperCase();
            if (CONTENT_TYPE.equals(upperKey)) {
                requestProperty.put(CONTENT_TYPE, value);
            } else if (IF_MODIFIED_SINCE.equals(upperKey)) {
                requestProperty
                        .put(IF_MODIFIED_SINCE, value);
            } else if (DDPConnection.setDDPFlag
                    && upperKey.startsWith(DDPHeader)) {
                requestProperty.put(upperKey, value);
            }
        }
    }

    /**
     * <p>
     * 接続します。<br>
     * i-areaのURLの場合は位置情報の利用許諾ダイアログを表示します。<br>
     * </p>
     */
    public void connect() throws IOException {
        if (isIAreaURL) {
            // The dialog comes before the traffic check, so it is shown even when the limit then
            // blocks the connection.
            LocationAgreement.showAgreemenDialog();
        }
        connectBT();
    }

    /**
     * 通信量の上限を確認してから接続し、送受信量を計上する。
     */
    private void connectBT() throws IOException {
        if (btout != null && postCache == null) {
            throw new RuntimeException("Illegal connection object state");
        }

        // 事前に通信量の上限をチェック
        BTCounter counter = BTCounter.getInstance();
        counter.checkConnectable();

        // The send size is computed before connecting but counted only after conn.connect()
        // returns, so a connect that throws adds nothing.
        long up = calcSend();

        for (int i = 0; i < 4; i++) {
            System.gc();
        }

        conn.connect();

        counter.countUpSendCounter(up);
        counter.countUpReceiveCounter(calcRecv());
    }

    /**
     * 送信量にDDPヘッダ分を加算する。
     */
    protected long calcSend() {
        long r = super.calcSend();

        if (setDDPFlag) {
            Enumeration e = requestProperty.keys();
            while (e.hasMoreElements()) {
                String key = (String) e.nextElement();
                if (key.startsWith(DDPHeader)) {
                    String val = (String) requestProperty.get(key);

                    // Each recorded DDP header adds its key and value lengths plus 2; for example,
                    // X-DDP-CODEC with value gzip adds 11 + 4 + 2 = 17.
                    r = r + key.length() + val.length() + 2L;
                }
            }
        }
        return r;
    }
}
