/*
 * Runs a drum-jumping game in static state: start places the player above a first drum and fills
 * the screen with drums, main advances one frame, and drawEx paints the result. Each frame steers
 * from the keypad, applies gravity, bounces on a drum the player falls onto, raises the view, adds
 * and drops drums, and ends the game with a high-score entry once the player sinks below the view.
 * init must run before drawEx to create the stars.
 */
package iapp.star;

import com.docomostar.ui.Display;

import java.util.Random;
import java.util.Vector;

import sog.core.KFont;
import sog.core.KGraphics;

/**
 * X-Drum: the player bounces each time it falls onto a drum, and is steered left and right. The
 * view climbs with the player and creeps up by itself; the game ends when the player drops below
 * the bottom edge. Heights are in dots from the start, upward.
 */
public class Game {
	static final int WIDTH = 480;
	static final int HEIGHT = 640;
	static final int PLAYER_SIZE = 32;
	static final int DRUM_WIDTH = 96;
	static final int DRUM_HEIGHT = 16;
	/** 落下の加速、ドラムで跳ねる速さ、左右の速さ (1 フレームあたり) */
	static final int GRAVITY = 1;
	static final int BOUNCE = 24;
	static final int STEER = 6;
	/** 視点が自然に 1 ドット上がるフレーム数 */
	static final int CREEP_FRAMES = 2;
	/** ドラムの上下の間隔 */
	static final int DRUM_SPACE = 100;

	static Random random = new Random();
	static int[][] stars;
	/** ドラム: {左端, 上面の高さ} */
	static Vector drums;
	/** プレイヤー: 左端、足元の高さ、上向きの速さ */
	static int playerX;
	static int playerY;
	static int speedY;
	/** 画面の下端の高さ */
	static int view;
	static int frame;
	static long score;
	static long height;
	static boolean gameOver;

	static void init() {
		stars = new int[64][];
		for (int i = 0; i < stars.length; i++) {
			stars[i] = new int[] {random.nextInt(WIDTH), random.nextInt(HEIGHT)};
		}
	}

	static void start() {
		drums = new Vector();
		drums.addElement(new int[] {(WIDTH - DRUM_WIDTH) / 2, 40});
		playerX = (WIDTH - PLAYER_SIZE) / 2;
		playerY = 200;
		speedY = 0;
		view = 0;
		frame = 0;
		score = 0;
		height = 0;
		gameOver = false;
		addDrums();
	}

	/**
	 * 画面の上までドラムを置き、画面の下に出たドラムを捨てる
	 */
	static void addDrums() {
		// Drums stay in rising order of height, and drums must not be empty. Each new drum goes
		// 100 above the last, at a random left edge from 0 to 383. From start, with view 0, tops
		// 140 to 740 are added, eight drums in all.
		int top = ((int[]) drums.lastElement())[1];
		while (top < view + HEIGHT + DRUM_SPACE) {
			top += DRUM_SPACE;
			drums.addElement(new int[] {random.nextInt(WIDTH - DRUM_WIDTH), top});
		}
		// The loop above leaves a drum higher than the screen, so this removal never empties the
		// list.
		while (((int[]) drums.firstElement())[1] < view - DRUM_SPACE) {
			drums.removeElementAt(0);
		}
	}

	/**
	 * 1 フレーム (33ms)
	 */
	static void main() {
		if (gameOver) {
			return;
		}
		int keypad = Display.getKeypadState();
		if ((keypad & (1 << 16)) != 0) {
			playerX = Math.max(0, playerX - STEER);
		}
		if ((keypad & (1 << 18)) != 0) {
			playerX = Math.min(WIDTH - PLAYER_SIZE, playerX + STEER);
		}
		int oldY = playerY;
		speedY -= GRAVITY;
		playerY += speedY;
		if (speedY < 0) {
			bounce(oldY);
		}
		height = Math.max(height, playerY);

		frame++;
		if (frame % CREEP_FRAMES == 0) {
			view++;
		}
		// The view rises one dot every 2 frames and also follows the player so the feet stay no
		// higher than mid-screen. It never goes down.
		if (playerY - view > HEIGHT / 2) {
			view = playerY - HEIGHT / 2;
		}
		addDrums();

		// Entered only once, since main returns at once after gameOver is set.
		if (playerY + PLAYER_SIZE < view) {
			gameOver = true;
			GameData.entryHiscore(score, height);
		}
	}

	/**
	 * 落ちながらドラムの上面を通り過ぎたら、上面で跳ねる
	 */
	static void bounce(int oldY) {
		for (int i = 0; i < drums.size(); i++) {
			int[] drum = (int[]) drums.elementAt(i);
			// The feet were at or above the top last frame and are at or below it now, and the
			// player overlaps the drum horizontally by at least one dot.
			if (oldY >= drum[1] && playerY <= drum[1]
					&& playerX + PLAYER_SIZE > drum[0] && playerX < drum[0] + DRUM_WIDTH) {
				playerY = drum[1];
				speedY = BOUNCE;
				score++;
				return;
			}
		}
	}

	static boolean checkGameOver() {
		return gameOver;
	}

	/**
	 * 高さを画面の y 座標にする
	 */
	static int screenY(int y) {
		// Height 0 with view 0 maps to 640, the bottom edge, and screen y grows downward.
		return HEIGHT - (y - view);
	}

	static void drawEx() {
		drawStar();
		KGraphics.setColor(KGraphics.getRGB(0xff, 0x80, 0x00, 0xff));
		for (int i = 0; i < drums.size(); i++) {
			int[] drum = (int[]) drums.elementAt(i);
			KGraphics.fillRect(drum[0], screenY(drum[1]), DRUM_WIDTH, DRUM_HEIGHT);
		}
		KGraphics.setColor(KGraphics.getRGB(0xff, 0xff, 0x00, 0xff));
		KGraphics.fillOval(playerX, screenY(playerY) - PLAYER_SIZE, PLAYER_SIZE, PLAYER_SIZE);
		KGraphics.setColor(KGraphics.getRGB(0xff, 0xff, 0xff, 0xff));
		KFont.initDefault(1895825408, 24);
		KGraphics.drawString(10, 10, "Score " + score);
		KGraphics.drawString(250, 10, "Height " + height);
	}

	/**
	 * 星空 (視点と一緒にゆっくり流れる)
	 */
	static void drawStar() {
		KGraphics.setColor(KGraphics.getRGB(0xff, 0xff, 0xff, 0xff));
		for (int i = 0; i < stars.length; i++) {
			KGraphics.fillRect(stars[i][0], (stars[i][1] + view / 4) % HEIGHT, 2, 2);
		}
	}
}
