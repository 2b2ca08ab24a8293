package jp.co.ixvano.star.bt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;

/**
 * <p>
 * HTTP通信を利用したコネクションのエンドポイントとして、動作する クラスです。<br>
 * <br>
 * <p>
 * <b>機能概要 :</b><br>
 * ・エンドポイントとなるコネクションを作成することができます。<br>
 * ・コネクションを利用したストリームを作成することができます。<br>
 * ・JavaのAPIはGCF対応のため、可用性は、Java準拠とします。<br>
 * </p>
 * <p>
 * <b>処理概要 :</b><br>
 * ・javax.microedition.io.Connectorのラップ。<br>
 * 取得したコネクションはDDPConnectionで包んで返します。<br>
 * </p>
 * </p>
 */
public final class Connector {

    /**
     * 
     * 読み込み
     */
    public static final int READ = javax.microedition.io.Connector.READ;

    /**
     * 
     * 書き込み
     */
    public static final int WRITE = javax.microedition.io.Connector.WRITE;

    /**
     * 
     * 読み込み、書き込み
     */
    public static final int READ_WRITE = javax.microedition.io.Connector.READ_WRITE;

    
    /**
     * i-areaのエンドポイント(利用許諾が必要)
     */
    private static final String URL_IAREA_CGI = "http://iarea.docomo.ne.jp/iarea/iareaappli.cgi";

    /**
     * i-areaのエンドポイント(利用許諾が必要)
     */
    private static final String URL_IAREA_AND_GEOCODE_CGI = "http://iarea.docomo.ne.jp/iarea/exiareaappli.cgi";
    
    /**
     * <p>
     * インスタンスは生成できないようにする。
     * </p>
     */
    private Connector() {
    }

    /**
     * 
     * <p>
     * <b>機能概要 :</b><br>
     * 引数のパスを利用してConnectionを取得します。<br>
     * 対応するスキームはHTTPのみです。<br>
     * </p>
     * <p>
     * <b>処理概要：</b><br>
     * ・READ_WRITEにてConnectionを取得する。<br>
     * ・タイムアウトの設定はfalse<br>
     * </p>
     * <p>
     * 
     * @param name
     *            [String] URL文字列
     * @return [Connection] GCF準拠のコネクションオブジェクト
     * @exception IllegalArgumentException
     *                引数に内部で解釈不能な文字列が渡された場合に発生
     * @exception ConnectionNotFoundException
     *                指定された要素のコネクションに関するドライバが見つからない場合に発生
     * @exception IOException
     *                入出力管理で補足されたエラーを検出した場合に発生
     * @see Connector#open(String name, int mode, boolean timeouts)
     */
    public static Connection open(String name) throws IOException {
        // Defaults to READ_WRITE mode.
        return open(name, READ_WRITE);
    }

    /**
     * <p>
     * <b>機能概要 :</b><br>
     * 引数のパスを利用してConnectionを取得します。<br>
     * 対応するスキームはHTTPのみです。<br>
     * </p>
     * <p>
     * <b>処理概要：</b><br>
     * ・タイムアウトの設定はfalse<br>
     * </p>
     * <p>
     * 
     * @param name
     *            [String] URL文字列
     * @param mode
     *            [int] モード<br>
     *            <table border="0" cellpadding="5" width="100%">
     *            <tr>
     *            <th bgcolor="#e0ddf0" height="17" nowrap>定数名</th>
     *            <th bgcolor="#e0ddf0" height="17" nowrap>機能概要</th>
     *            </tr>
     *            <tr>
     *            <td height="17" width="200" valign="top" nowrap>
     *            Connector.READ</td>
     *            <td height="17" width="100%" valign="top">読み取り用オープン</td>
     *            </tr>
     *            <tr>
     *            <td height="17" width="200" valign="top" nowrap>
     *            Connector.WRITE</td>
     *            <td height="17" width="100%" valign="top">書き込み用オープン</td>
     *            </tr>
     *            <tr>
     *            <td height="17" width="200" valign="top" nowrap>
     *            Connector.READ_WRITE</td>
     *            <td height="17" width="100%" valign="top">読み取り/書き込み用オープン</td>
     *            </tr>
     *            </table>
     * @return [Connection] GCF準拠のコネクションオブジェクト
     * @exception IllegalArgumentException
     *                引数に内部で解釈不能な文字列が渡された場合に発生
     * @exception ConnectionNotFoundException
     *                指定された要素のコネクションに関するドライバが見つからない場合に発生
     * @exception IOException
     *                入出力管理で補足されたエラーを検出した場合に発生
     * @see Connector#open(String name, int mode, boolean timeouts)
     */
    public static Connection open(String name, int mode) throws IOException {
        // Defaults the third argument to false.
        return open(name, mode, false);
    }

