/*
 * Keeps ten high scores in descending score order in a static array, saved to the scratchpad as
 * ten pairs of longs (score, height). init must fill every slot before entryHiscore or
 * getHiscoreData use the table.
 */
package iapp.star;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;

import sog.util.Logger;

/**
 * ハイスコア 10 件 (スコアの高い順) 。スクラッチパッドに保存する。
 */
public class GameData {
	static final int HISCORE_MAX = 10;
	static final String SCRATCHPAD = "scratchpad:///0;pos=0";

	static class Hiscore {
		long score;
		long height;
	}

	static Hiscore[] hiscore = new Hiscore[HISCORE_MAX];
	/** 終わったゲームが入った順位 (0 - 9) 、入らなかった場合は -1 */
	static int hiscoreRankIndex = -1;

	static void init() {
		for (int i = 0; i < HISCORE_MAX; i++) {
			hiscore[i] = new Hiscore();
		}
		hiscoreRankIndex = -1;
	}

	/**
	 * スクラッチパッドから読み込む (未保存の場合は init のまま)
	 */
	static void load() {
		Hiscore[] list = new Hiscore[HISCORE_MAX];
		try {
			DataInputStream in = Connector.openDataInputStream(SCRATCHPAD);
			for (int i = 0; i < HISCORE_MAX; i++) {
				list[i] = new Hiscore();
				list[i].score = in.readLong();
				list[i].height = in.readLong();
			}
			in.close();
			// Replaced only after all ten pairs are read, so a short store leaves the table as it
			// was.
			hiscore = list;
		} catch (IOException e) {
			// 未保存
		}
	}

	static void save() {
		try {
			DataOutputStream out = Connector.openDataOutputStream(SCRATCHPAD);
			for (int i = 0; i < HISCORE_MAX; i++) {
				out.writeLong(hiscore[i].score);
				out.writeLong(hiscore[i].height);
			}
			out.close();
		} catch (IOException e) {
			Logger.out(2, "GameData.save: " + e);
		}
	}

	static Hiscore getHiscoreData(int index) {
		return hiscore[index];
	}

	static int getHiscoreRankIndex() {
		return hiscoreRankIndex;
	}

	/**
	 * 終わったゲームをスコア順の位置に入れて保存する (同点の場合は後ろ) 。入った順位を返す
	 */
	static int entryHiscore(long score, long height) {
		hiscoreRankIndex = -1;
		for (int i = 0; i < HISCORE_MAX; i++) {
			// Strictly greater, so an equal score goes below the existing one, and a score of 0
			// never enters a table of zeros.
			if (score > hiscore[i].score) {
				for (int j = HISCORE_MAX - 1; j > i; j--) {
					hiscore[j] = hiscore[j - 1];
				}
				hiscore[i] = new Hiscore();
				hiscore[i].score = score;
				hiscore[i].height = height;
				hiscoreRankIndex = i;
				break;
			}
		}
		// Saved even when the score did not enter.
		save();
		return hiscoreRankIndex;
	}
}
