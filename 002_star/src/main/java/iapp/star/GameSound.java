/*
 * Loads three background tunes once in init and plays one at a time through a single presenter.
 * bgmNo records the tune playing, and loopBGMWork restarts it once it has stopped.
 */
package iapp.star;

import com.docomostar.io.ConnectionException;
import com.docomostar.media.AudioPresenter;
import com.docomostar.media.MediaManager;
import com.docomostar.media.MediaSound;

import sog.component.KForm;

/**
 * BGM: 0 タイトル、1 プレイ、2 ハイスコア
 */
public class GameSound {
	static final String[] BGM_FILE = {"bgm_title.wav", "bgm_play.wav", "bgm_hiscore.wav"};
	static MediaSound[] bgm;
	static AudioPresenter presenter;
	/** 再生中の BGM (停止中は -1) */
	static int bgmNo = -1;

	static void init() {
		presenter = AudioPresenter.getAudioPresenter();
		bgm = new MediaSound[BGM_FILE.length];
		for (int i = 0; i < BGM_FILE.length; i++) {
			bgm[i] = MediaManager.getSound("resource:///" + BGM_FILE[i]);
			try {
				bgm[i].use();
			} catch (ConnectionException e) {
				// A tune that cannot be prepared stays null, and playBGM then stops the music
				// without starting it.
				bgm[i] = null;
			}
		}
		bgmNo = -1;
	}

	static void playBGM(int no, KForm form) {
		stopBGM(form);
		if (bgm[no] != null) {
			presenter.setSound(bgm[no]);
			presenter.play();
			bgmNo = no;
		}
	}

	static void stopBGM(KForm form) {
		presenter.stop();
		// -1 makes loopBGMWork leave the stopped presenter alone.
		bgmNo = -1;
	}

	/**
	 * 再生中の BGM が終わっていたら最初から再生する (毎フレーム呼ぶ)
	 */
	static void loopBGMWork(KForm form) {
		if (bgmNo >= 0 && !presenter.isPlaying()) {
			presenter.play();
		}
	}
}