    /**
     * <p>
     * <b>機能概要 :</b><br>
     * 引数のパスを利用してConnectionを取得します。<br>
     * 対応するスキームはHTTPのみです。<br>
     * </p>
     * <p>
     * <b>処理概要：</b><br>
     * ・取得したコネクションをDDPConnectionで包む<br>
     * ・i-areaのURLの場合は利用許諾が必要なコネクションとする<br>
     * </p>
     * <p>
     * 
     * @param name
     *            [String] URL文字列
     * @param mode
     *            [int] モード<br>
     *            <table border="0" cellpadding="5" width="100%">
     *            <tr>
     *            <th bgcolor="#e0ddf0" height="17" nowrap>定数名</th>
     *            <th bgcolor="#e0ddf0" height="17" nowrap>機能概要</th>
     *            </tr>
     *            <tr>
     *            <td height="17" width="200" valign="top" nowrap>
     *            Connector.READ</td>
     *            <td height="17" width="100%" valign="top">読み取り用オープン</td>
     *            </tr>
     *            <tr>
     *            <td height="17" width="200" valign="top" nowrap>
     *            Connector.WRITE</td>
     *            <td height="17" width="100%" valign="top">書き込み用オープン</td>
     *            </tr>
     *            <tr>
     *            <td height="17" width="200" valign="top" nowrap>
     *            Connector.READ_WRITE</td>
     *            <td height="17" width="100%" valign="top">読み取り/書き込み用オープン</td>
     *            </tr>
     *            </table>
     * @param timeouts
     *            [boolean] タイムアウト例外を受け取る場合はtrue
     * @return [Connection] GCF準拠のコネクションオブジェクト
     * @exception IllegalArgumentException
     *                引数に内部で解釈不能な文字列が渡された場合に発生
     * @exception ConnectionNotFoundException
     *                指定された要素のコネクションに関するドライバが見つからない場合に発生
     * @exception IOException
     *                入出力管理で補足されたエラーを検出した場合に発生
     */
    public static Connection open(String name, int mode, boolean timeouts) throws IOException {
    
        // The boolean is passed to GCF as its timeouts argument, so true asks for timeout
        // exceptions.
        Connection conn = javax.microedition.io.Connector.open(name, mode, timeouts);

        // i-areaのURLの場合は利用許諾が必要
        boolean isAgreementRequired = (name.equals(URL_IAREA_CGI) || name.equals(URL_IAREA_AND_GEOCODE_CGI));
        
        // The platform connection must be a com.docomostar.io.DDPConnection, or the cast fails
        // after it is already open. The wrapper routes connect() through BTCounter. The agreement
        // dialog is required only on an exact match with one of the two i-area endpoint strings,
        // so added query text does not match.
        return new jp.co.ixvano.star.bt.DDPConnection((com.docomostar.io.DDPConnection) conn, mode, timeouts, isAgreementRequired);


    }

    /**
     * <p>
     * <b>機能概要 :</b><br>
     * 引数のパスを利用してInputStreamを取得します。<br>
     * </p>
     * <p>
     * <b>処理概要 ：</b><br>
     * ・openInputStreamとopenDataInputStreamの処理は一緒<br>
     * ・openDataInputStream内では、例外処理をしていない。 <br>
     * </p>
     * 
     * @param name
     *            URL文字列
     * @return InputStream ストリームオブジェクト
     * @exception IllegalArgumentException
     *                引数に内部で解釈不能な文字列が渡された場合に発生
     * @exception ConnectionNotFoundException
     *                指定された要素のコネクションに関するドライバが見つからない場合に発生
     * @exception IOException
     *                入出力管理で補足されたエラーを検出した場合に発生
     */
    public static InputStream openInputStream(String name) throws IOException {
        // Opened directly through GCF without the DDPConnection wrapper. Traffic on this stream is
        // not counted in BTCounter and shows no agreement dialog.
        return openDataInputStream(name);
    }

    /**
     * <p>
     * <b>機能概要 :</b><br>
     * 引数のパスを利用してDataInputStreamを取得します。<br>
     * </p>
     * 
     * @param name
     *            URL文字列
     * @return DataInputStream ストリームオブジェクト
     * @exception IllegalArgumentException
     *                引数に内部で解釈不能な文字列が渡された場合に発生
     * @exception ConnectionNotFoundException
     *                指定された要素のコネクションに関するドライバが見つからない場合に発生
     * @exception IOException
     *                入出力管理で補足されたエラーを検出した場合に発生
     */
    public static DataInputStream openDataInputStream(String name)
            throws IOException {
        // Same as openInputStream(): GCF directly, so BTCounter sees nothing.
        return javax.microedition.io.Connector.openDataInputStream(name);
    }

    /**
     * <p>
     * <b>機能概要 :</b><br>
     * 引数のパスを利用してOutputStreamを取得します。<br>
     * </p>
     * <p>
     * <b>処理概要 ：</b><br>
     * ・openOutputStreamとopenDataOutputStreamの処理は一緒<br>
     * ・openDataOutputStream内では、例外処理をしていない。 <br>
     * </p>
     * 
     * @param name
     *            URL文字列
     * @return OutputStream ストリームオブジェクト
     * @exception IllegalArgumentException
     *                引数に内部で解釈不能な文字列が渡された場合に発生
     * @exception ConnectionNotFoundException
     *                指定された要素のコネクションに関するドライバが見つからない場合に発生
     * @exception IOException
     *                入出力管理で補足されたエラーを検出した場合に発生
     */
    public static OutputStream openOutputStream(String name) throws IOException {
        // Same as openDataOutputStream(): not wrapped and not counted.
        return openDataOutputStream(name);
    }

    /**
     * <p>
     * <b>機能概要 :</b><br>
     * 引数のパスを利用してDataOutputStreamを取得します。<br>
     * </p>
     * 
     * @param name
     *            URL文字列
     * @return DataOutputStream ストリームオブジェクト
     * @exception IllegalArgumentException
     *                引数に内部で解釈不能な文字列が渡された場合に発生
     * @exception ConnectionNotFoundException
     *                指定された要素のコネクションに関するドライバが見つからない場合に発生
     * @exception IOException
     *                入出力管理で補足されたエラーを検出した場合に発生
     */
    public static DataOutputStream openDataOutputStream(String name)
            throws IOException {
        // Opened directly through GCF, so this traffic is not counted in BTCounter.
        return javax.microedition.io.Connector.openDataOutputStream(name);
    }
    
}
