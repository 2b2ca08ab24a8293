/*
 * Wraps a platform media sound whose bytes are fetched by HTTP GET from the location given at
 * construction. The first use downloads the whole response into orig, builds the platform sound
 * from those bytes and forwards use to it. The other methods delegate to that sound and throw
 * MediaException while none is held. One lock guards all state, and after dispose every method but
 * dispose throws.
 */
package jp.co.ixvano.star.bt;

import com.docomostar.io.ConnectionException;
import com.docomostar.media.MediaException;
import com.docomostar.media.MediaResource;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**指定した場所からサウンドデータを取得し、実際のMediaSoundに処理を委譲する類。
 */
class MediaSound implements com.docomostar.media.MediaSound{
	byte[] orig = null;
	private com.docomostar.media.MediaSound res = null;
	private String location;
	private boolean useOnce = false;
	private boolean disposed = false;
	/**
	 * Zero-length array used only as the monitor, so all methods share one lock and dispose can
	 * call unuse while holding it.
	 */
	private byte[] lock = new byte[0];
	
	MediaSound(String location){
		this.location = location;
	}
	
	private void checkDispose(){
		if(disposed) throw new MediaException(1,"Media sound already disposed");
	}
	
	public void use() throws ConnectionException {
		use(null, false);
	}
	
	public void use(MediaResource owner, boolean useOnce)
		throws ConnectionException {
		synchronized (lock) {
			checkDispose();
			// Downloads only when no bytes are cached and no earlier call asked for single use, so
			// bytes released by unuse are never fetched again.
			if ((orig == null) && !this.useOnce) {
				com.docomostar.io.HttpConnection urlCon = null;
				DataInputStream urlStream = null;
				try {
					urlCon = (com.docomostar.io.HttpConnection) Connector.open(location, Connector.READ);
					urlCon.setRequestMethod("GET");
					urlCon.connect();
					urlStream = urlCon.openDataInputStream();
					byte[] bytes = new byte[8192];
					int readBytes = 0;
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Reads 8192-byte chunks until read returns 0 or -1; a 20000-byte body takes
					// reads of 8192, 8192 and 3616.
					while ((readBytes = urlStream.read(bytes)) > 0) {
						baos.write(bytes, 0, readBytes);
					}
					baos.flush();
					orig = baos.toByteArray();
				} catch (IOException e) {
					throw new ConnectionException(0,e.toString());
				} finally {
					try {
						urlStream.close();
					} catch (Exception e) {
					}
					try {
						urlCon.close();
					} catch (Exception e) {
					}
				}
			}
			// The field only goes from false to true, so one use(owner, true) marks the object for
			// good.
			if (!this.useOnce) {
				this.useOnce = useOnce;
			}
			// Reached after use(owner, true), unuse, then use again: orig was cleared and the
			// download was skipped.
			if (orig == null) {
				throw new MediaException(1,
						  "Media sound never can be usable");
			}
			if(res == null)
				res = com.docomostar.media.MediaManager.getSound(orig);
			res.use(owner, useOnce);
		}
	}
	
	public void unuse() {
		synchronized (lock) {
			checkDispose();
			if (res == null)
				throw new MediaException(1);
			try{
				res.unuse();
			}finally{
				// In finally so the wrapper drops its sound even if the platform unuse throws;
				// single-use also drops the bytes.
				res = null;
				if (useOnce) {
					orig = null;
				}
			}
		}
	}
	
	public void dispose() {
		synchronized (lock) {
			try {
				try {
					// Errors from unuse, such as no sound being held, are ignored so dispose still
					// marks the object disposed.
					unuse();
				} catch (Exception e) {
				}
				orig = null;
			} finally {
				disposed = true;
			}
		}
	}
	
	public boolean isRedistributable() {
		synchronized (lock) {
			checkDispose();
			if (res == null)
				throw new MediaException(1);
			return res.isRedistributable();
		}
	}
	
	public boolean setRedistributable(boolean redistributable) {
		synchronized (lock) {
			checkDispose();
			if (res == null)
				throw new MediaException(1);
			return res.setRedistributable(redistributable);
		}
	}
	
	public String getProperty(String type) {
		if (type == null)
			throw new NullPointerException();
		if ("".equals(type))
			throw new IllegalArgumentException();
		synchronized (lock) {
			checkDispose();
			if (res == null)
				throw new MediaException(1);
			return res.getProperty(type);
		}
	}
	
	public void setProperty(String type, String value) {
		if (type == null)
			throw new NullPointerException();
		if ("".equals(type))
			throw new IllegalArgumentException();
		synchronized (lock) {
			checkDispose();
			if (res == null)
				throw new MediaException(1);
			res.setProperty(type, value);
		}
	}
}
