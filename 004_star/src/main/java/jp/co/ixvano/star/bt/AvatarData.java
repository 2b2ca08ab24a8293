/*
 * Downloads media bytes from a URL on first use, wraps them in a platform AvatarData, and passes
 * use, property and redistribution calls on to that wrapped object. use() fetches the bytes
 * through this package's Connector into orig and then builds res from them. unuse() drops res, and
 * dispose() unuses and clears orig before marking the object dead. All state changes run under the
 * per-instance lock, and the property and redistribution methods work only between a use() and the
 * next unuse(). BTUtil.copyAvatarData reads orig directly to build an independent platform copy.
 */
package jp.co.ixvano.star.bt;

import com.docomostar.io.ConnectionException;
import com.docomostar.media.MediaException;
import com.docomostar.media.MediaResource;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * 
 * <p>
 * AvatarClass
 * </p>
 * <p>
 * 指定された場所からデータを取得し、MediaManagerのAvatarDataとして使用します。<br>
 * </p>
 * 
 */
class AvatarData implements com.docomostar.media.AvatarData {

    /**
     * <p>
     * キャッシュ用データ(MediaManagerに渡す用)
     * </p>
     */
    byte[] orig = null;

    /**
     * DoJa5AvatarData本体
     */
    private com.docomostar.media.AvatarData res = null;

    /**
     * <p>
     * リソースの取得先パス(URL) - (必須)
     * </p>
     */
    private String location;

    /**
     * <p>
     * 一度だけ使用可能として使用されたか
     * </p>
     */
    private boolean useOnce = false;

    /**
     * <p>
     * disposeされているか
     * </p>
     */
    private boolean disposed = false;

    /**
     * 
     * <p>
     * AvatarDataの状態変更用のロック(他のAvatarDataとは別に設けている)
     * </p>
     */
    private byte[] lock = new byte[0];

    /**
     * 
     * <p>
     * Constructor.<br>
     * </p>
     * 
     * @param id
     *            [String] リソースの取得先パス(URL)
     */
    AvatarData(String location) {
        // Only stores the path; nothing is fetched until the first use() call.
        this.location = location;
    }

    /**
     * 
     * <p>
     * <b>機能概要 :</b><br>
     * このAvatarDataがすでに解放されていないかをチェックします。<br>
     * </p>
     * <p>
     * <b>処理概要 :</b><br>
     * このオブジェクトが解放済みの場合はMediaExceptionをスローします。<br>
     * </p>
     */
    private void checkDispose() {
        // disposed is set only by dispose(), so every method that calls this check fails with
        // MediaException(1) afterwards.
        if (disposed) {
            throw new MediaException(1);
        }
    }

    /**
     * 
     * <p>
     * AvatarDataを使用します。<br>
     * </p>
     * 
     * @throws ConnectionException データの入手に失敗
     */
    public void use() throws ConnectionException {
        // Same as use(null, false): no target resource, and the data stays reusable after unuse().
        use(null, false);
    }

    /**
     * 
     * <p>
     * AvatarDataを使用します。<br>
     * データが未取得の場合は取得先パスからダウンロードします。<br>
     * </p>
     * 
     * @param view
     *            [MediaResource] 使用先のリソース(null指定も可)
     * @param useOnce
     *            [boolean] 再取得不可。ダウンロードとか
     * @throws ConnectionException データの入手に失敗
     */
    public void use(MediaResource view, boolean useOnce)
            throws ConnectionException {
        synchronized (lock) {
            checkDispose();
            // Downloads only when nothing is cached and no one-time use has been recorded. After a
            // one-time use followed by unuse(), orig is null and no download happens, so the check
            // below throws.
            if (orig == null && !this.useOnce) {
                com.docomostar.io.HttpConnection conn = null;
                DataInputStream stm = null;

                try {
                    // This package's Connector wraps the connection in its DDPConnection, so
                    // connect() first checks and then adds to the BTCounter traffic totals.
                    conn = (com.docomostar.io.HttpConnection) Connector.open(location,
                            Connector.READ);
                    conn.setRequestMethod("GET");
                    conn.connect();
                    stm = conn.openDataInputStream();
                    byte[] bf = new byte[8 * 1024];

                    int len;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Copies the body in 8 KB chunks until read() returns -1 at end of stream.
                    while ((len = stm.read(bf)) > 0) {
                        baos.write(bf, 0, len);
                    }
                    baos.flush();
                    orig = baos.toByteArray();
                } catch (IOException e) {
                    // On failure orig stays null, so a later use() tries the download again.
                    throw new ConnectionException(0, e.toString());
                } finally {
                    // 入力Strem、HttpConnectionを閉じる
                    try {
                        // The empty catches also absorb the NullPointerException raised when
                        // opening failed before stm or conn was assigned.
                        stm.close();
                    } catch (Exception et) {
                    }
                    try {
                        conn.close();
                    } catch (Exception ex) {
                    }
                }
            }
            // The one-time flag is sticky: once any call passes true, later calls passing false
            // cannot clear it.
            if (!this.useOnce) {
                this.useOnce = useOnce;
            }
            if (orig == null) {
                // データが取得できていないため使用不可
                throw new MediaException(1,
                        "Avatar Data never ca be usable.");
            }

            // After unuse() without the one-time flag, res is rebuilt from the cached bytes with
            // no new download.
            if (res == null) {
                res = com.docomostar.media.MediaManager.getAvatarData(orig);
            }
            // Passes the caller's useOnce argument, not the sticky field.
            res.use(view, useOnce);
        }
    }

