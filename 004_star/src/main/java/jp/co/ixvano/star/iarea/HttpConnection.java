package jp.co.ixvano.star.iarea;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.ixvano.star.util.LocationAgreement;

/**
 * <code>HttpConnection</code>クラスは、HTTPに対応したI/Oストリーム接続のための
 * ラッパクラスです。
 * <code>jp.co.ixvano.star.iarea.Connector.open()</code>を呼び出したときに作成されます。
 * http://iarea.docomo.ne.jp/iarea/iareaappli.cgi であるURLを接続文字列で指定した場合、
 * 本IFクラス内で位置情報取得確認ダイアログの表示をして <br>
 * http://iarea.docomo.ne.jp/iarea/exiareaappli.cgi であるURLを接続文字列で指定した場合、
 * 本IFクラス内で位置情報取得確認ダイアログの表示をして <br>
 * 以後javax.microedition.io.HttpConnectionの仕様に従います。<br>
 * @see com.docomostar.io.HttpConnection
 *
 */
public final class HttpConnection implements com.docomostar.io.HttpConnection {

    /**
     * Every interface call is passed on to this connection; the wrapper adds only the consent
     * check and the garbage collection in connect().
     */
    protected com.docomostar.io.HttpConnection conn;
    private boolean isIAreaURL;

    /**
     * The flag is fixed for the life of the object; Connector.open sets it from an exact match
     * against its two location names.
     */
    HttpConnection(final com.docomostar.io.HttpConnection conn, final boolean isIAreaURL) {
        this.conn = conn;
        this.isIAreaURL = isIAreaURL;
    }

    /**
     * <code>javax.microedition.io.Connection</code>インタフェースの <br>
     * <code>close()</code>の実装です。
     * <code>conn</code>メンバ変数のclose()の実装を呼び出し、コネクション接続を切断します。<br>
     * @throws java.io.IOException IO 例外が発生した場合に通知されます。
     * @see javax.microedition.io.Connection#close()
     *
     */
    public void close() throws IOException {
        // Closing does not reset consent, which LocationAgreement keeps for the whole application
        // run.
        conn.close();
    }

    /**
     * コネクションを開き、コネクションハンドルを取得します。<br>
     * 本IFは本クラスのメンバ変数としてインスタンス生成されたHttpConnectionインスタンスの
     * コネクション接続を実際に開始します。<br>
     * このIFを呼び出すことで、本クラスに対してRequestHeaderの設定ができなくなります。<br>
     * <br>位置情報取得用のURLの場合、接続前に位置情報取得確認ダイアログを表示します。
     * ダイアログでの選択が不許可となった場合、SecurityExceptionをthrowします。<br>
     * @throws IOException このクラス以外でのコネクション接続に失敗した場合を通知します。
     * @throws SecurityException jp.co.ixvano.star.util.LocationAgreement.showAgreemenDialog()
     * の実行により位置情報の利用が許可されなかった場合に通知します。
     *
     */
    public void connect() throws IOException {
        // The dialog runs before the request is sent, so a refusal throws SecurityException before
        // the network is used. After one approval the call returns at once for the rest of the
        // run.
        if (isIAreaURL) {
            LocationAgreement.showAgreemenDialog();
        }

        // 接続前にガーベージコレクションを呼び出し、空きメモリ量を増やす
        for (int i = 0; i < 4; i++) {
            // Runs for every connection, flagged or not, and only after the consent check has
            // returned normally.
            System.gc();
        }
        // Not reached when the dialog throws SecurityException.
        conn.connect();
    }

    /**
     * HTTPヘッダフィールド"date"の値を取得します。<br>
     * @see com.docomostar.io.HttpConnection#getDate()
     * @return 日付ヘッダフィールド。取得できない場合、-1
     *
     */
    public long getDate() {
        return conn.getDate();
    }

    /**
     * HTTPヘッダのメッセージエンコードを取得します。<br>
     *
     * @see com.docomostar.io.HttpConnection#getEncoding()
     * @return メッセージエンコード。取得できない場合、<code>null</code>
     *
     */
    public String getEncoding() {
        return conn.getEncoding();
    }

    /**
     * HTTPヘッダフィールド"expires"の値を取得します。<br>
     * @see com.docomostar.io.HttpConnection#getExpiration()
     * @return 日付ヘッダフィールド。取得できない場合、-1
     *
     */
    public long getExpiration() {

        return conn.getExpiration();
    }

    /**
     * HTTPヘッダフィールド"name"の値を取得します。<br>
     * @see com.docomostar.io.HttpConnection#getHeaderField(String)
     * @return HTTPヘッダフィールド"name"の値。取得できない場合、<code>null</code>
     *
     */
    public String getHeaderField(final String name) {
        return conn.getHeaderField(name);
    }

    /**
     * HTTPヘッダフィールド"last-modified"の値を取得します。<br>
     * @see com.docomostar.io.HttpConnection#getLastModified()
     * @return HTTPヘッダフィールド"last-modified"の値。
     * 取得できない場合、-1
     *
     */
    public long getLastModified() {
        return conn.getLastModified();
    }

    /**
     * HTTPヘッダフィールド"content-length"の値を取得します。<br>
     * @see com.docomostar.io.HttpConnection#getLength()
     * @return 通信長さ。取得できない場合、-1
     *
     */
    public long getLength() {
        return conn.getLength();
    }

