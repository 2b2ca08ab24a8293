package jp.co.ixvano.star.bt;

import com.docomostar.io.ConnectionException;
import com.docomostar.lang.IterationAbortedException;

import java.io.InputStream;

/**
 * MediaManagerは、各メディアデータにおける作成と各データ読み込み実行の管理を行うクラスです。
 */
public final class MediaManager {
	/**
	 * 外部から呼び出すことは出来ません。
	 */
	private MediaManager() {
	}

	/**
	 * 動画データのインスタンスを構築、返却します。
	 * <p>
	 * http で始まる場合は通信で取得するインスタンスを返します。
	 * </p>
	 * 
	 * @param location
	 *            動画データの位置
	 * @return MediaMovie インスタンス
	 */
	public static final com.docomostar.media.MediaMovie getMovie(String location) {
		// A null location throws NullPointerException here. The scheme test ignores case, but the
		// original string is passed on. Non-http locations go straight to the platform manager
		// without checkURL.
		String _loc = location.toLowerCase();
		if (_loc.startsWith("http") || _loc.startsWith("https")) {
			// checkURL runs before the object is built, so a blocked URL throws
			// IllegalArgumentException from this call rather than on use. The returned object
			// fetches nothing until use.
			checkURL(location);
			return new MediaMovie(location);
		} else {
			return com.docomostar.media.MediaManager.getMovie(location);
		}
	}

	/**
	 * イメージデータのインスタンスを構築、返却します。
	 * <p>
	 * http で始まる場合は通信で取得するインスタンスを返します。
	 * </p>
	 * 
	 * @param location
	 *            イメージデータの位置
	 * @return MediaImage インスタンス
	 */
	public static final com.docomostar.media.MediaImage getImage(String location) {
		String _loc = location.toLowerCase();
		if (_loc.startsWith("http") || _loc.startsWith("https")) {
			checkURL(location);
			return new MediaImage(location);
		} else {
			return com.docomostar.media.MediaManager.getImage(location);
		}
	}

	/**
	 * サウンドデータのインスタンスを構築、返却します。
	 * <p>
	 * http で始まる場合は通信で取得するインスタンスを返します。
	 * </p>
	 * 
	 * @param location
	 *            サウンドデータの位置
	 * @return MediaSound インスタンス
	 */
	public static final com.docomostar.media.MediaSound getSound(String location) {
		String _loc = location.toLowerCase();
		if (_loc.startsWith("http") || _loc.startsWith("https")) {
			checkURL(location);
			return new MediaSound(location);
		} else {
			return com.docomostar.media.MediaManager.getSound(location);
		}
	}

	/**
	 * アバター定義データのインスタンスを構築、返却します。
	 * <p>
	 * http で始まる場合は通信で取得するインスタンスを返します。
	 * </p>
	 * 
	 * @param location
	 *            アバター定義データの位置
	 * @return AvatarData インスタンス
	 */
	public static final com.docomostar.media.AvatarData getAvatarData(String location) {
		String _loc = location.toLowerCase();
		if (_loc.startsWith("http") || _loc.startsWith("https")) {
			checkURL(location);
			return new AvatarData(location);
		} else {
			return com.docomostar.media.MediaManager.getAvatarData(location);
		}
	}

	/**
	 * 入力ストリームから動画データのインスタンスを構築、返却します。
	 * 
	 * @param stream
	 *            入力ストリーム
	 * @return MediaMovie インスタンス
	 */
	public static final com.docomostar.media.MediaMovie getMovie(InputStream stream) {
		// The stream and byte-array overloads delegate directly and apply no URL check.
		return com.docomostar.media.MediaManager.getMovie(stream);
	}

	/**
	 * 入力ストリームからイメージデータのインスタンスを構築、返却します。
	 * 
	 * @param stream
	 *            入力ストリーム
	 * @return MediaImage インスタンス
	 */
	public static final com.docomostar.media.MediaImage getImage(InputStream stream) {
		return com.docomostar.media.MediaManager.getImage(stream);
	}

	/**
	 * 入力ストリームからサウンドデータのインスタンスを構築、返却します。
	 * 
	 * @param stream
	 *            入力ストリーム
	 * @return MediaSound インスタンス
	 */
	public static final com.docomostar.media.MediaSound getSound(InputStream stream) {
		return com.docomostar.media.MediaManager.getSound(stream);
	}

	/**
	 * 入力ストリームからアバター定義データのインスタンスを構築、返却します。
	 * 
	 * @param stream
	 *            入力ストリーム
	 * @return AvatarData インスタンス
	 */
	public static final com.docomostar.media.AvatarData getAvatarData(InputStream stream) {
		return com.docomostar.media.MediaManager.getAvatarData(stream);
	}

