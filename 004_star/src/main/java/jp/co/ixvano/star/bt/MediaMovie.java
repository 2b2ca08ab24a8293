/*
 * Stands in for a platform movie whose data lives at an http location. The first use downloads the
 * whole body into orig, builds a platform movie from it, and forwards use to it. The other
 * accessors forward to that movie only between use and unuse, and throw MediaException code 1
 * otherwise or after dispose. A once-only use makes unuse discard the bytes for good, and the lock
 * array guards all state.
 */
package jp.co.ixvano.star.bt;

import com.docomostar.io.ConnectionException;
import com.docomostar.media.MediaException;
import com.docomostar.media.MediaResource;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Movie データの管理情報を保持するデータインターフェースです。通常、インスタンスは
 * <code>MediaManager.getMovie</code> メソッドなどを通して取得できます。
 */
class MediaMovie implements com.docomostar.media.MediaMovie {
	byte[] orig = null;
	private com.docomostar.media.MediaMovie res = null;
	private String location;
	private boolean useOnce = false;
	private boolean disposed = false;
	private byte[] lock = new byte[0];

	MediaMovie(String location) {
		this.location = location;
	}

	private void checkDispose() {
		if (disposed) {
			throw new MediaException(1, "Media movie already disposed");
		}
	}

	public void use() throws ConnectionException {
		use(null, false);
	}

	public void use(MediaResource per, boolean once) throws ConnectionException {
		synchronized (lock) {
			checkDispose();
			// The download happens only when no bytes are held and no once-only use has been
			// recorded. An IOException becomes ConnectionException code 0.
			if (orig == null && useOnce ==false) {
				com.docomostar.io.HttpConnection connection = null;
				DataInputStream in = null;
				try {
					connection = (com.docomostar.io.HttpConnection) Connector.open(location, Connector.READ);
					connection.setRequestMethod("GET");
					connection.connect();
					in = connection.openDataInputStream();
					byte[] buf = new byte[8192];
					int readlen = 0;
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					while ((readlen = in.read(buf)) > 0) {
						out.write(buf, 0, readlen);
					}
					out.flush();
					orig = out.toByteArray();
				} catch (IOException e) {
					throw new ConnectionException(0, e.toString());
				} finally {
					try {
						// in or connection may still be null after a failed open or connect, and
						// the NullPointerException from close is swallowed.
						in.close();
					} catch (Exception e) {
					}
					try {
						connection.close();
					} catch (Exception e) {
					}
				}
			}
			// The once flag latches from false to true and never goes back.
			if (useOnce ==false) useOnce = once;
			// orig is null here only after a once-only use was followed by unuse, because a
			// successful download always sets it.
			if (orig == null) {
				throw new MediaException(1, "Media image never can be usable");
			}
			if (res == null) {
				res = com.docomostar.media.MediaManager.getMovie(orig);
			}
			// The same res is reused across repeated use calls until unuse, and each call forwards
			// to res.use.
			res.use(per, once);
		}
	}

	public void unuse() {
		synchronized (lock) {
			checkDispose();
			if (res == null) {
				throw new MediaException(1);
			}
			try {
				res.unuse();
			} finally {
				// res is cleared even when res.unuse throws, and the bytes are dropped only after
				// a once-only use.
				res = null;
				if(useOnce) orig = null;
			}
		}
	}

	public void dispose() {
		synchronized (lock) {
			try {
				try {
					// Errors from unuse are ignored, and disposed is set in the finally block
					// whatever happens.
					unuse();
				} catch (Exception e) {
				}
				orig = null;
			} finally {
				disposed = true;
			}
		}
	}

	public int getWidth() {
		synchronized (lock) {
			checkDispose();
			if (res == null) {
				throw new MediaException(1);
			}
			return res.getWidth();
		}
	}

	public int getHeight() {
		synchronized (lock) {
			checkDispose();
			if (res == null) {
				throw new MediaException(1);
			}
			return res.getHeight();
		}
	}

	public boolean isRedistributable() {
		synchronized (lock) {
			checkDispose();
			if (res == null) {
				throw new MediaException(1);
			}
			return res.isRedistributable();
		}
	}

	public boolean setRedistributable(boolean data) {
		synchronized (lock) {
			checkDispose();
			if (res == null) {
				throw new MediaException(1);
			}
			return res.setRedistributable(data);
		}
	}

	public String getProperty(String str) {
		// The key is checked before taking the lock, so a null or empty key fails even after
		// dispose.
		if (str == null) {
			throw new NullPointerException();
		} else if ("".equals(str)) {
			throw new IllegalArgumentException();
		}
		synchronized (lock) {
			checkDispose();
			if (res == null) {
				throw new MediaException(1);
			}
			return res.getProperty(str);
		}
	}

	public void setProperty(String str, String data) {
		if (str == null) {
			throw new NullPointerException();
		} else if ("".equals(str)) {
			throw new IllegalArgumentException();
		}
		synchronized (lock) {
			checkDispose();
			if (res == null) {
				throw new MediaException(1);
			}
			res.setProperty(str, data);
		}
	}
}