    /**
     * サーバから返されたHTTPステータスコードを取得します。<br>
     * HTTPレスポンスを返すサーバと通信している場合に、
     * serverから返されたHTTPステータスコード番号を返します。
     * {@link com.docomostar.io.HttpConnection}の認定しているレスポンスコード一覧は、
     * HttpConnectionインタフェースが行います。<br>
     * @see com.docomostar.io.HttpConnection#HTTP_OK
     * @see com.docomostar.io.HttpConnection#HTTP_NOT_FOUND
     * @see com.docomostar.io.HttpConnection#HTTP_SERVER_ERROR
     * @see com.docomostar.io.HttpConnection#HTTP_ACCEPTED
     * @see com.docomostar.io.HttpConnection#getResponseMessage()
     * @see com.docomostar.io.HttpConnection#getHeaderField(String)
     * @return serverから返された整数型のHTTPステータスコード番号。
     * @throws IOException IOエラーが発生した場合に通知されます。
     *
     */
    public int getResponseCode() throws IOException {
        return conn.getResponseCode();
    }

    /**
     * HTTPレスポンスコードに対応した内容のメッセージを返します。<br>
     *
     * @see com.docomostar.io.HttpConnection#getResponseCode()
     * @see com.docomostar.io.HttpConnection#getResponseMessage()
     * @see com.docomostar.io.HttpConnection#getHeaderField(String)
     * @return HTTPレスポンスコードに対応するメッセージ、または<code>null</code>
     * @throws IOException IOエラーが発生した場合に通知されます。
     *
     */
    public String getResponseMessage() throws IOException {
        return conn.getResponseMessage();
    }

    /**
     * HTTPヘッダのメッセージタイプを取得します。<br>
     *
     * @see com.docomostar.io.HttpConnection#getType()
     * @return メッセージタイプ取得できない場合<code>null</code>
     *
     */
    public String getType() {
        return conn.getType();
    }

    /**
     * このHttpConnectionが管理するターゲットURLを返します。<br>
     * 返されるターゲットURLは、接続オブジェクトが作成されるときに指定した名前です。
     * @see javax.microedition.io.Connector#open(String)
     * @see javax.microedition.io.Connector#open(String, int)
     * @see javax.microedition.io.Connector#open(String, int , boolean )
     * @return ターゲットのURLを返します。
     *
     */
    public String getURL() {
        return conn.getURL();
    }

    /**
     * 本IFは
     * <code>openInputStream()</code>で開いた入力ストリームを
     * <code>DataInputStream</code>でラップして返します。
     * @see #openInputStream()
     * @see com.docomostar.io.HttpConnection#connect()
     * @return 入力ストリームを返します。
     * @throws IOException I/Oエラーが発生した場合に通知されます。
     *
     */
    public DataInputStream openDataInputStream() throws IOException {
        // Each call wraps a fresh stream from openInputStream(); closing the DataInputStream also
        // closes that stream.
        return new DataInputStream(openInputStream());
    }

    /**
    * 本IFは
    * <code>openOutputStream()</code>で開いた出力ストリームを
    * <code>DataOutputStream</code>でラップして返します。
    * @see #openOutputStream()
    * @see com.docomostar.io.HttpConnection#connect()
    * @return 出力ストリームを返します。
    * @throws IOException I/Oエラーが発生した場合に通知されます。
    *
    */
    public DataOutputStream openDataOutputStream() throws IOException {
        // Each call wraps a fresh stream from openOutputStream(); closing the DataOutputStream
        // also closes that stream.
        return new DataOutputStream(openOutputStream());
    }

    /**
     * 本IFは
     * <code>javax.microedition.io.HttpConnection.openInputStream</code>を呼び出し
     * 本IFコールより呼び出されたConnectionインスタンスの入力ストリームを開きます。
     * @see javax.microedition.io.HttpConnection#openInputStream()
     * @see com.docomostar.io.HttpConnection#connect()
     * @return 入力ストリームを返します。
     * @throws IOException I/Oエラーが発生した場合に通知されます。
     *
     */
    public InputStream openInputStream() throws IOException {
        // Calls the wrapped connection directly without passing through connect() above, so on
        // this path neither the consent dialog nor the garbage collection runs.
        return conn.openInputStream();
    }

    /**
     * 本IFは
     * <code>javax.microedition.io.HttpConnection.openOutputStream</code>を呼び出し
     * 本IFコールより呼び出されたConnectionインスタンスの出力ストリームを開きます。
     * @see javax.microedition.io.HttpConnection#openOutputStream()
     * @see com.docomostar.io.HttpConnection#connect()
     * @return 出力ストリームを返します。
     * @throws IOException I/Oエラーが発生した場合に通知されます。
     *
     */
    public OutputStream openOutputStream() throws IOException {
        // Like openInputStream(), this does not pass through connect(), so no consent dialog is
        // shown here.
        return conn.openOutputStream();
    }

    /**
     * ターゲットURLへの要求が最後に変更されてからサーバがそのデータを送り返す必要があるかどうか
     * を設定します。<br>
     * アセット時間に渡される数値はグリニジ標準時間の1970年1月1日以降のミリ秒単位の
     * 時間でなければなりません。<br>
     *
     * @param ifmodifiedsince アセットが最後に変更された日付のミリ秒単位の時間
     *
     */
    public void setIfModifiedSince(final long ifmodifiedsince) {
        conn.setIfModifiedSince(ifmodifiedsince);
    }

    /**
     * このコネクションが使用するHTTPリクエストメソッドを設定します。<br>
     * @param requestmethod このコネクションが使用するHTTPリクエストメソッド
     * @throws IOException IO 異常が発生した場合に通知されます。
     *
     */
    public void setRequestMethod(final String requestmethod) throws IOException {
        conn.setRequestMethod(requestmethod);
    }

    /**
     * HTTP リクエストヘッダのプロパティに値を設定します。<br>
     * @param key プロパティー名
     * @param value プロパティーの値
     * @throws IOException IO 異常が発生した場合に通知されます。
     *
     */
    public void setRequestProperty(final String key, final String value) throws IOException {
        conn.setRequestProperty(key, value);
    }

}
