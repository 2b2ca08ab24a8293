package iapp.star;

import com.docomostar.device.ImageStore;
import com.docomostar.media.MediaImage;

import sog.component.KPicture;

/**
 * 写真表示のユーティリティ
 */
public class XPictureTools {

	/**
	 * KPicture に画像保存領域の写真を表示する
	 */
	static class XPicture {
		KPicture kpicture;

		XPicture(KPicture kpicture) {
			this.kpicture = kpicture;
		}

		/**
		 * Shows the picture stored under id; for id 0 or a missing entry the picture is hidden and
		 * false is returned.
		 */
		boolean setPictureFromImageStore(int imageStoreId) {
			if (imageStoreId != 0) {
				try {
					MediaImage image = ImageStore.getEntry(imageStoreId).getImage();
					image.use();
					kpicture.setPicture(image.getImage());
					kpicture.setVisible(true);
					return true;
				} catch (Exception e) {
					// 写真がない
				}
			}
			kpicture.setVisible(false);
			return false;
		}
	}
}
