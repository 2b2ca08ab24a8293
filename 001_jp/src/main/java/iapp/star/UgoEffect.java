package iapp.star;

/**
 * エフェクト (起動時に初期化する)
 */
public class UgoEffect {
	static void init() {
	}
}
