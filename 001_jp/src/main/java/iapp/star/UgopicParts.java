package iapp.star;

/**
 * 画像パーツ (起動時に初期化する)
 */
public class UgopicParts {
	static void init() {
	}
}