	/**
	 * バイト配列から動画データのインスタンスを構築、返却します。
	 * 
	 * @param orig
	 *            動画データのバイト配列
	 * @return MediaMovie インスタンス
	 */
	public static final com.docomostar.media.MediaMovie getMovie(byte[] orig) {
		return com.docomostar.media.MediaManager.getMovie(orig);
	}

	/**
	 * バイト配列からイメージデータのインスタンスを構築、返却します。
	 * 
	 * @param orig
	 *            イメージデータのバイト配列
	 * @return MediaImage インスタンス
	 */
	public static final com.docomostar.media.MediaImage getImage(byte[] orig) {
		return com.docomostar.media.MediaManager.getImage(orig);
	}

	/**
	 * バイト配列からサウンドデータのインスタンスを構築、返却します。
	 * 
	 * @param orig
	 *            サウンドデータのバイト配列
	 * @return MediaSound インスタンス
	 */
	public static final com.docomostar.media.MediaSound getSound(byte[] orig) {
		return com.docomostar.media.MediaManager.getSound(orig);
	}

	/**
	 * バイト配列からアバター定義データのインスタンスを構築、返却します。
	 * 
	 * @param orig
	 *            アバター定義データのバイト配列
	 * @return AvatarData インスタンス
	 */
	public static final com.docomostar.media.AvatarData getAvatarData(byte[] orig) {
		return com.docomostar.media.MediaManager.getAvatarData(orig);
	}

	/**
	 * MediaImage 配列をまとめて使用可能状態にします。
	 * <p>
	 * 通信で取得するインスタンスを含む場合は要素ごとに use し、失敗した要素のインデックスを
	 * <code>IterationAbortedException</code> で通知します。<code>null</code> の要素は飛ばします。
	 * </p>
	 * 
	 * @param orig
	 *            MediaImage 配列
	 * @param onceonly
	 *            一度だけ使用するかどうか
	 */
	public static final void use(com.docomostar.media.MediaImage[] orig, boolean onceonly) throws com.docomostar.lang.IterationAbortedException {
		// When BTUtil.isBTMediaImages returns false, the whole array is passed to the platform
		// use. Otherwise elements are used one at a time, in order. The first ConnectionException
		// stops the loop and reports its index, leaving earlier elements in use. Other exceptions,
		// such as MediaException, pass through unwrapped.
		if (!BTUtil.isBTMediaImages(orig)) {
			com.docomostar.media.MediaManager.use(orig, onceonly);
		} else {
			for (int i = 0; i < orig.length; i++) {
				if (orig[i] == null)
					continue;
				try {
					orig[i].use(null, onceonly);
				} catch (ConnectionException e) {
					throw new IterationAbortedException(i,e);
				}
			}
		}
	}

	/**
	 * MediaSound 配列をまとめて使用可能状態にします。
	 * 
	 * @param orig
	 *            MediaSound 配列
	 * @param onceonly
	 *            一度だけ使用するかどうか
	 */
	public static final void use(com.docomostar.media.MediaSound[] orig, boolean onceonly) throws com.docomostar.lang.IterationAbortedException {
		// Sounds are always delegated, including those returned by getSound(String).
		com.docomostar.media.MediaManager.use(orig, onceonly);
	}

	/**
	 * MediaImage インスタンスを構築し、返却します。
	 * 
	 * @param width
	 *            画像サイズ横
	 * @param height
	 *            画像サイズ縦
	 * @return 用意されたMediaImage インスタンス
	 */
	public static final com.docomostar.media.MediaImage createMediaImage(int width, int height) {
		return com.docomostar.media.MediaManager.createMediaImage(width, height);
	}

	/**
	 * MediaSound インスタンスを構築、返却します。
	 * 
	 * @param type
	 *            サウンドフォーマット
	 * @return 用意されたMediaSound インスタンス
	 */
	public static final com.docomostar.media.MediaSound createMediaSound(int type) {
		return com.docomostar.media.MediaManager.createMediaSound(type);
	}

	/**
	 * docomo.ne.jp の ml, mn, imt/ml, imt/mn 配下かを確認します。URL の解析時の例外は握りつぶします。
	 * 
	 * @param location
	 *            String
	 */
	private static void checkURL(String location) {
		// A location that fails to parse is let through without a check.
		URLParse p = null;
		try {
			p = new URLParse(location);
		} catch (Exception e) {
			return;
		}
		// The host must equal "docomo.ne.jp" exactly, case included, so subdomains are not
		// matched. The file always starts with "/", and the prefix test is a plain startsWith, so a
		// file beginning "/mlx" also matches "/ml". Example: file "/imt/mn/a" on that host throws.
		if ("docomo.ne.jp".equals(p.host) && p.file != null) {
			String[] prefixes = new String[] { "/ml", "/mn", "/imt/ml", "/imt/mn" };
			for (int i = 0; i < prefixes.length; i++) {
				if (p.file.startsWith(prefixes[i])) {
					throw new IllegalArgumentException();
				}
			}
		}
	}
}
