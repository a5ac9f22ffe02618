/*
 * Runs a timed 3x3 card game drawn on an offscreen image. A dealt card waits beside the grid, and
 * the player clicks an empty cell for it, or a random empty cell is picked when the 2000 ms clock
 * runs out. Adjacent pairs, and full rows or columns, whose values sum to a multiple of 10 are
 * then cleared for points. The object is its own Runnable: the clock thread and short-lived check
 * threads all enter run(), and GameStage carries each placed card through CHECK1 (find matches),
 * CHECK2 (frame them, then remove and score) and CHECK3 (end the game, clear the stage or deal
 * again). Cells are indexed 1 to 3, so index 0 of the 4x4 arrays goes unused, and Score carries
 * across stages until it is paid out as credits at game over.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

class CTenTen extends CMedalGame {

	private CFBCardSys CardSys;

	/**
	 * Pixel gap between neighbouring cards; whichCard rejects clicks that land in it.
	 */
	private final int BetweenCards = 2;
	private final int CardX0 = 10;
	private final int CardY0 = 20;
	/**
	 * Cell origins, filled in the constructor; CardLeft depends only on the first index and
	 * CardTop only on the second, which lets whichCard read just row 1 and column 1.
	 */
	private int CardLeft[][] = new int[4][4];
	private int CardTop[][] = new int[4][4];
	/**
	 * Grid contents; a cell counts as empty when its mark is MARK_URA or its number is 0 (see
	 * ifCardNone).
	 */
	private CCard MainCard[][] = new CCard[4][4];
	/**
	 * Card waiting to be placed; whenSelected replaces it with a face-down or blank card until
	 * check3 or setNextGame deals the next one.
	 */
	private CCard NextCard = new CCard(0, 0);
	private int NextCardLeft, NextCardTop;
	/**
	 * Set by checkTakable1 for cells in a matching pair or line, consumed by checkTakable2 and
	 * cleared by resetIfTakable before the next deal.
	 */
	private boolean IfTakable[][] = new boolean[4][4];
	/**
	 * Cards removed in the current check; reset in checkTakable1 and raised in checkTakable2, so
	 * those must run in that order.
	 */
	private int NumTaken;

	final int GS_START = 1;
	final int GS_PLAYING = 2;
	final int GS_NEXT = 3;	// NEXT STAGE
	final int GS_CHECK1 = 4;
	final int GS_CHECK2 = 5;
	final int GS_CHECK3 = 6;
	final int GS_END = 7;
	private int iWait = 200;

	private long Score = 0;
	/**
	 * Static, so the best score is shared by every CTenTen instance in the same JVM.
	 */
	private static long HiScore = 0;

	private Label lblScore = new Label(); // コンポーネント生成
	private Label lblHiScore = new Label(); // コンポーネント生成
	private Label lblstrScore = new Label(); // コンポーネント生成
	private Label lblstrHiScore = new Label(); // コンポーネント生成
	private Font FontScore = new Font("Monospaced", Font.PLAIN, 13);

	private Image ImgBecky;
	private TextArea txtExplanation = new TextArea("", 0, 0,
			TextArea.SCROLLBARS_NONE);
	private Label lblLevel = new Label(); // コンポーネント生成

	/**
	 * Advances Time in ClockTimerStep-millisecond ticks until TimeLimit; null while no clock runs,
	 * which startClockTimer tests before creating one.
	 */
	private Thread ClockTimer = null;
	private boolean IfClockTimerEnable;
	private int ClockTimerStep = 50;

	/**
	 * One-shot thread that sleeps CheckTimerStep milliseconds and then runs the check step for the
	 * current GameStage.
	 */
	private Thread CheckTimer = null;
	private boolean IfCheckTimerEnable;
	private int CheckTimerStep = 1;

	/**
	 * Elapsed milliseconds of the current turn, compared with TimeLimit by run and drawTimer.
	 */
	private int Time;
	private int TimeLimit;

	/**
	 * Points per displayed win; with Score 37, paint and beckyTalk show 37 / 10 = 3.
	 */
	private int MIN_WIN = 10;

	public CTenTen() {
		super();

		BackColor = new Color(0xff, 0x66, 0x00);
		CardSys = new CFBCardSys( CFBLib.apMain, virGraph, virImg );

		// With w = CardSys.CardWidth, column i starts at 10 + (w + 2) * (i - 1), so column 3
		// starts at 2w + 14; rows follow the same rule with CardHeight.
		for (int i = 1; i <= 3; i++)
			for (int j = 1; j <= 3; j++) {
				CardLeft[i][j] = CardX0 + (CardSys.CardWidth + BetweenCards)
						* (i - 1);
				CardTop[i][j] = CardY0 + (CardSys.CardHeight + BetweenCards)
						* (j - 1);

				MainCard[i][j] = new CCard(0, 0);
			}

		//
		// 配置
		//
		NextCardLeft = CardLeft[3][2] + CardSys.CardWidth + 30;
		NextCardTop = CardTop[2][2];

		// The start button sits below the waiting card, so NextCardLeft and NextCardTop must be
		// computed first.
		btnStart.setBounds(NextCardLeft - 15, NextCardTop
				+ CardSys.CardHeight + 20, 85, 50);
		Font f1 = new Font("Dialog", Font.PLAIN, 13);
		Font f2 = new Font("Dialog", Font.PLAIN, 10);
		Font f3 = new Font("Dialog", Font.BOLD, 13);
		Font f4 = new Font("monospaced", Font.BOLD, 16);
		CFBLib.setLabel(lblstrScore, "SCORE", 253, 65, 60, 20, Color.yellow,
				BackColor, Label.CENTER, f3);
		CFBLib.apMain.add(lblstrScore);
		CFBLib.setLabel(lblScore, "00000", 260, 85, 50, 20, Color.yellow,
				Color.black, Label.RIGHT, f4);
		CFBLib.apMain.add(lblScore);
		CFBLib.setLabel(lblstrHiScore, "WIN", 248, 115, 70, 20,
				Color.white, BackColor, Label.CENTER, f3);
		CFBLib.apMain.add(lblstrHiScore);
		CFBLib.setTextArea(txtExplanation, "", CardLeft[3][1]
				+ CardSys.CardWidth + 43, CardTop[3][1] - 8, 115, 50,
				Color.black, Color.white, f2);
		CFBLib.apMain.add(txtExplanation);
		txtExplanation.setEditable(false);

		// Loaded relative to the applet's document base and drawn by drawBecky on every background
		// redraw.
		ImgBecky = CFBLib.apMain.getImage(CFBLib.apMain.getDocumentBase(),
				"Becky.gif");

		// resetCard shuffles and blanks the grid; the corner 10s set below show only until
		// setNextGame calls resetCard again when play starts.
		resetCard();

		CardSys.setJoker(false);
		// 四隅に10のカードを置く
		for (int i = 1; i <= 3; i += 2) {
			for (int j = 1; j <= 3; j += 2) {
				MainCard[i][j].Num = 10;
			}
		}
		MainCard[1][1].Mark = CardSys.MARK_HERT;
		MainCard[3][3].Mark = CardSys.MARK_DIA;
		MainCard[1][3].Mark = CardSys.MARK_CLUB;
		MainCard[3][1].Mark = CardSys.MARK_SPADE;

		// A game costs 10 credits, and gameOver pays back one credit per MIN_CREDIT points.
		NumBET = 10;
		MIN_CREDIT = NumBET;

		// 投げ銭表示
		beckyTalk(1);

		lblWin.setBounds(260,135,50,20);
		lblWin.setAlignment( Label.RIGHT );
        startFBLogo();

	} // TenTen()

	/**
	 * Rebuilds the whole 320x240 offscreen image: grid, blue frames on matched cells during
	 * GS_CHECK2, waiting card, score, image and clock.
	 */
	protected void drawBackground() {
		virGraph.setColor(BackColor);
		virGraph.fillRect(0, 0, 320, 240);

		for (int x = 1; x <= 3; x++)
			for (int y = 1; y <= 3; y++) {
				drawMainCard(x, y);
				if (GameStage == GS_CHECK2 && IfTakable[x][y])
					indicateCard(virGraph, x, y, Color.blue);
			}

		CardSys.draw(NextCardLeft, NextCardTop, NextCard);

		drawScore();
		drawBecky();
		drawTimer();
		CFBLib.drawCopyright( virGraph,195,238 );
	} // ///////// drawBackground()

	//-------------------------
	// CMedalGame 上書き
	//-------------------------
	public void paint(Graphics g) {

		// Every case draws into virImg, and the finished image reaches g in the single drawImage
		// call at the end.
		switch (GameStage) {
		case GS_CREDIT:
			// クレジット投入画面の表示
			Cr.draw(virGraph);
			break;

		default:
			drawBackground();
			
			// 勝ち数
			if( MIN_WIN <= Score )
				lblWin.setText( String.valueOf( Score / MIN_WIN ) );

			lblWin.setVisible(true);
			break;

		}

		g.drawImage(virImg, 0, 0, CFBLib.apMain);

	} // ///////////////////////paint(g)

	//-----------------
	// 全てめくれ終わって
	//-------------------------------------------------
	private void check3() {

		// A full grid ends the game before the deck-exhausted check is even made.
		if (ifGameOver()) {
			//** 終った **
			gameOver();
			return;
		}

		// ゲーム続行
		GameStage = GS_PLAYING;

		// Only reached when at least one cell is empty, and roundClear gives each empty cell a
		// bonus.
		if (ifRoundClear()) {
			//** クリアしたので次のレベルへ **
			roundClear();
			return;
		}

		resetIfTakable(); // めくれなかったという情報をすべてリセット

		// １枚テーブルに配る
		CardSys.take1Card( NextCard );
		beckyTalk(2);

		// The clock starts only after the new card is dealt, so the player gets the full TimeLimit
		// to place it.
		startClockTimer();

	} // check3()

	//-----------------
	// めくれる場所を見つけた
	//-------------------------------------------------
	private void check2() {
		checkTakable2(); // めくれたカードをまとめて得点化
		GameStage = GS_CHECK3;
		// A 1 ms delay hands control to a fresh check thread, which then runs check3.
		startCheckTimer(1);

	} // check2()

	//-----------------
	// 配った後
	//-------------------------------------------------
	private void check1() {
		checkTakable1(); // めくれるカードを見つける
		GameStage = GS_CHECK2;
		// Repainting while GameStage is GS_CHECK2 frames the matched cells in blue, and the 600 ms
		// wait keeps them visible before check2 removes them.
		CFBLib.apMain.repaint();
		startCheckTimer(600);

	}

	//-----------------
	// めくる場所が選択されたら
	//-------------------------------------------------
	private void whenSelected(int x, int y) {
		// カードの設定
		MainCard[x][y].Mark = NextCard.Mark;
		MainCard[x][y].Num = NextCard.Num;
		// After placing, the waiting slot shows a face-down back while getPosQue is below 52 and a
		// blank otherwise; either way NextCard stops holding the dealt card, which the mark checks
		// in mousePressed and whenTimeOver look at.
		if (CardSys.getPosQue() < 52) {
			// カードの残りがあるとき
			NextCard.Mark = CardSys.MARK_URA;
		} else {
			// カードの残りがないとき
			NextCard.Mark = CardSys.MARK_NONE;
		}
		NextCard.Num = 0;

		// CHECK1 plus a 1 ms check timer starts the chain check1, check2, check3 on successive
		// check threads.
		GameStage = GS_CHECK1;

		CFBLib.apMain.repaint();
		startCheckTimer(1);

	}

	//-----------------
	// マウスで選択
	//-------------------------------------------------
	public synchronized void mousePressed(MouseEvent e) {
		// Synchronized like whenTimeOver, so a click and a clock time-out cannot both place the
		// same waiting card.
		int selected;
		int x, y;

		if (GameStage == GS_READY)
			return;

		if (NextCard.Mark < 1)
			return;

		// マウスでクリックした座標からカードを決定
		selected = whichCard(e.getX(), e.getY());
		if (selected == -1) {
			// (x,y)範囲外なので無視
			return;
		}
		// Turns the 1 to 9 cell number back into coordinates; for 6, y = (6 - 1) / 3 + 1 = 2 and x
		// = 6 - 3 = 3.
		y = (selected - 1) / 3 + 1;
		x = selected - (y - 1) * 3;

		// すでに選択されたカードなので無視
		if (!ifCardNone(x, y))
			return;

		// Stopping the clock zeroes Time and clears the flag, so the clock loop exits without
		// calling whenTimeOver.
		stopClockTimer();
		sound("S02.au");
		whenSelected(x, y); // カードを配置

	} // mousePressed() * * * * * * * * * * * * * * * * * * * * * * * * * *

	/**
	 * Shared entry point for every thread built on this object; the current thread's identity
	 * decides whether it acts as the clock, as the check timer or falls through to the parent's
	 * run.
	 */
	public void run() {
		Thread mtd = Thread.currentThread();

		if (mtd == null)
			return;

		if (mtd == ClockTimer) {
			// In 50 ms steps a 2000 ms limit takes 40 ticks, unless stopClockTimer clears the flag
			// first.
			while (IfClockTimerEnable && Time < TimeLimit) {
				try {
					Thread.sleep(ClockTimerStep);
					Time += ClockTimerStep;
					drawTimer();
					CFBLib.apMain.repaint();
				} catch (InterruptedException e) {
				}
			}
			// Cleared before whenTimeOver so the next startClockTimer can create a new thread.
			ClockTimer = null;

			// Only a real time-out gets here, since stopClockTimer resets Time to 0.
			if (TimeLimit <= Time)
				whenTimeOver();
		} else if (mtd == CheckTimer) {
			try {
				Thread.sleep(CheckTimerStep);
				// Cleared before dispatch because each check step calls startCheckTimer for the
				// next one, and that returns early while CheckTimer is non-null.
				CheckTimer = null;
				switch (GameStage) {
				case GS_CHECK1:
					check1();
					break;
				case GS_CHECK2:
					check2();
					break;
				case GS_CHECK3:
					check3();
					break;
				}

			} catch (InterruptedException e) {
			}
		} else
			super.run(); // タイマー以外

	} // run() * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *

	/**
	 * Returns at once while a clock thread exists, so at most one clock runs.
	 */
	private void startClockTimer() {
		if (ClockTimer != null)
			return;

		IfClockTimerEnable = true;
		while (ClockTimer == null)
			ClockTimer = new Thread(this);
		ClockTimer.start();

		Time = 0;
	}

	/**
	 * Starts a one-shot check thread that waits step ms; it is ignored while one is pending, and
	 * GameStage must already name the step to run.
	 */
	private void startCheckTimer(int step) {
		if (CheckTimer != null)
			return;
		IfCheckTimerEnable = true;

		CheckTimerStep = step;

		while (CheckTimer == null)
			CheckTimer = new Thread(this);
		CheckTimer.start();
	}

	private void stopCheckTimer() {
		IfCheckTimerEnable = false;
	}

	/**
	 * Zeroing Time as well as the flag keeps run from treating the stop as a time-out.
	 */
	private void stopClockTimer() {
		Time = 0;
		IfClockTimerEnable = false;
	}

	/**
	 * Paints straight onto the applet's screen graphics instead of waiting for a queued repaint,
	 * so roundClear can draw over the result at once.
	 */
	private void redraw() {
		paint(CFBLib.apMain.getGraphics());
	}

	/**
	 * Flags are always set two or three cells at a time, so NumTaken ends as 0 or at least 2, and
	 * a cell in several matches is counted once.
	 */
	private void checkTakable2() {
		for (int x = 1; x <= 3; x++)
			for (int y = 1; y <= 3; y++) {
				if (IfTakable[x][y]) {
					MainCard[x][y].Mark = CardSys.MARK_NONE;
					MainCard[x][y].Num = 0;
					drawMainCard(x, y);
					NumTaken++;
				}
			}
		if (2 <= NumTaken) {
			// Adds 2 to the power NumTaken: 2 cards give 2 << 1 = 4, 3 give 8, 5 give 32.
			Score += (2 << (NumTaken - 1));
			if (HiScore < Score)
				HiScore = Score;

			if (NumTaken == 2)
				sound("S01.au");
			else
				sound("S03.au");
			CFBLib.apMain.repaint();
		}
	}

	/**
	 * Inside the loop y is the row for horizontal checks and the column for vertical ones; for y =
	 * 2 it tests (1,2)-(2,2), (2,2)-(3,2), (2,1)-(2,2) and (2,2)-(2,3), then row 2 and column 2 as
	 * triples. Flags are only ever set here, so resetIfTakable must run before the next placement.
	 */
	private void checkTakable1() {
		for (int y = 1; y <= 3; y++) {
			for (int x = 1; x <= 2; x++) {
				check10_2(x, y, x + 1, y);
				check10_2(y, x, y, x + 1);
			}
			check10_3(1, y, 2, y, 3, y);
			check10_3(y, 1, y, 2, y, 3);
		}
		// Reset here so checkTakable2 counts only this check's removals.
		NumTaken = 0;
	}

	public void sound(String id) {
		CFBLib.sound( id );
	}

	/**
	 * Three rectangles, each inset one more pixel, form a 3-pixel frame inside the card bounds.
	 */
	private void indicateCard(Graphics g, int x, int y, Color color) {

		g.setColor( color );
		for (int i = 0; i <= 2; i++) {
			g.drawRect(CardLeft[x][y] + i, CardTop[x][y] + i,
					CardSys.CardWidth - i * 2, CardSys.CardHeight - i * 2);
		}

	} // indicate()

	/**
	 * Blocks whichever thread calls it; roundClear calls it from the check thread.
	 */
	private void setiWait(int msec) {
		try {
			Thread.sleep(msec);
		} catch (InterruptedException e) {
		}
	}

	//---------------------
	// 親のメソッドオーバライド
	//------------------------------------------------------------------
	protected void setAllComponentVisible( boolean bool ) {

		lblWin.setVisible( bool );
		btnStart.setVisible( bool );
		txtExplanation.setVisible( bool );
		lblHiScore.setVisible( bool );
		lblScore.setVisible( bool );
		lblstrHiScore.setVisible( bool );
		lblstrScore.setVisible( bool );

	} // setAllComponentVisible()

	//-------------------
	// めくれたカードの位置をみな未めくれにする
	//---------------------------------------------------------
	private void resetIfTakable() {
		for (int i = 1; i <= 3; i++)
			for (int j = 1; j <= 3; j++)
				IfTakable[i][j] = false;
	}

	//-------------------
	// めくれるかどうか検査２枚
	//---------------------------------------------------------
	private void check10_2(int x1, int y1, int x2, int y2) {

		int sum;

		if (ifCardNone(x1, y1) || ifCardNone(x2, y2)) {
			return;
		}

		sum = MainCard[x1][y1].Num + MainCard[x2][y2].Num;
		// Only exact multiples of 10 match, e.g. 3 + 7 or 10 + 10.
		if (sum == 10 || sum == 20) {
			IfTakable[x1][y1] = true;
			IfTakable[x2][y2] = true;
		}
	} // check10_2()

	//-------------------
	// めくれるかどうか検査3枚
	//---------------------------------------------------------
	private void check10_3(int x1, int y1, int x2, int y2, int x3, int y3) {
		int sum;

		if (ifCardNone(x1, y1) || ifCardNone(x2, y2) || ifCardNone(x3, y3)) {
			return;
		}

		sum = MainCard[x1][y1].Num + MainCard[x2][y2].Num
				+ MainCard[x3][y3].Num;
		// E.g. 2 + 3 + 5 = 10 or 10 + 10 + 10 = 30 flags all three cells.
		if (sum == 10 || sum == 20 || sum == 30) {
			IfTakable[x1][y1] = true;
			IfTakable[x2][y2] = true;
			IfTakable[x3][y3] = true;
		}

	} // check10_3()

	//-------------------
	// (x,y)にカードがあるかないか
	//---------------------------------------------------------
	private boolean ifCardNone(int x, int y) {
		// The same rule marks a cell as free for placement and as absent for matching.
		return (MainCard[x][y].Mark == CardSys.MARK_URA || MainCard[x][y].Num == 0);
	}

	//----------------------------------
	// マウスで指定された座標からカード番号決定
	//-----------------------------------------------------------------
	// 番号は左上から1～9、カード上でなければ-1
	private int whichCard(int x, int y) {
		int xx, yy, num;

		// 列を求め、カードの範囲内かを調べる
		xx = (x - CardLeft[1][1]) / (CardSys.CardWidth + BetweenCards) + 1;
		if (xx < 0 || 3 < xx)
			return -1;
		if (x < CardLeft[xx][1] || CardLeft[xx][1] + CardSys.CardWidth < x)
			return -1;

		yy = (y - CardTop[1][1]) / (CardSys.CardHeight + BetweenCards) + 1;
		if (yy < 0 || 3 < yy)
			return -1;
		if (y < CardTop[1][yy]
				|| CardTop[1][yy] + CardSys.CardHeight < y)
			return -1;

		num = (yy - 1) * 3 + xx;

		return num;
	}

	//--------------
	//
	// カードをクリックしないとき時間が過ぎた
	//-----------------------------------------------------------------
	private synchronized void whenTimeOver() {

		// a and b are filled from index 1, so count ends as the number of empty cells and rnd =
		// (int)(random * count + 1) lies in 1..count.
		int count = 0;
		int a[] = new int[10];
		int b[] = new int[10];
		int rnd;

		if (NextCard.Mark < 1)
			return; // 同時にクリックされて置かれた

		stopClockTimer();

		// 選択できるカードを数える
		for (int x = 1; x <= 3; x++)
			for (int y = 1; y <= 3; y++) {
				if (ifCardNone(x, y)) {
					// 空いている場所を記録
					a[++count] = x;
					b[count] = y;
				}
			}

		rnd = (int) (Math.random() * count + 1);
		sound("S05.au");
		whenSelected(a[rnd], b[rnd]);
	}

	private void drawMainCard(int x, int y) {
		CardSys.draw(CardLeft[x][y], CardTop[x][y], MainCard[x][y]);
	}

	private void drawScore() {
		lblScore.setText(String.valueOf(Score));
		lblHiScore.setText(String.valueOf(HiScore));
	}

	//-----------------
	// タイムリミット表示
	//-------------------------------------------------
	public void drawTimer() {
		// The clock face is drawn only during play, so it disappears during checks and after the
		// game ends.
		if (GameStage != GS_PLAYING)
			return;

		virGraph.setColor(Color.white);
		int left = CardLeft[3][1] + CardSys.CardWidth + 23;
		int top = CardTop[3][3] + 8;
		int width = 64, height = 64;
		virGraph.fillArc(left, top, width, height, 0, 360);

		// 変化
		int deg = 360 * Time / TimeLimit;

		//半径
		int hankei = width / 2;
		//円の中心点を調べる。
		int x0 = left + width / 2;
		int y0 = top + height / 2;
		//針の角度（真上を0度とする）
		double deg1 = (deg - 90) * (2 * Math.PI) / 360;
		// Time 500 of 2000 gives deg 90, so deg1 = 0 radians and the hand points right; Time 0
		// gives -pi/2, pointing up because screen y grows downward.
		int xk = x0 + (int) (hankei * Math.cos(deg1));
		int yk = y0 + (int) (hankei * Math.sin(deg1));

		virGraph.setColor(Color.black);
		virGraph.drawLine(x0, y0, xk, yk);

	}

	//-----------------
	// ベッキーの画像を描く
	//-------------------------------------------------
	private void drawBecky() {
		virGraph.drawImage(ImgBecky, CardLeft[3][1] + CardSys.CardWidth + 10, CardTop[3][1] + 5,
				CFBLib.apMain);
	}

	//-----------------
	// Beckyのセリフ
	//-------------------------------------------------
	private String beckyTalk(int num) {
		// Shows the message in the text area and also returns it; case 2 reads restCard, so it
		// must follow the deal.
		String mess = "";

		switch (num) {

		case 1:
			mess = "１ゲーム 10 CREDIT\n１０点につき 1 CREDIT もらえるよ！";
			break;
		case 2:
			mess = "残りはあと" + restCard() + "枚。\nﾀﾃ･ﾖｺの合計が10の倍数で得点だよ。";
			break;
		case 9:
			mess = "ゲーム終了。";
			if (MIN_WIN <= Score)
				mess += "\n" + (Score / MIN_WIN) + " CREDIT 獲得！";
			else
				mess += "\n次はがんばってね。";
			break;
		case 10:
			mess = "お見事！次のステージもがんばってね！";
			break;

		}

		txtExplanation.setText(mess);
		return mess;
	} // beckyTalk()

	/**
	 * Shuffles and empties every cell and match flag; NextCard shows a face-down back until
	 * take1Card deals into it.
	 */
	private void resetCard() {

		CardSys.shuffle();
		for (int i = 1; i <= 3; i++)
			for (int j = 1; j <= 3; j++) {
				MainCard[i][j].Mark = CardSys.MARK_NONE;
				MainCard[i][j].Num = 0;
				IfTakable[i][j] = false;
			}
		NextCard.Mark = CardSys.MARK_URA;
		NextCard.Num = 0;
	} // resetCard()

	/**
	 * The same button starts a new game from GS_READY or the next stage from GS_NEXT; any other
	 * stage ignores it.
	 */
	protected void onStartButton() {
		switch (GameStage) {

		case GS_READY:
			startGame();
			break;
		case GS_NEXT:
			setNextGame();
			break;
		}
	} // onStartButton()

	public boolean actionPerformed(ActionEvent e) {

		// 親クラスのメソッドを呼ぶ
		if( super.actionPerformed( e ) == true )
			return true;

		else
			return false;

	} // actionPerformed()

	/**
	 * Charges the bet and resets Score, which setNextGame otherwise keeps across stages.
	 */
	public void startGame() {
		Cr.btnCredit.setEnabled(false);
		Credit -= NumBET;
		drawCredit();

		Score = 0;
		lblWin.setText( "" );

		// Timeリミット設定
		setTimeLimit();

		setNextGame();

	} // startGame()

	/**
	 * Reshuffles and deals a fresh card without touching Score, so earlier stages' points count at
	 * game over.
	 */
	private void setNextGame() {

		btnStart.setVisible(false);

		resetCard();

		// １枚テーブルに配る
		CardSys.take1Card( NextCard );
		beckyTalk(2);
		GameStage = GS_PLAYING;
		CFBLib.apMain.repaint();

		startClockTimer();

	}

	//-----------------
	// Timeリミット設定
	//-------------------------------------------------
	private void setTimeLimit() {
		// Milliseconds allowed per placement.
		TimeLimit = 2000;
	}

	//-----------------
	// すべての場所にカードが入ったとき
	//-------------------------------------------------
	private boolean ifGameOver() {
		// The game ends once every cell holds a face-up card with a nonzero number.
		for (int x = 1; x <= 3; x++)
			for (int y = 1; y <= 3; y++) {
				if (ifCardNone(x, y))
					return false;
			}
		return true;
	}

	//-----------------
	// ゲーム終了
	//-------------------------------------------------
	private void gameOver() {

		// Score 37 with MIN_CREDIT 10 pays 37 / 10 = 3 credits.
		beckyTalk(9);	// ベッキーの台詞

		// ボーナス
		Credit += Score / MIN_CREDIT;
		drawCredit();

		// A new game needs at least one bet's worth of credit; otherwise GS_GAMEOVER leaves the
		// start button disabled.
		if ( MIN_CREDIT <= Credit )
		{
			GameStage = GS_READY;
			btnStart.setLabel("START !");
			btnStart.setEnabled(true);
		}
		else
		{
			GameStage = GS_GAMEOVER;
			btnStart.setEnabled(false);
		}
		btnStart.setVisible(true);
		Cr.btnCredit.setEnabled(true);

		CFBLib.apMain.repaint();

	} // gameOver()

	//-----------------
	// 残りカード枚数
	//-------------------------------------------------
	private int restCard() {
		// A getPosQue of 40 reports 52 - 40 + 1 = 13 cards left.
		return 52 - CardSys.getPosQue() + 1;
	}

	//-----------------
	// １つのレベルをクリアしたか
	//-------------------------------------------------
	private boolean ifRoundClear() {
		// True once getPosQue reaches 52, the same point at which whenSelected stops showing a
		// face-down card.
		return (52 < CardSys.getPosQue() + 1);
	}

	//-----------------
	// クリアした後の処理
	//-------------------------------------------------
	private void roundClear() {

		// Runs on the check thread; it draws the bonus text straight onto the screen after redraw
		// and then sleeps 3 seconds before showing the button.
		stopClockTimer();

		GameStage = GS_NEXT;
		beckyTalk(10);

		Graphics g = CFBLib.apMain.getGraphics();
		redraw();

		g.setColor(Color.blue);
		g.setFont(new Font("Dialog", Font.PLAIN, 10));
		// ボーナス計算
		for (int x = 1; x <= 3; x++)
			for (int y = 1; y <= 3; y++) {
				if (ifCardNone(x, y)) {
					g.drawString("BONUS", CardLeft[x][y] + 5, CardTop[x][y]
							+ CardSys.CardHeight / 2);
					g.drawString("+10", CardLeft[x][y] + 15, CardTop[x][y]
							+ CardSys.CardHeight / 2 + 12);
					// Each empty cell adds 10, so 3 empty cells add 30.
					Score += 10;
				}
			}

		sound("S04.au");
		drawScore();
		if( MIN_WIN <= Score )
			lblWin.setText( String.valueOf( Score / MIN_WIN ) );

		setiWait(3000);

		// With GameStage at GS_NEXT, the button now leads to setNextGame through onStartButton.
		btnStart.setLabel("NEXT STAGE !");
		btnStart.setVisible(true);

	} // roundClear()
}