    /**
     * <p>
     * AvatarDataの使用を解除します。<br>
     * </p>
     */
    public void unuse() {
        synchronized (lock) {
            checkDispose();
            // Calling unuse() before use(), or twice in a row, fails here because res is null.
            if (res == null) {
                throw new MediaException(1);
            }
            try {
                res.unuse();
            } finally {
                // res is cleared even if the platform unuse() throws. With the one-time flag set
                // the bytes are dropped too, so the data cannot be used again.
                res = null;
                if (useOnce) {
                    orig = null;
                }
            }
        }
    }

    /**
     * <p>
     * 使用を解除し、保持している元データを破棄します。<br>
     * 一度だけ使用できるフラグはここではクリアしません。<br>
     * 以後このオブジェクトは使用できません。<br>
     * </p>
     */
    public void dispose() {
        synchronized (lock) {
            try {
                // unuse
                try {
                    // Exceptions are swallowed so that dispose() also completes when the object
                    // was never used or is already disposed.
                    unuse();
                } catch (Exception e) {
                }
                // 元データも削除
                orig = null;
            } finally {
                disposed = true;
            }
        }
    }

    /**
     * <p>
     * このリソースがDataStoreに配置可能かどうかを取得します。<br>
     * <br>
     * </p>
     * 
     * @return [boolean] リソースの再配布可否
     */
    public boolean isRedistributable() {
        synchronized (lock) {
            checkDispose();
            // The platform object exists only between use() and unuse(), so redistribution state
            // can be read or set only in that window.
            if (res == null) {
                throw new MediaException(1);
            }
            return res.isRedistributable();
        }
    }

    /**
     * <p>
     * このリソースをDataStoreへ配置可能かどうかを設定します。<br>
     * <br>
     * </p>
     * 
     * @param val
     *            [boolean] リソースの再配布可否
     * @return [boolean] trueの場合は設定成功
     */
    public boolean setRedistributable(boolean val) {
        synchronized (lock) {
            checkDispose();
            if (res == null) {
                throw new MediaException(1);
            }
            return res.setRedistributable(val);
        }
    }

    /**
     * 
     * <p>
     * このAvatarDataに付加されているプロパティーを取得します。<br>
     * </p>
     * 
     * @param keyword
     *            [String] キーワード文字列
     * @return [String] 値文字列
     */
    public String getProperty(String keyword) {
        // Argument checks run before the lock and the disposed check, so a null key gives
        // NullPointerException even on a disposed object.
        if (keyword == null) {
            throw new NullPointerException();
        } else if ("".equals(keyword)) {
            throw new IllegalArgumentException();
        }
        synchronized (lock) {
            checkDispose();
            if (res == null) {
                throw new MediaException(1);
            }
            return res.getProperty(keyword);
        }
    }

    /**
     * 
     * <p>
     * このAvatarDataにプロパティーを設定します。<br>
     * </p>
     * 
     * @param key
     *            [String] キーワード文字列
     * @param value
     *            [String] 値文字列
     */
    public void setProperty(String key, String value) {
        // Same order as getProperty: only the key is validated, and the value is passed through as
        // given, null included.
        if (key == null) {
            throw new NullPointerException();
        } else if ("".equals(key)) {
            throw new IllegalArgumentException();
        }

        synchronized (lock) {
            checkDispose();
            if (res == null) {
                throw new MediaException(1);
            }
            res.setProperty(key, value);
        }
    }

}
