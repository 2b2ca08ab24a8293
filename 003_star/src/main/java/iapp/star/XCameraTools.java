/*
 * Takes a photo with the first camera, adds its first image to the image store and returns the new
 * store ID, or 0 when any step throws.
 */
package iapp.star;

import com.docomostar.device.Camera;
import com.docomostar.device.ImageStore;
import com.docomostar.media.MediaImage;

/**
 * カメラのユーティリティ
 */
public class XCameraTools {

	/**
	 * 撮影した写真の画像保存領域の ID (撮影できなかった場合は 0)
	 */
	static class CameraImage {
		int imageStoreId;
	}

	/**
	 * カメラで撮影し、写真を画像保存領域に保存する
	 */
	static CameraImage cameraTake_SOGFramework() {
		CameraImage cameraImage = new CameraImage();
		try {
			Camera camera = Camera.getCamera(0);
			camera.takePicture();
			MediaImage image = camera.getImage(0);
			image.use();
			cameraImage.imageStoreId = ImageStore.addEntry(image);
			image.dispose();
		} catch (Exception e) {
			cameraImage.imageStoreId = 0;
		}
		return cameraImage;
	}
}
