/*
 * Wraps a platform HTTP connection so that each request's estimated bytes sent and received are
 * charged to BTCounter. Written bytes go to an OutputStream buffer whose contents
 * closeOutputStream moves into postCache. connect then checks the counter and sizes the request in
 * calcSend, which also writes the body. It then connects and sizes the response in calcRecv, which
 * reads the whole body into getCache. openInputStream serves that cached copy, so it works only
 * after connect, and getHeaderField only answers for names in the shared static headers table.
 */
package jp.co.ixvano.star.bt;

import com.docomostar.io.BufferedReader;
import com.docomostar.io.ConnectionException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import jp.co.ixvano.star.util.LocationAgreement;

/**
 * HTTP通信のコンテンツ送受信を解釈するConnection です。
 */
public class HttpConnection implements com.docomostar.io.HttpConnection {
	/**
	 * HTTPヘッダー CONTENT-TYPE
	 */
	protected static final String CONTENT_TYPE = "CONTENT-TYPE";
	/**
	 * HTTPヘッダー IF-MODIFIED-SINCE
	 */
	protected static final String IF_MODIFIED_SINCE = "IF-MODIFIED-SINCE";
	/**
	 * 本来のHttpConnectionです。
	 */
	protected com.docomostar.io.HttpConnection conn;
	/**
	 * READ/WRITE モード
	 */
	private int mode;
	/**
	 * レスポンスヘッダのバイト計算用
	 */
	protected static Hashtable headers = new Hashtable();
	/**
	 * {GET, POST,...} リクエストメソッド
	 */
	private String requestMethod = "GET";
	/**
	 * 送信バイト計算用
	 */
	protected Hashtable requestProperty;
	/**
	 * 送信バイト計算用
	 */
	protected byte[] postCache;
	/**
	 * 送信バイト計算用
	 */
	protected OutputStream btout;
	/**
	 * 受信バイト計算用
	 */
	private byte[] getCache;
	/**
	 * 位置情報機能制限用
	 */
	private boolean timeouts ,isIAreaURL;
	/**
	 * 受信バイト計算の対象とするレスポンスヘッダ名を登録します。
	 * resource:///header.txt があれば、その各行のヘッダ名も追加します。
	 */
	static {
		// Keys are matched case-sensitively by getHeaderField and calcRecv; the empty values are
		// placeholders and are never read.
		headers.put("Date", "");
		headers.put("Pragma", "");
		headers.put("Connection", "");
		headers.put("Location", "");
		headers.put("WWW-Authenticate", "");
		headers.put("Content-Encoding", "");
		headers.put("Content-Length", "");
		headers.put("Content-Type", "");
		headers.put("Last-Modified", "");
		headers.put("Expires", "");
		// If the resource cannot be opened, rd stays null; the close in the finally block then
		// throws NullPointerException, which the empty catch swallows. Names read before any
		// failure stay registered.
		BufferedReader rd = null;
		try {
			rd = new BufferedReader(new InputStreamReader(javax.microedition.io.Connector.openInputStream("resource:///header.txt")));
			String line = null;
			while ((line = rd.readLine()) != null) {
				// Lines starting with "#" and blank lines are skipped, and names are trimmed, so a
				// line "  X-Foo " registers "X-Foo".
				if (line.startsWith("#") || "".equals(line.trim()))
					continue;
				headers.put(line.trim(), "");
			}
		} catch (Exception e) {
			/* 何もしない */
		} finally {
			try {
				rd.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * インスタンスを生成します。アプリケーションからはこのメソッドを使用することができません。
	 * 
	 * @param orig
	 *            HTTP通信のコンテンツ送受信を解釈する対象
	 * @param mode
	 *            READ/WRITE
	 */
	HttpConnection(com.docomostar.io.HttpConnection orig, int mode, boolean timeouts, boolean isIAreaURL) {
		// mode decides whether openOutputStream is allowed, and isIAreaURL decides whether connect
		// shows the agreement dialog first.
		this.conn = orig;
		this.mode = mode;
		this.timeouts = timeouts;
		this.isIAreaURL = isIAreaURL;
		// Holds only upper-cased CONTENT-TYPE and IF-MODIFIED-SINCE values, which calcSend reads
		// for POST requests.
		this.requestProperty = new Hashtable();
	}

	/**
	 * この接続を確立します。
	 * 
	 * @throws IOException
	 *             ドキュメントを参照してください。
	 */
	public void connect() throws IOException {
		// The dialog runs before any byte check, body write or network connect.
		if(isIAreaURL){
			LocationAgreement.showAgreemenDialog();
		}
		connectBT();
	}

	/**
	 * BT計算
	 * 
	 * @throws IOException
	 *             ドキュメントを参照してください。
	 */
	private void connectBT() throws IOException {
		// An output stream that is still open means its bytes were never moved into postCache by
		// closeOutputStream, so connecting is refused.
		if (btout != null && postCache == null) {
			throw new RuntimeException("Illegal connection object state");
		}
		BTCounter counter = BTCounter.getInstance();
		counter.checkConnectable();
		// This call has to come before conn.connect, because calcSend writes postCache through the
		// wrapped connection's output stream.
		long sendBytes = calcSend();
		for (int i = 0; i < 4; i++) {
			System.gc();
		}
		conn.connect();
		// The send count is charged only after connect returns. calcRecv both fills getCache and
		// returns the received estimate.
		counter.countUpSendCounter(sendBytes);
		counter.countUpReceiveCounter(calcRecv());
	}

	/**
	 * この接続を切断します。
	 * 
	 * @throws IOException
	 *             ドキュメントを参照してください。
	 */
	public void close() throws IOException {
		conn.close();
	}

	/**
	 * この接続から取得したバイト・データを含む入力ストリームを返します。
	 * 
	 * @return この接続から取得したバイト・データを含む入力ストリーム
	 * @throws IOException
	 *             ドキュメントを参照してください。
	 */
	public InputStream openInputStream() throws IOException {
		// getCache is set only by calcRecv during connect. Each call returns a new stream over the
		// same array, so the body can be read again from byte 0.
		if (getCache == null) {
			throw new RuntimeException("Illegal connection object state");
		}
		return new ByteArrayInputStream(getCache);
	}

	/**
	 * 「{@link #openInputStream}」を参照してください。 返り値は、 <code>java.io.DataInputStream</code> へキャストされることを除いて同じです。
	 * 
	 * @return この接続から取得したバイト・データを含む入力ストリーム
	 * @throws IOException
	 *             ドキュメントを参照してください。
	 */
	public DataInputStream openDataInputStream() throws IOException {
		return new DataInputStream(openInputStream());
	}

	/**
	 * この接続へのデータ出力を準備します。
	 * 
	 * @return この接続へのバイト・データ出力ストリーム
	 * @throws IOException
	 *             ドキュメントを参照してください。
	 */
	public java.io.OutputStream openOutputStream() throws IOException {
		if (mode == Connector.READ) {
			throw new ConnectionException(1, "Can't output to READ connection");
		}
		// Only one output stream may be open at a time; closeOutputStream clears btout.
		if (btout != null) {
			throw new IOException();
		}
		// POST is recorded only for the size estimate; the wrapped connection's own method is not
		// changed here.
		requestMethod = "POST";
		btout = new OutputStream(this);
		return btout;
	}

	/**
	 * 「{@link #openOutputStream}」を参照してください。 返り値は、 <code>java.io.DataOutputStream</code> へキャストされることを除いて同じです。
	 * 
	 * @return この接続からデータを出力するバイト・データ出力ストリーム
	 * @throws IOException
	 *             ドキュメントを参照してください。
	 */
	public DataOutputStream openDataOutputStream() throws IOException {
		return new DataOutputStream(openOutputStream());
	}

	/**
	 * コンテンツのキャラクタ・エンコーディング方式を返します。
	 * 
	 * @return コンテンツのキャラクタ・エンコーディング
	 */
	public String getEncoding() {
		return conn.getEncoding();
	}

	/**
	 * コンテンツの長さをバイト単位で返します。
	 * 
	 * @return コンテンツの長さ
	 */
	public long getLength() {
		return conn.getLength();
	}

	/**
	 * コンテンツの MIME 形式を返します。
	 * 
	 * @return コンテンツの MIME 形式
	 */
	public String getType() {
		return conn.getType();
	}

	/**
	 * URL 文字列を返します。
	 * 
	 * @return URL 文字列
	 */
	public String getURL() {
		return conn.getURL();
	}

	/**
	 * HTTP リクエストメソッドを決めます。
	 * <p>
	 * 第 1 引数に <code>null</code> を渡した場合、送信バイト計算用のメソッドは変更しません。
	 * </p>
	 * 
	 * @param method
	 *            Request-Method (GET、POST, etc.)
	 * @exception IOException
	 *                ドキュメントを参照してください。
	 */
	public void setRequestMethod(String method) throws IOException {
		conn.setRequestMethod(method);
		// A null method is still passed to the wrapped connection; only the estimate ignores it.
		if (method != null) {
			requestMethod = method;
		}
	}

	/**
	 * リクエストプロパティを設定します。
	 * <p>
	 * 第 1 引数・第 2 引数のいずれかに <code>null</code> を渡した場合、送信バイト計算用の値は保持しません。
	 * </p>
	 * 
	 * @param key
	 *            リクエストプロパティキー
	 * @param value
	 *            リクエストプロパティ値
	 * @exception IOException
	 *                ドキュメントを参照してください。
	 */
	public void setRequestProperty(String key, String value) throws IOException {
		conn.setRequestProperty(key, value);

		// キーか値がnullの場合はHashtableに格納できない
		if (key == null || value == null)
			return;
		// Upper-casing lets "Content-Type" and "content-type" both land under CONTENT-TYPE. Any
		// other key reaches only the wrapped connection.
		key = key.toUpperCase();
		if (CONTENT_TYPE.equals(key)) {
			requestProperty.put(CONTENT_TYPE, value);
		} else if (IF_MODIFIED_SINCE.equals(key)) {
			requestProperty.put(IF_MODIFIED_SINCE, value);
		}
	}

	/**
	 * このコネクションに関する HTTP ステータス・コードを返します。
	 * 
	 * @return HTTP ステータス・コード
	 * @exception IOException
	 *                ドキュメントを参照してください。
	 */
	public int getResponseCode() throws IOException {
		return conn.getResponseCode();
	}

	/**
	 * このコネクションに関する HTTP レスポンスメッセージを返します。
	 * 
	 * @return HTTP レスポンスメッセージ
	 * @exception IOException
	 *                ドキュメントを参照してください。
	 */
	public String getResponseMessage() throws IOException {
		return conn.getResponseMessage();
	}

	/**
	 * レスポンス HTTP ヘッダーフィールドの内容を返します。
	 * <p>
	 * 受信バイト計算の対象として登録されていないヘッダー名の場合は <code>null</code> を返します。
	 * </p>
	 * 
	 * @param name
	 *            ヘッダーフィールド名
	 * @return 指定したヘッダーフィールドに対するヘッダーフィールド値
	 */
	public String getHeaderField(String name) {
		// The Hashtable lookup is case-sensitive: "Content-Type" is registered, but "content-type"
		// returns null without asking the wrapped connection.
		if (name != null && headers.get(name) != null) {
			return conn.getHeaderField(name);
		} else {
			return null;
		}
	}

	/**
	 * ドキュメントが生成された時刻を返します。
	 * 
	 * @return エポック(1970 年 1 月 1 日 00:00:00 GMT)からのミリ秒数
	 */
	public long getDate() {
		return conn.getDate();
	}

	/**
	 * ドキュメントの有効期限を返します。
	 * 
	 * @return エポック(1970 年 1 月 1 日 00:00:00 GMT)からのミリ秒数で表される有効期限
	 */
	public long getExpiration() {
		return conn.getExpiration();
	}

	/**
	 * ドキュメントの最終更新時刻を返します。
	 * 
	 * @return エポック(1970 年 1 月 1 日 00:00:00 GMT)からのミリ秒数で表される最終更新時刻
	 */
	public long getLastModified() {
		return conn.getLastModified();
	}

	/**
	 * 「If-Modified-Since」リクエストヘッダフィールドを設定します。 この機能によって条件付のリクエストが可能になります。
	 * 
	 * @param lastmodified
	 *            エポック(1970 年 1 月 1 日 00:00:00 GMT)からのミリ秒数
	 */
	public void setIfModifiedSince(long lastmodified) {
		conn.setIfModifiedSince(lastmodified);
		try {
			// Routing the date through setRequestProperty lets calcSend count it for POST. The
			// checked IOException becomes a RuntimeException because this method declares none.
			setRequestProperty(IF_MODIFIED_SINCE, toStrDate(lastmodified));
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
	}

	/**
	 * OutputStreamのクローズ処理 内部処理専用
	 */
	void closeOutputStream() {
		try {
			// btout is cleared in the finally block whether or not the copy succeeds.
			btout.flush();
			postCache = btout.toByteArray();
		} catch (Exception e) {
			throw new RuntimeException(e.toString());
		} finally {
			btout = null;
		}
	}

	/**
	 * 送信データの走査(content-type,if-modified-sinceタグ +保存データ=送信データ)
	 * 
	 * @return long 送信データのバイトサイズ
	 */
	protected long calcSend() {
		long size = 0;
		String path = "/";
		try {
			// A URL that URLParse cannot parse aborts connect with a RuntimeException.
			URLParse parser = new URLParse(conn.getURL());
			path = parser.file;
		} catch (Exception e) {
			throw new RuntimeException(e.toString());
		}
		// リクエスト行: メソッド + パス + 固定分
		size += requestMethod.length() + path.length() + 12;
		// Only the non-control bytes of the two header values are counted (see trimCtrl), and only
		// for POST; the header names add nothing.
		if ("POST".equals(requestMethod)) {
			size += trimCtrl(requestProperty.get(CONTENT_TYPE));
			size += trimCtrl(requestProperty.get(IF_MODIFIED_SINCE));
		}
		// The cached body is written to the wrapped connection here, before connect, and its
		// length is added. postCache is cleared in the finally block either way. If
		// openOutputStream fails, out stays null and the NullPointerExceptions from flush and
		// close are swallowed.
		if (postCache != null) {
			java.io.OutputStream out = null;
			try {
				out = conn.openOutputStream();
				out.write(postCache);
				size += postCache.length;
			} catch (Exception e) {
				throw new RuntimeException(e.toString());
			} finally {
				postCache = null;
				try {
					out.flush();
				} catch (Exception e) {
				}
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
		return size;
	}

	/**
	 * 受信データの走査(ステータス行 + レスポンスヘッダ + 受信データ)
	 * 
	 * @return long 受信データのバイトサイズ
	 */
	protected long calcRecv() {
		// A null response message makes length() throw, and this aborts with a RuntimeException.
		long size = 0;
		try {
			// ステータス行: 固定分(15) + Message
			size += 15 + conn.getResponseMessage().length();
		} catch (Exception e) {
			throw new RuntimeException(e.toString());
		}

		// Each registered header present in the response adds name + value + 2. For example,
		// "Content-Length" with value "1024" adds 14 + 4 + 2 = 20.
		Enumeration ks = headers.keys();
		String key = null;
		String value = null;
		while (ks.hasMoreElements()) {
			key = (String) ks.nextElement();
			value = conn.getHeaderField(key);
			if (value != null) {
				size += key.length() + value.length() + 2;
			}
		}
		InputStream in = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			in = conn.openInputStream();
			// The body is read in 8192-byte chunks until read returns 0 or less. Each chunk is
			// counted and kept for getCache.
			byte[] b = new byte[8192];
			int len = 0;
			while ((len = in.read(b)) > 0) {
				size += len;
				out.write(b, 0, len);
			}
			out.flush();
			getCache = out.toByteArray();
			out.close();
		} catch (Exception e) {
			throw new RuntimeException(e.toString());
		} finally {
			try {
				// in is still null if openInputStream failed, and the NullPointerException from
				// close is swallowed.
				in.close();
			} catch (Exception e) {
			}
		}
		return size;
	}

	/**
	 * Date文字列取得
	 * 
	 * @param time
	 *            long
	 * @return String
	 */
	private static synchronized String toStrDate(long time) {
		// The fields are read in the default time zone from a time shifted back nine hours, so
		// they equal GMT fields only when that zone is nine hours ahead of GMT. The output form is
		// "Www, DD Mmm YYYY HH:MM:SS GMT".
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(time - 9 * 60 * 60 * 1000));
		StringBuffer sb = new StringBuffer(32);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, which is why _week starts with an empty entry.
		// MONTH is 0-based and indexes _month directly.
		int val = c.get(Calendar.DAY_OF_WEEK);
		sb.append(_week[val]);
		sb.append(", ");
		val = c.get(Calendar.DAY_OF_MONTH);
		if (val < 10) {
			sb.append('0');
		}
		sb.append(val);
		sb.append(' ');
		val = c.get(Calendar.MONTH);
		sb.append(_month[val]);
		sb.append(' ');
		val = c.get(Calendar.YEAR);
		sb.append(val);
		sb.append(' ');
		val = c.get(Calendar.HOUR_OF_DAY);
		if (val < 10) {
			sb.append('0');
		}
		sb.append(val);
		sb.append(':');
		val = c.get(Calendar.MINUTE);
		if (val < 10) {
			sb.append('0');
		}
		sb.append(val);
		sb.append(':');
		val = c.get(Calendar.SECOND);
		if (val < 10) {
			sb.append('0');
		}
		sb.append(val);

		sb.append(" GMT");
		return sb.toString();
	}

	/**
	 * HTTPヘッダ内の制御文字のサイズを除外する
	 * 
	 * @param obj
	 * @return int
	 */
	private static int trimCtrl(Object obj) {
		if (obj == null)
			return 0;
		String str = (String) obj;
		// The count is of bytes in the platform encoding, not characters.
		String encoding = System.getProperty("microedition.encoding");
		byte[] b = null;
		try {
			b = str.getBytes(encoding);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e.toString());
		}
		int count = 0;
		for (int i = 0; i < b.length; i++) {
			// Every byte counts except 0x00–0x1F and 0x7F; bytes 0x80 and above are negative in
			// Java and are counted. For example, "text/html\r\n" gives 9.
			if ((b[i] < 0 || b[i] > 0x1F) && b[i] != 0x7F) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Date文字列のパーツ配列
	 */
	private static final String[] _week = { "", "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };

	/**
	 * Date文字列のパーツ配列
	 */
	private static final String[] _month = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
}
