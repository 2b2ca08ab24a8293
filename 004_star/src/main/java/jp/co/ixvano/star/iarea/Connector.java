package jp.co.ixvano.star.iarea;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;

/**
 * <code>Connector</code>クラスは、<code>Connection</code>を作成するファクトリクラスです。<br>
 */
public final class Connector {

    /**javax.microedition.io.ConnecterクラスのREADを使用できるようにする定数。<br>**/
    public static final int READ       = javax.microedition.io.Connector.READ;
    /**javax.microedition.io.ConnecterクラスのWRITEを使用できるようにする定数。<br>**/
    public static final int WRITE      = javax.microedition.io.Connector.WRITE;
    /**javax.microedition.io.ConnecterクラスのWRITE_READを使用できるようにする定数。<br>**/
    public static final int READ_WRITE = javax.microedition.io.Connector.READ_WRITE;

    /**
     * Names exactly equal to this constant or the next one are flagged, so that
     * HttpConnection.connect() shows the location consent dialog before connecting.
     */
    private static final String URL_IAREA_CGI = "http://iarea.docomo.ne.jp/iarea/iareaappli.cgi";
    private static final String URL_IAREA_AND_GEOCODE_CGI = "http://iarea.docomo.ne.jp/iarea/exiareaappli.cgi";



    /**
     * Not instantiable; every member is static.
     */
    private Connector() {

    }

    /**
     * <code>javax.microedition.io</code>パッケージが定める読み出しおよび
     * 書き込みできる入出力用ストリーム接続を<code>com.docomostar.io.HttpConnection</code>クラスで作成します。<br>
     * 本IFは
     * <code>open(String,int,boolean)</code> を引数を補完して呼び出します。<br>
     * open(name,default#mode,false)
     * @see javax.microedition.io.Connector#open(String, int)
     * @param name 作設出する接続のURLを指定します。
     * @return 作成した接続。
     * @throws IOException 通信エラーが発生した場合に通知されます。
     *
     */
    public static Connection open(final String name) throws IOException {
        // Defaults the mode to READ_WRITE, then defaults timeouts to false through the
        // two-argument form.
        return open(name, READ_WRITE);
    }

    /**
      * <code>javax.microedition.io</code>パッケージが定める読み出しおよび
      * 書き込みできる入出力用ストリーム接続を<code>com.docomostar.io.HttpConnection</code>クラスで作成します。<br>
      * 本IFは
      * <code>open(String,int,boolean)</code> を引数を補完して呼び出します。<br>
      * open(name,mode,false)
    * @see javax.microedition.io.Connector#open(String, int)
      * @param name 作設出する接続のURLを指定します。
      * @param mode 作設出する接続のアクセスモードを指定します。
      * @return 作成した接続。
      * @throws IOException 通信エラーが発生した場合に通知されます。
      *
      */
    public static Connection open(final String name, final int mode) throws IOException {
        // Timeout exceptions stay off unless the three-argument form is called directly.
        return open(name, mode, false);
    }
    /**
      * <code>javax.microedition.io</code>パッケージが定める読み出しおよび
      * 書き込みできる入出力用ストリーム接続を<code>com.docomostar.io.HttpConnection</code>クラスで作成します。<br>
      * 本IFは
      * <code>javax.microedition.io.Connector.open(string,int,boolean)</code>
      * を呼び出して先方のHttpConnection化し、本クラスでラップ化し返します。<br>
     * @see javax.microedition.io.Connector#open(String, int , boolean)
      * @param name 作設出する接続のURLを指定します。
      * @param mode 作設出する接続のアクセスモードを指定します。
      * @param timeouts タイムアウト例外を要求するかどうかのフラグを指定します。
      * @return 作成した接続。
      * @throws IOException 通信エラーが発生した場合に通知されます。
      *
      */
    public static Connection open(final String name, final int mode, final boolean timeouts)
      throws IOException {

        // The platform connection is opened before the name is checked; the flag only decides
        // whether the wrapper asks for consent later.
        final Connection conn = javax.microedition.io.Connector.open(name, mode, timeouts);
        boolean isIAreaURL = false;
        // Plain string equality: a different letter case, an added query string or a trailing
        // slash does not match, and then no dialog is shown.
        if (name.equals(URL_IAREA_CGI)
              || name.equals(URL_IAREA_AND_GEOCODE_CGI)) {
            isIAreaURL = true;
        }
        // Every name passed here must open a com.docomostar.io.HttpConnection; any other
        // connection type raises ClassCastException at this cast.
        return new HttpConnection((com.docomostar.io.HttpConnection) conn, isIAreaURL);
    }

    /**
     * <code>name</code>を持つURLをオープンし、入力ストリームを作成して返します。<br>
     * 本IFは
     * <code>javax.microedition.io.Connector.openDataInputStream</code>
     * を呼び出します。<br>
     * @see java.io.InputStream
     * @see javax.microedition.io.Connector#openDataInputStream(String)
     * @param name 作設出する接続のURLを指定します。
     * @return 作成し返す入力ストリーム。
     * @throws IOException 通信エラーが発生した場合に通知されます。
     *
     */
    public static InputStream openInputStream(final String name) throws IOException {
        // The returned object is the DataInputStream built by the method below.
        return openDataInputStream(name);
    }

    /**
     * <code>name</code>を持つURLをオープンし、入力ストリームを作成して返します。<br>
     * 本IFは
     * <code>javax.microedition.io.Connector.openDataInputStream</code>
     * を呼び出します。<br>
     * @see java.io.DataInputStream
     * @see javax.microedition.io.Connector#openDataInputStream(String)
     * @param name 作設出する接続のURLを指定します。
     * @return 作成し返す入力ストリーム。
     * @throws IOException 通信エラーが発生した場合に通知されます。
     *
     */
    public static DataInputStream openDataInputStream(final String name) throws IOException {
        // Goes straight to the platform Connector, so no wrapper is made and no consent dialog is
        // shown, even for the two location names above.
        return javax.microedition.io.Connector.openDataInputStream(name);
    }

    /**
     * <code>name</code>を持つURLをオープンし、出力ストリームを作成して返します。<br>
     * 本IFは
     * <code>javax.microedition.io.Connector.openDataOutputStream</code>
     * を呼び出します。<br>
     * @see java.io.OutputStream
     * @see javax.microedition.io.Connector#openDataOutputStream(String)
     * @param name 作設出する接続のURLを指定します。
     * @return 作成し返す出力ストリーム。
     * @throws IOException 通信エラーが発生した場合に通知されます。
     *
     */
    public static OutputStream openOutputStream(final String name) throws IOException {
        // The returned object is the DataOutputStream built by the method below.
        return openDataOutputStream(name);
    }

    /**
     * <code>name</code>を持つURLをオープンし、出力ストリームを作成して返します。<br>
     * 本IFは
     * <code>javax.microedition.io.Connector.openDataOutputStream</code>
     * を呼び出します。<br>
     * @see java.io.DataOutputStream
     * @see javax.microedition.io.Connector#openDataOutputStream(String)
     * @param name 作設出する接続のURLを指定します。
     * @return 作成し返す出力ストリーム。
     * @throws IOException 通信エラーが発生した場合に通知されます。
     *
     */
    public static DataOutputStream openDataOutputStream(final String name) throws IOException {
        // As with input, the platform stream is returned directly with no consent check.
        return javax.microedition.io.Connector.openDataOutputStream(name);
    }
}
