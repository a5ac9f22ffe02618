/*
 * Runs a 5x5 bingo medal game: a betting phase raises the odds level and may award bonuses, then
 * up to five or six balls are launched from a spring lever into a pin field whose 25 holes each
 * mark one number on the card. Four worker threads (bet spin, lever, ball motion, win flashing)
 * all enter this object's run(), which picks a loop by comparing the current thread with each
 * timer field; each loop runs while its If...Enable flag is true and clears its own field on exit.
 * Control follows the BET button (beforeBET, bet10, GS_BET), then Start (beforeStart, lever
 * swinging, GS_BEFOREHIT), then Start again (dischargeBall, ball timer). A captured ball goes
 * through ifInHole into the card, checkWin and, on the last ball, payWin. All drawing goes into
 * the inherited off-screen virGraph and paint copies virImg to the screen.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

class CBingo extends CMedalGame{
	
	/**
	 * Stage values stored in the inherited GameStage; GS_CREDIT and GS_READY are not declared here
	 * and come from the superclass.
	 */
	private final int GS_START		= 1;
	private final int GS_BET		= 2;
	private final int GS_BEFOREHIT	= 3;
	private final int GS_ROLLING	= 4;
	private final int GS_END		= 5;

	private int iWait = 200;

	private Button	btnBET = new Button("BET 10");


	/**
	 * Worker that blinks the won-run labels every FlashTimerStep milliseconds while
	 * IfFlashTimerEnable stays true.
	 */
	private Thread FlashTimer				= null;
	private boolean IfFlashTimerEnable		= false;
	private final int FlashTimerStep		= 200;


	/**
	 * Odds levels run from 1 to NUM_ODDS; lblOdds is 1-based with index 0 unused, and PosOdds is
	 * the label currently highlighted yellow.
	 */
	private final int NUM_ODDS = 15;
	private Label[] lblOdds = new Label[NUM_ODDS+1];
	private int PosOdds = 1;


	private Thread BetTimer					= null;
	private boolean IfBetTimerEnable		= false;
	private final int BetTimerStep			= 100;


	/**
	 * Current odds level, starting at 1 each round and raised by howPayUp on every single-credit
	 * bet; it selects the payout row used by getOdds.
	 */
	private int		nPAY;
	

	/**
	 * Playfield of 125 by 225 pixels at (5,5) whose top is a semicircle of radius 62.5 centred at
	 * (67.5, 67.5); the Real* limits are ball-centre bounds inset by the ball radius 4.5, e.g.
	 * RealRight = 5+125-4.5 = 125.5 and ShootBorderRight = 125.5-9 = 116.5, which keeps the ball
	 * left of the launch lane.
	 */
	private final double BallAreaLeft		= 5;
	private final double BallAreaTop		= 5;						
	private final double BallAreaWidth		= 125;
	private final double BallAreaHeight		= 225;						
	private final double BallAreaR	= BallAreaWidth/2.0;
	private final double BallArchX0	= BallAreaLeft+BallAreaWidth/2.0;
	private final double BallArchY0	= BallAreaTop+BallAreaWidth/2.0;
	private final double RealLeft	= BallAreaLeft+4.5;
	private final double RealRight	= BallAreaLeft+BallAreaWidth-4.5;
	private final double BallWidth			= 9;
	private final double BallHeight			= 9;
	private final double RealBottom	= BallAreaTop+BallAreaHeight-4.5;	
	private final double RealR		= BallAreaR-4.5;
	private final double ShootBorderRight	= RealRight-BallWidth;
	/**
	 * Speed kept after a side or bottom wall bounce.
	 */
	private final double eNormal			= 0.90;

	private final double eArch				= 0.95;

	/**
	 * Speed factor applied when the ball bounces off a hole that already holds a ball.
	 */
	private final double eBall				= 0.15;
	private final int MAX_BALL				= 6;
	/**
	 * 1-based balls; only Ball[CurrentBall] moves, earlier ones stay drawn where they stopped.
	 */
	private CBall[] Ball = new CBall[MAX_BALL+1];
	/**
	 * Launch position at the bottom of the right-hand lane: (125.5, 225.5).
	 */
	private final double BALL_FIRST_X		= BallAreaLeft+BallAreaWidth
												-BallWidth/2;
	private final double BALL_FIRST_Y		= BallAreaTop+BallAreaHeight
												-BallHeight/2;
	private int CurrentBall = 0;

	private Image ImgSmart;
	Point ptSmart = new Point(5, 5);
	private Image ImgBingo;
	Point ptBingo = new Point(160, 5);
	private Image ImgBall;
	private Image ImgInHole;

	private Thread BallTimer				= null;
	private boolean IfBallTimerEnable		= false;
	private final int BallTimerStep			= 100;

	/**
	 * Gravity added to the velocity each step: a sideways drift in [-0.35, 0.35) and a downward
	 * pull in [3, 5), drawn once when the game object is built.
	 */
	private CVector Gxy	= new CVector(
									(Math.random()-0.5)*0.7,
									3+Math.random()*2);

	/**
	 * Pin[1] and Pin[2] sit at the two ends of the arch base, Pin[2] acting as a gate that is
	 * enabled once the ball has left the lane; slots 3 to 32 are the 30 small field pins (5 rows
	 * of 6).
	 */
	private final int MAX_PIN	= 32;
	private CPin[] Pin			= new CPin[MAX_PIN+1];

	/**
	 * NumInHole counts captured balls in this round; BallTimeOut counts back-to-back hits on the
	 * same pin OldHitPin, and more than MAX_TIME_OUT of them nudges the ball sideways.
	 */
	private int		NumInHole;
	private int		BallTimeOut;
	private int		OldHitPin;
	private final int MAX_TIME_OUT	= 5;

	/**
	 * Occupied physical holes indexed [column][row], 1 to 5 each.
	 */
	private boolean[][] IfExistInHole = new boolean[6][6];

	private final double HoleR			=  5;
	private final int MAX_HOLE			= 10;
	/**
	 * Per-capture records filled in capture order from index 1: ball number, hole position and
	 * card position.
	 */
	private CHole[] InHole				= new CHole[MAX_HOLE+1];
	private double PrevX, PrevY;
	private int PrevI, PrevJ;
	private boolean IfExtraBall;


	/**
	 * Card cells indexed [column][row] from 1; each cell holds one number 1 to 25 and whether a
	 * ball has marked it.
	 */
	private CBingoData[][] tData = new CBingoData[6][6];

	/**
	 * Total probability spread over the higher odds levels in howPayUp.
	 */
	private final double IO_ARG			= 0.85;

	/**
	 * Card cell size in pixels and the card's offset inside the bingo panel.
	 */
	private final int SelW				= 24;
	private final int SelH				= 24;
	private final int TX			= 175;
	private final int TY			= 45;
	private final int NUM_LINE			= 10;
	private final int NUM_YAKU_LINE		= 12;
	/**
	 * Lines may be shifted only while fewer than this many balls are in holes (4 by default, 5
	 * after the bonus).
	 */
	private int		MovableBefore;
	private boolean[]	IfMovable = new boolean [NUM_LINE+1];
	
	private Thread		MovableTimer = null;
	private boolean		IfMovableTimerEnable = false;
	private final int	MovableTimerStep = 100;

	/**
	 * IfGet[3..5] flags which run lengths are currently made; IfXPlus1 and IfYPlus1 add one to
	 * every run on rows or on columns.
	 */
	private CYaku[] Yaku		= new CYaku[NUM_YAKU_LINE+1];
	private final int MAX_IFGET	= 5;
	private boolean[] IfGet		= new boolean [MAX_IFGET+1];
	private boolean IfXPlus1, IfYPlus1;

	private Font FontResult1	= new Font("Serif", Font.BOLD, 24);
	private Font FontResult2	= new Font("Serif", Font.BOLD, 16);

	/**
	 * Total payout of the round; lblWin1 and lblWin2 are used at indexes 3 to 5, one pair per run
	 * length.
	 */
	private int PaySum;
	private Label[] lblWin1		= new Label[MAX_IFGET+1];
	private Label[] lblWin2		= new Label[MAX_IFGET+1];

	/**
	 * Lucky numbers, at most two, kept in LN[1] and LN[2]; NumLN says how many are valid.
	 */
	private int NumLN;
	private int[] LN			= new int[3];

	/**
	 * While true, drawBonus shows only its first lines, so bonuses stay hidden until the bet spin
	 * ends.
	 */
	private boolean IfBonusDrawStop;
	private Font Font13b		= new Font("Dialog", Font.BOLD, 13);
	private Font Font10			= new Font("Monospaced", Font.PLAIN , 10);
	private Font Font13			= new Font("Monospaced", Font.BOLD , 13);
	private Font NumFont		= new Font("Monospaced", Font.BOLD , 12);



	/**
	 * Lever state: LeverPos is the pulled length in pixels (0 to LeverLength) and LeverTag its
	 * signed speed per tick.
	 */
	private	Thread	LeverTimer				= null;
	private boolean	IfLeverTimerEnable		= false;
	private final int LeverTimerStep		= 75;
	private int		LeverTag;
	private double	LeverPos;
	private final int LeverLeft				= 142;
	private final int LeverTop				= 180;
	private final int LeverWidth			= 5;
	private final int LeverLength			= 50;
	private Button	btnReplay				= new Button("Replay");
	private long	ReplayTime;


	/**
	 * Builds the widgets, loads images, fills the odds table, card and line tables, and keeps
	 * Start disabled until a bet finishes.
	 */
	public CBingo() {

		btnStart.setBounds(195, 198, 50, 30);		
		btnStart.setEnabled(false);
		
		btnBET.setBounds(255, 198, 50, 30);		
		CFBLib.apMain.add(btnBET);
		btnBET.addActionListener((ActionListener) CFBLib.apMain);

		btnReplay.setBounds(148, 211, 40, 17);		
		CFBLib.apMain.add(btnReplay);
		btnReplay.addActionListener((ActionListener) CFBLib.apMain);
		btnReplay.setVisible(false);


		ImgSmart = CFBLib.apMain.getImage(CFBLib.apMain.getDocumentBase(), "Smart.gif");
		ImgBingo = CFBLib.apMain.getImage(CFBLib.apMain.getDocumentBase(), "Bingo.gif");
		ImgBall = CFBLib.apMain.getImage(CFBLib.apMain.getDocumentBase(), "Ball.gif");
		ImgInHole = CFBLib.apMain.getImage(CFBLib.apMain.getDocumentBase(),
			"InHole.gif");


		// Each odds label lists the payouts for runs of 3, 4 and 5 at level i, stacked upwards:
		// level 1 at y = 200 and level 15 at y = 4.
		String  str = new String();
		int YDELTA = 14;
		for (int i=1; i<=NUM_ODDS; i++) {
			str = valueOf(getOdds(i,3)) + " " + valueOf(getOdds(i,4))
				+" " + valueOf(getOdds(i,5));
			lblOdds[i]=new Label();
			lblOdds[i].setVisible(false);

			CFBLib.setLabel(lblOdds[i], str, 10, 240-YDELTA*(i-1)-40, 
							120,      YDELTA,                      
							Color.blue, Color.pink, Label.LEFT, Font13);
			CFBLib.apMain.add(lblOdds[i]);
		}
		
		lblCredit.setBounds(20, 228+2, 120, 10);
		lblCredit.setFont(Font10);
		lblCredit.setAlignment(Label.LEFT);


		for (int i=1; i<=MAX_BALL; i++) {
			Ball[i] = new CBall();
		}
		setPIN();

		for (int i=1; i<=MAX_HOLE; i++) {
			InHole[i] = new CHole();
		}


		// Card starts ordered so column i, row j holds (i-1)*5+j; beforeBET shuffles it before
		// every round.
		for (int j=1; j<=5; j++) {
			for (int i=1; i<=5; i++) {
				tData[i][j] = new CBingoData((i-1)*5+j);
			}
		}

		for (int i=1; i<=NUM_YAKU_LINE; i++) {
			Yaku[i] = new CYaku();
		}
		
		for (int i=3; i<=5; i++) {
			lblWin1[i] = new Label();
			CFBLib.apMain.add(lblWin1[i]);
			lblWin2[i] = new Label();
			CFBLib.apMain.add(lblWin2[i]);
		}
		// lblWin1 shows the run length as dots and lblWin2 the matching payout for the current
		// odds level.
		CFBLib.setLabel(lblWin1[3], "●●●", ptBingo.x+12, ptBingo.y,
			30, 10, Color.yellow, Color.blue, Label.CENTER, Font10);
		CFBLib.setLabel(lblWin1[4], "●●●●", ptBingo.x+47, ptBingo.y,
			40, 10, Color.yellow, Color.blue, Label.CENTER, Font10);
		CFBLib.setLabel(lblWin1[5], "●●●●●", ptBingo.x+92, ptBingo.y,
			50, 10, Color.yellow, Color.blue, Label.CENTER, Font10);
		CFBLib.setLabel(lblWin2[3], "", ptBingo.x+12, ptBingo.y+10,
			30, 10, Color.yellow, Color.blue, Label.CENTER, Font10);
		CFBLib.setLabel(lblWin2[4], "", ptBingo.x+47, ptBingo.y+10,
			40, 10, Color.yellow, Color.blue, Label.CENTER, Font10);
		CFBLib.setLabel(lblWin2[5], "", ptBingo.x+92, ptBingo.y+10,
			50, 10, Color.yellow, Color.blue, Label.CENTER, Font10);
		resetLblWin();

		setYakuTable();
		startFBLogo();

	}


	private void debug(String str) {
		CFBLib.apMain.showStatus(str);
	}


	/**
	 * Betting screen: black background, highlighted odds label and the bonus list.
	 */
	private void paintBET() {
		Color col = Color.black;
		virGraph.setColor(col);
		virGraph.fillRect(0, 0, 320, 240);

		lblOdds[PosOdds].setBackground(Color.yellow);
		lblCredit.setBackground(Color.black);

		drawBonus();
	}

	private void paintPLAY() {
	
		virGraph.setColor(BackColor);
		virGraph.fillRect(0, 0, 320, 240);

		drawSmart();
		drawBingo();

		virGraph.setColor(Color.yellow);
		for (int i=1; i<=CurrentBall; i++) {
			virGraph.drawImage(ImgBall, (int)Ball[i].p.x, (int)Ball[i].p.y, 
				CFBLib.apMain);
		}
	}


	public void paint(Graphics g) {

		switch(GameStage){
		case	 GS_BET:
			paintBET();
			break;
		case GS_CREDIT:
			Cr.draw(virGraph);
			break;
		default:
			paintPLAY();
			break;
		}

		drawCredit();

		if (GameStage!= GS_CREDIT) {
			CFBLib.drawCopyright(virGraph, 195, 238);
		}

		g.drawImage(virImg, 0,0, CFBLib.apMain);
	}



	public void mousePressed(MouseEvent me) {
		checkMovable(me.getX(), me.getY());
	}


	/**
	 * Odds labels are toggled only when the previous stage was betting, since they are hidden in
	 * all other stages.
	 */
	protected void setAllComponentVisible(boolean flag)
	{
		btnStart.setVisible(flag);
		btnBET.setVisible(flag);
		for (int i=3; i<=5; i++) {
			lblWin1[i].setVisible(flag);
			lblWin2[i].setVisible(flag);
		}
		if (PrevGameStage == GS_BET) {
			for (int i=1; i<=NUM_ODDS; i++) {
				lblOdds[i].setVisible(flag);
			}
		}
	}

	/**
	 * Spins the highlight around the odds ladder one step per 100 ms and stops the second time it
	 * arrives on nPAY, so it always laps past the target once; e.g. nPAY 5 from PosOdds 1 moves to
	 * 5, then 15 more steps back to 5.
	 */
	private void run_BET() {

		boolean flag;

		flag = false;
		while (IfBetTimerEnable) {
			try {
				if (PosOdds == nPAY) {
					if (flag) {
						IfBetTimerEnable = false;
						break;
					}
					flag = true;
				}

				lblOdds[PosOdds].setBackground(Color.pink);
				PosOdds++;
				if (NUM_ODDS < PosOdds) PosOdds = 1;
				lblOdds[PosOdds].setBackground(Color.yellow);
				Thread.sleep(BetTimerStep);
			}
			catch(InterruptedException e) {
			}
		}

		// The spin is over, so Start can begin play and another BET needs at least 10 credits.
		btnStart.setEnabled(true);
		btnBET.setEnabled(10 <= Credit);
		IfBonusDrawStop = false;

		drawLblWin();
		CFBLib.apMain.repaint();

		BetTimer = null;
	}


	/**
	 * Lever speed grows by one each tick in both directions, giving an accelerating pull and a
	 * decelerating return: from 0 the position runs 1, 3, 6, ... 45, 55, is clamped to 49 with
	 * speed -10, then falls back to 0 and -3, where it restarts at 1 with speed 1.
	 */
	private void run_Lever() {
		while (IfLeverTimerEnable) {
			try {
				LeverPos +=  LeverTag;
				if (0 <= LeverTag) {
					if (LeverLength < LeverPos) {
						LeverPos     = LeverLength-1;
						LeverTag = - LeverTag;
					}
					else {
						LeverTag++;
					}
				}
				else {
					if (LeverPos < 0) {
						LeverPos     = 1;
						LeverTag = 1;
					}
					else {
						LeverTag++;
					}
				}

				drawLever();
				Thread.sleep(LeverTimerStep);
			}
			catch(InterruptedException e) {
			}
		}
		LeverTimer = null;
	}


	private void run_BALL() {

		// Replay is offered after 15000 ms of motion, i.e. 150 ball steps of 100 ms.
		ReplayTime = 15000;

		while (IfBallTimerEnable) {
			try {
				Thread.sleep(BallTimerStep);
				moveBall();

				// after a while offer to put the ball back on the launcher
				if (ReplayTime <= 0) {
					btnReplay.setVisible(true);				
				}
				else {
					ReplayTime -= BallTimerStep;
				}

			}
			catch(InterruptedException e) {
			}
		}
		BallTimer = null;

		// The loop ends on capture, on the ball dropping back, or on Replay; with NumInHole
		// unchanged the same ball index is relaunched, otherwise the fifth (or sixth with the
		// extra ball) capture ends the game.
		if (NumInHole < 5 || (NumInHole == 5 && IfExtraBall)) {
			setNextBall();
		}
		else {
			GameStage = GS_END;
			gameOver();
		}

		CFBLib.apMain.repaint();
	}


	private void flashWinLabel(int i, Color col) {
		lblWin1[i].setBackground(col);
		lblWin2[i].setBackground(col);
	}

	private void resetWinLabel() {
		for (int i=3; i<=5; i++) {
			flashWinLabel(i, Color.blue);
		}
	}


	/**
	 * Alternates red and blue for each run length in IfGet every 200 ms; lengths not made stay
	 * blue.
	 */
	private void run_Flash() {

		Color	col;
		boolean	flagFlash = false;

		while (IfFlashTimerEnable) {
			flagFlash = !flagFlash;
			try {
				Thread.sleep(FlashTimerStep);

				for (int i=3; i<=5; i++) {
					if (IfGet[i]) {
						col = (flagFlash) ?  Color.red : Color.blue;
					}
					else {
						col = Color.blue;
					}
					flashWinLabel(i, col);
				}
			}
			catch(InterruptedException e) {
			}
		}
		FlashTimer = null;
	}

	/**
	 * All worker threads share this Runnable, so the current thread is matched against each timer
	 * field; any other thread goes to the superclass.
	 */
	public void run() {
		Thread thisThread = Thread.currentThread();
		if (thisThread == BallTimer)
			run_BALL();
		else if (thisThread == LeverTimer)
			run_Lever();
		else if (thisThread == BetTimer)
			run_BET();
		else if (thisThread == FlashTimer)
			run_Flash();
		else
			super.run();
	}


	/**
	 * A new thread is made only while the field is null; if the previous lever thread has not yet
	 * cleared its field, resetting the flag keeps that thread's loop running instead.
	 */
	private void startLeverTimer() {

		LeverTag	= 1;
		LeverPos	= 0;
		IfLeverTimerEnable = true;
		while (LeverTimer==null) {
			LeverTimer = new Thread(this);
			LeverTimer.start();
		}

	}

	private void stopLeverTimer() {
		IfLeverTimerEnable	= false;
	}

	private void startFlashTimer() {
		IfFlashTimerEnable = true;
		while (FlashTimer==null) {
			FlashTimer = new Thread(this);
			FlashTimer.start();
		}
	}

	private void stopFlashTimer() {
		IfFlashTimerEnable = false;
	}


	private void startBetTimer() {
		IfBetTimerEnable = true;
		while (BetTimer==null) {
			BetTimer = new Thread(this);
			BetTimer.start();
		}
	}

	private void startBallTimer() {
		IfBallTimerEnable = true;
		while (BallTimer==null) {
			BallTimer = new Thread(this);
			BallTimer.start();
		}
	}

	private void stopBetTimer() {
		IfBetTimerEnable = false;
	}

	private void stopBallTimer() {
		IfBallTimerEnable = false;
	}





	private void setiWait(int num) {
		try {
			Thread.sleep(num);
		} catch(InterruptedException e) {}
	}


	/**
	 * Paints at once through the component's Graphics instead of queuing a repaint.
	 */
	private void redraw() {	
		Graphics g = CFBLib.apMain.getGraphics();
		paint(g);
		g.dispose();
	}

	private void drawXPlus1(int x, int y) {
		virGraph.setColor(Color.yellow);
		virGraph.drawString("←　＋●＋　→", x, y);
	}

	/**
	 * Draws the vertical marker one glyph per 12 pixels, starting 72 pixels below y.
	 */
	private void drawYPlus1(int x, int y) {
		virGraph.setColor(Color.yellow);
		String[] s = {"↑", "　", "＋", "●", "＋", "　", "↓"};
		for (int i=0; i<=6; i++) {
			virGraph.drawString(s[i], x, y+i*12+12*5+12);
		}
	}

	/**
	 * Lists the bonuses won during betting: movable limit, lucky numbers in yellow discs, line +1
	 * bonuses and the extra ball.
	 */
	private void drawBonus() {

		virGraph.setColor(Color.white);

		int x = ptBingo.x-5;
		int y = ptBingo.y+50;
		int DELTA_Y = 25;

		Font fontInfo = new Font("Dialog", Font.BOLD, 12);

		virGraph.setColor(Color.yellow);
		virGraph.setFont(new Font("Serif", Font.BOLD, 16));
		virGraph.drawString("CHANCES", x+35, y);
		virGraph.setFont(fontInfo);

		virGraph.setColor(Color.white);
		y += DELTA_Y;

		String s = "Movable before No." + MovableBefore +" BALL";

		virGraph.drawString(s, x, y);

		if (IfBonusDrawStop) return;

		int w = 20;
		if (1 <= NumLN) {

			y += DELTA_Y;
			virGraph.drawString("Luck Number", x, y);
			virGraph.setFont(Font13);

			int x0;
			for (int i=1; i<=NumLN; i++) {
				virGraph.setColor(Color.yellow);
				virGraph.fillArc(x+47+16+i*22, y-2-11, w, w, 0, 360);

				virGraph.setColor(Color.black);
				// Single-digit numbers are shifted 4 pixels left to centre them in the disc.
				x0 = ( LN[i] < 10) ? -4 : 0;
				virGraph.drawString(valueOf(LN[i]), 
					x+x0+47+3+i*23, y+2);
			}
			virGraph.setFont(fontInfo);
		}
	
		virGraph.setColor(Color.white);
		if (IfXPlus1) {
			y += DELTA_Y;
			virGraph.drawString("←→ Line +1 BALL", x, y);
		}
		if (IfYPlus1) {
			y += DELTA_Y;
			virGraph.drawString("↑↓ Line +1 BALL", x, y);
		}
		if (IfExtraBall) {
			virGraph.drawString("No.6 ● usable", x, y+DELTA_Y);
		}
	}

	/**
	 * Shows BINGO with the payout when PaySum is positive, otherwise GAME OVER, restoring the
	 * previous font.
	 */
	private void drawResult() {
		Font font = virGraph.getFont();

		virGraph.setColor(Color.yellow);
		if (0 < PaySum) {
			virGraph.setFont(FontResult1);
			virGraph.drawString("BINGO!", 25, 135);
			virGraph.setFont(FontResult2);
			virGraph.drawString("GET "+valueOf(PaySum), 30, 162);
		} else {
			virGraph.setFont(FontResult2);
			virGraph.drawString("GAME OVER", 20, 132);
		}
		virGraph.setFont(font);

	}


	private void drawSmart() {

		virGraph.drawImage(ImgSmart, ptSmart.x, ptSmart.y, CFBLib.apMain);
		
		if (GameStage == GS_END) drawResult();
	}



	private void drawBingo() {

		virGraph.drawImage(ImgBingo, ptBingo.x, ptBingo.y, CFBLib.apMain);

		for (int j=1; j<=5; j++) {
			for (int i=1; i<=5; i++) {
				drawNum(i, j);
			}
		}

		// Same limit as checkMovable: with a ball in flight the arrows vanish one ball earlier.
		if ( (!IfBallTimerEnable && (NumInHole+1) <= MovableBefore)
			||( IfBallTimerEnable && (NumInHole+1) < MovableBefore)) {
			drawMovable();
		}

		if (IfXPlus1) {
			drawXPlus1(ptBingo.x+32, ptBingo.y+190);
		}
		if (IfYPlus1) {
			drawYPlus1(ptBingo.x-14, ptBingo.y);
		}
	}


	private void drawPIN_2() {
	}


	
	/**
	 * A marked cell gets the hole image and a black number, except a cell with Status 2 while
	 * flashing is enabled, which keeps its white number; the variable x holds the text baseline
	 * and xx shifts one- and two-digit numbers to centre them.
	 */
	private void drawNum(int i, int j) {
		Color color = Color.white;
		if (tData[i][j].IfExist) {
			if ( (tData[i][j].Status != 2) || !IfFlashTimerEnable) {
				virGraph.drawImage(ImgInHole, (i-1)*SelW+TX+4,(j-1)*SelH+ptBingo.y+TY, 
					CFBLib.apMain);
				color = Color.black;
			}
		}
		else color = Color.black;
		virGraph.setColor(color);

		int  x = (j-1)*SelH+ptBingo.y+TY+15;
		int nn = tData[i][j].Num;
		int xx;
		if (nn < 10) {
			xx = (i-1)*SelW+11+TX;
		} else if (nn < 20) {
			xx = (i-1)*SelW+8+TX;
		} else {
			xx = (i-1)*SelW+9+TX;
		}
		virGraph.setFont(NumFont);
		virGraph.drawString(String.valueOf(nn), xx, x);
	}
	
	private void drawMovable() {
		virGraph.setColor(Color.yellow);
		Font font = virGraph.getFont();

		virGraph.setFont(new Font("Dialog", Font.BOLD, 12));

		// lines 1-5 are rows (arrows left/right), 6-10 are columns (arrows up/down)
		for (int k=1; k<=NUM_LINE; k++) {
			if (!IfMovable[k]) continue;
			if (k<6) {
				virGraph.drawString("←", TX-SelW/2-2, (k-1)*SelH+ptBingo.y+TY+15);
				virGraph.drawString("→", TX+5*SelW+3, (k-1)*SelH+ptBingo.y+TY+15);
			} else {
				virGraph.drawString("↑", (k-6)*SelW+TX+SelW/2-4, ptBingo.y+TY-5);
				virGraph.drawString("↓", (k-6)*SelW+TX+SelW/2-4, ptBingo.y+TY+5*SelH+10);
			}
		}
		virGraph.setFont(font);
	}

	/**
	 * Draws straight on screen from the lever thread: the pulled length in purple, the rest in the
	 * background colour.
	 */
	private void drawLever() {
		if (GameStage == GS_CREDIT) return;
		Graphics g = CFBLib.apMain.getGraphics();
		g.setColor(new Color(128,0,128));
		g.fillRect(LeverLeft,             LeverTop,                
			LeverWidth, (int)LeverPos);
		g.setColor(BackColor);
		g.fillRect(LeverLeft, (int)(LeverTop+LeverPos),                
			LeverWidth, (int)(LeverLength-LeverPos));
		g.dispose();
	}

	
	/**
	 * Adds one gravity step, then enables the gate pin once the ball centre is at least 9 pixels
	 * above the arch base, closing the lane behind it.
	 */
	private void addV() {
		CBall b = Ball [CurrentBall];
		b.v = CVector.add(b.v, Gxy);
		if (Pin[2].r+BallHeight/2 <= BallArchY0 -b.p.y) {
			Pin[2].enabled = true;
			drawPIN_2();
		}
	}



	/**
	 * One physics step: pin and hole collisions come first and end the step on a hit; otherwise
	 * the ball is moved through the lower box or the upper arch, bounced off walls, and given
	 * gravity.
	 */
	private void moveBall() {

		double newX, newY;

		CBall b = Ball [CurrentBall];
		newX = b.p.x + b.v.x;
		newY = b.p.y + b.v.y;
		if (Pin[2].enabled) {
			if (ifTouchPIN()) return;
			if (ifInHole()) return ;
		}

		// Below the arch base; with the gate still disabled the ball is in the lane and moves only
		// vertically, and falling past RealBottom means the launch failed.
		if (BallArchY0 <= newY) {
			if (!Pin[2].enabled) {
				b.setPos(b.p.x, newY);
				if (RealBottom < b.p.y) {
					replayBall();
					IfBallTimerEnable = false;
					return;
				}
				addV();
				CFBLib.apMain.repaint();
				return;
			}
			else if (newX < RealLeft ||
				     ShootBorderRight < newX) {
				// Side wall hit: reverses and damps horizontal speed and mirrors the overshoot
				// back inside.
				b.v.x = - eNormal*b.v.x;
				if (newX < RealLeft) {
					b.p.x = RealLeft;
					newX = RealLeft + RealLeft - newX;
				}
				else {
					b.p.x = ShootBorderRight;
					newX = ShootBorderRight + ShootBorderRight - newX;
				}
			}
			if (RealBottom < newY) {
				b.v.y = - eNormal*b.v.y;
				b.p.y = RealBottom;
				newY = RealBottom + RealBottom - newY;
				// A bottom bounce slower than 4.5 pixels per step ends the ball's motion.
				if (Math.abs(b.v.y) < BallHeight/2) {
					replayBall();
					IfBallTimerEnable = false;
					return;
				}
			} else {
				b.setPos(newX, newY);
			}
		}
		else {
			// Above the arch base while still in the lane: moves vertically and lets checkBallout2
			// keep it on the arch.
			if (!Pin[2].enabled) {
				b.setPos(b.p.x, newY);
				checkBallout2();

				addV();
				CFBLib.apMain.repaint();
				return;
			}
			else if (checkBallout1()) {
			}
			else {
				b.setPos(newX, newY);
			}
		}


		addV();
		if (Pin[2].r+BallHeight/2 <= BallArchY0 -b.p.y) {
			Pin[2].enabled = true;
		}
		CFBLib.apMain.repaint();
	}
	
	
	
	/**
	 * Start acts only in two stages: from betting it sets up play, and before a hit it fires the
	 * ball.
	 */
	protected void onStartButton()
	{
		switch(GameStage){

		case  GS_BET:
			beforeStart();
			break;

		case  GS_BEFOREHIT:
			dischargeBall();
			break;

		}
	}

	public boolean actionPerformed(ActionEvent e) {

		if (super.actionPerformed(e)) return true;

	
		Object target = e.getSource();

		if (target == btnStart) {
			onStartButton();
		}else if (target == btnBET) {
			// From ready or end a fresh round is prepared before betting; during betting each
			// press adds another ten credits.
			switch(GameStage){

			case GS_READY:
			case GS_END:
				beforeBET();
				bet10();
				break;

			case  GS_BET:
				bet10();
				break;

			}

		}else if (target == btnReplay) {
			// Stops the ball thread and puts the ball back on the launcher; the ending thread then
			// relaunches the same ball index.
			IfBallTimerEnable = false;
			resetBall(CurrentBall);
		}
		
		return true;
	}

	
	private void OnBtnDebug() {

		String	str = new String();

		str = "NumInHole=" + NumInHole 
			+ "  CurrentBall="+CurrentBall 
			+ "  IfBallTimerEnable="+IfBallTimerEnable 
			;
		debug(str);
	}



	/**
	 * Hole centres: x = 9.5 + 21i - 7, so column 1 is at 23.5 and column 5 at 107.5; y = 67.5 +
	 * 29j - 17, so row 1 is at 79.5 and row 5 at 195.5.
	 */
	private double holeCX(int i) {
		return RealLeft + i * 21.0 - 7.0;
	}

	private double holeCY(int j) {
		return BallArchY0 +j * 29.0 - 17.0;
	}



	private void setBaseXY(int n, int x,int y, boolean ifEnable) {
		Yaku[n].setData(x, y, ifEnable);
	}
	private void setYakudX(int n,int x0,int x1,int x2,int x3) {
		Yaku[n].dx[1] = x0;
		Yaku[n].dx[2] = x1;
		Yaku[n].dx[3] = x2;
		Yaku[n].dx[4] = x3;
	}
	private void setYakudY(int n,int y0,int y1,int y2,int y3) {
		Yaku[n].dy[1] = y0;
		Yaku[n].dy[2] = y1;
		Yaku[n].dy[3] = y2;
		Yaku[n].dy[4] = y3;
	}

	private void setYakuTable() {


		for (int i=1; i<=5; i++) {
			setBaseXY(i, 0,i-1, true);
			setYakudX(i,  1, 2, 3, 4);
			setYakudY(i,  0, 0, 0, 0);
		}

		for (int i=1; i<=5; i++) {
			setBaseXY(   5+i, i-1,0, true);
			setYakudX(   5+i,  0, 0, 0, 0);
			setYakudY(   5+i,  1, 2, 3, 4);
		}

		setBaseXY(          5+5+1, 0,0,    true);
		setYakudX(          5+5+1,  1, 2, 3, 4);
		setYakudY(          5+5+1,  1, 2, 3, 4);

		setBaseXY(          5+5+2, 0,4,    true);
		setYakudX(          5+5+2,       1,   2,   3,   4);
		setYakudY(          5+5+2,      -1,  -2,  -3,  -4);
	}


	/**
	 * Pin[1] sits at (9.5, 67.5) and the gate at (125.5, 67.5); field pins sit 9 pixels right of
	 * and 13.5 above the hole grid, e.g. the first at (11.5, 66).
	 */
	private void setPIN() {
		for (int i=1; i<=MAX_PIN; i++) {	
			Pin[i] = new CPin();
		}

		Pin[1].r = 4.5;
		Pin[1].p = new CVector(RealLeft, BallArchY0);
		Pin[2].r = 4.5;
		Pin[2].enabled = false;
		Pin[2].p = new CVector(BallAreaLeft+BallAreaWidth - Pin[2].r, BallArchY0);
		int m = 2;
		for (int j=1; j<=5; j++) {
			for (int i=1; i<=6; i++) {
				m++;
				Pin[m].r = 2;
				Pin[m].p = new CVector(holeCX(i-1)+BallWidth,
					                   holeCY(j)-13.5);
			}
		}
	}


	/**
	 * Left-pads to four characters for values below 1000 so the odds columns line up.
	 */
	private String valueOf(int num) {
		String ss = new String();


		if (num < 10) {
			ss = "   ";
		} else if (num < 100) {
			ss = "  ";
		} else if (num < 1000) {
			ss = " ";
		}

		ss += String.valueOf(num);
		return ss;
	}

	/**
	 * Payout of a run of length i at level n: base 8 + n(n-1) times 1, 3 or 5 for runs of 3, 4 or
	 * 5; level 1 gives 8, 24, 40 and level 15 gives 218, 654, 1090.
	 */
	private int getOdds(int n, int i) {
		return (8 + n*(n-1))*(i*2-5);
	}


	/**
	 * Expected payout at level n, weighting runs of 3, 4 and 5 by 0.40, 0.10 and 0.025, which
	 * equals 0.825 times the base.
	 */
	private double BasePayAve(int n) {
		return 0.40*getOdds(n,3) + 0.10*getOdds(n,4) + 0.025*getOdds(n,5);
	}


	// picks how many steps the odds level goes up for one bet
	private int howPayUp() {

		// At the top level there is nowhere to rise to.
		if (NUM_ODDS <= nPAY) return 0;

		double Sum = 0.0;
		double X = Math.random();
		double pp = 0;
		double[] p = new double[NUM_ODDS+1];

		
		for (int i=1; i<=nPAY-1; i++) {
			p[i] = 0.0;
		}
		double AVE = IO_ARG / (NUM_ODDS-nPAY);
		for (int i=nPAY+1; i<=NUM_ODDS; i++) {
			// Each higher level gets a chance inversely proportional to its gain in expected
			// payout, so big jumps are rare; e.g. at level 14, AVE is 0.85 and the gain to level
			// 15 is 179.85 - 156.75 = 23.1, giving about 0.037 per single bet, and staying gets
			// the rest.
			p[i] = AVE / (BasePayAve(i) - BasePayAve(nPAY));
			Sum += p[i];
		}
		p[nPAY] = 1 - Sum;

		// Cumulative walk starting at the current level; returns the number of levels to climb.
		for (int i=nPAY; i<=NUM_ODDS; i++) {
			pp += p[i];
			if (X <= pp) {
				return i - nPAY;
			}
		}
		return 0;
	}


	/**
	 * 0.5% chance per single bet for a lucky number 1 to 25, cut to a quarter when a line +1 bonus
	 * is held; a second needs a further 1/3 and is dropped if it equals the first.
	 */
	private void chanceLuckyNum() {
		if (0.995 <= Math.random()) {
			if (IfXPlus1 || IfYPlus1)
				if (0.25 < Math.random()) return;
			switch (NumLN) {
			case 0:
				NumLN = 1;
				LN[NumLN] = (int) (Math.random()*25 + 1);
				break;
			case 1:
				if (0.333 < Math.random()) return;
				NumLN = 2;
				LN[NumLN] = (int) (Math.random()*25 + 1);
				if (LN[1] == LN[2]) {
					NumLN = 1;
				}
			}
		}
	}

	/**
	 * 1% chance per single bet to allow shifting before the fifth ball instead of the fourth.
	 */
	private void chanceMovable() {
		if (MovableBefore == 5) return;
		if (Math.random() < 0.99) return;
		MovableBefore = 5;
	}

	/**
	 * While any other bonus is held only a quarter of calls go on; then 0.5% for the row bonus and
	 * separately 0.5% for the column bonus, each needing a further 1/3 when the other is held.
	 */
	private void chancePlus1() {
		if (IfXPlus1 && IfYPlus1) return;

		if (IfExtraBall || IfXPlus1 || IfYPlus1)
			if (0.25 < Math.random()) return;

		if (0.995 <= Math.random()) {
			if (!IfXPlus1) {
				if (IfYPlus1) {
					if (0.333 < Math.random()) return;
				}
				IfXPlus1 = true;
				return;
			}
		}
		if (0.995 <= Math.random()) {
			if (!IfYPlus1) {
				if (IfXPlus1) {
					if (0.333 < Math.random()) return;
				}
				IfYPlus1 = true;
				return;
			}
		}
	}

	/**
	 * 1% chance per single bet for a sixth ball, cut to a quarter when a line +1 bonus is held.
	 */
	private void chanceExtraBall() {
		if (IfExtraBall) return;
		if (Math.random() < 0.99) return;

		if (IfXPlus1 || IfYPlus1)
			if (0.25 < Math.random()) return;
		IfExtraBall = true;
	}



	private void bet1() {
		
		NumBET++;
		Credit -= 1;
		nPAY   += howPayUp();

		chanceLuckyNum();
		chanceMovable();
		chancePlus1();
		chanceExtraBall();
	}



	/**
	 * Ten single bets run back to back; lucky numbers are marked on the card at once, and the
	 * buttons stay disabled until run_BET ends the spin.
	 */
	private void bet10() {

		if (Credit <= 0) return;
		btnStart.setEnabled(false);
		btnBET.setEnabled(false);

		for (int i=1; i<=10; i++) bet1();
		for (int i=1; i<=NumLN; i++) holeToTable(LN[i]);
	
		drawCredit();
		CFBLib.sound("Sound03.au");
		startBetTimer();
	}


	private void setOddsVisibility(boolean flag) {
		for (int i=1; i<=NUM_ODDS; i++) {
			lblOdds [i].setVisible(flag);
		}
	}


	private void resetBonus() {
		nPAY			=   1;
		
		NumLN			=   0;
		MovableBefore	=   4;
		IfXPlus1 = false;
		IfYPlus1 = false;
		IfExtraBall = false;
	}


	/**
	 * The old highlight is turned pink before PosOdds returns to 1, so only one label stays
	 * yellow.
	 */
	private void beforeBET() {

		IfBonusDrawStop = true;
		Cr.btnCredit.setEnabled(false);
		clearIfGet();
		stopFlashTimer();
		resetWinLabel();

		NumBET = 0;
		resetBonus();
		clearNum();
		shuffleNum();
		lblOdds[PosOdds].setBackground(Color.pink);
		PosOdds = 1;
		
		nPAY			= 1;

		setOddsVisibility(true);

		resetLblWin();

		GameStage = GS_BET;
		CFBLib.apMain.repaint();

	}

	/**
	 * Launch velocity is upward and equals the pulled length plus a random share of the lever
	 * speed, e.g. position 45 and speed 10 give -45 to -35 after rounding.
	 */
	private void leverToV() {
		CBall b = Ball[CurrentBall];
		b.v.x  = 0;
		b.v.y  = Math.round(-LeverPos + Math.random()*LeverTag);
	}

	/**
	 * The velocity is read from the lever before its thread is told to stop.
	 */
	private void dischargeBall() {
		leverToV();
		stopLeverTimer();
		btnStart.setEnabled(false);
		startBallTimer();
	}


	// bounces the ball off occupied holes or drops it into a free one
	private boolean ifInHole() {

		// Tests holes in an order set by the sign of the velocity; d0 is the distance to a hole
		// centre, x the cosine between that direction and the velocity and d1 the centre's
		// distance from the path, so a hole counts only if it is ahead and within one step plus 5.
		CVector p1 = new CVector();
		CVector p2 = new CVector();
		double x	;
		double d0, d1;
		double v;
		double t;
		double RH = HoleR+BallWidth/2;
		int i, j;

		CBall b = Ball [CurrentBall];
		v  = CVector.length(b.v);

		int ni, nj, i0, i1, j0, j1;

		if (0.0 <= b.v.x) {
			i0 = 1; i1 =  5; ni =  1;
		}
		else {
			i0 = 5; i1 =  1; ni = -1;
		}
		if (0.0 <= b.v.y) {
			j0 = 1; j1 =  5; nj =  1;
		}
		else {
			j0 = 5; j1 =  1; nj = -1;
		}


		for (i=i0; 0<ni && i<=i1 || ni<0 && i1<=i; i+=ni) {
			for (j=j0; 0<nj && j<=j1 || nj<0 && j1<=j; j+=nj) {
				p1    = new CVector(holeCX(i), holeCY(j));
				p2    = CVector.minus(p1, b.p);
				d0    = CVector.length(p2);
				x = CVector.cos(p2, b.v);
				d1    = Math.sqrt(1-x*x)*d0;

				if ( x*d0 <= v+5.0 && 0.0 <= x) {
						
					// A filled hole acts like a bumper of radius 9.5: the ball moves to the
					// contact point, slows by eBall, and its velocity is mirrored about the
					// contact normal.
					if ( d1 <= RH && IfExistInHole[i][j]) {
						t    = x*d0 - Math.sqrt(RH*RH - d1*d1);
						b.v = CVector.add(b.v, Gxy);
						b.v = CVector.mult(eBall, b.v);
						b.p  = CVector.add(b.p, CVector.mult(t/v, b.v));
						b.v  = CVector.add(b.v, Gxy);
						p1 = CVector.add(b.p,
								CVector.mult((d0-RH)/d0,p2));
						if (b.p.x < p1.x)
							b.v = CVector.turn(Math.PI-2*Math.acos(x), b.v);
						else
							b.v = CVector.turn(Math.PI+2*Math.acos(x), b.v);
						b.p  = CVector.add(b.p, b.v);
						return true;
					}
					// A free hole captures the ball only if its path passes within 1.8 pixels of
					// the centre.
					if ( d1 <= 1.8 ) {
						stopBallTimer();
						CVector.copy(b.p, p1);
						IfExistInHole[i][j]	= true;


						int NumBall = (j-1)*5+i;
						// Runs before NumInHole is raised, so the card position it records lands
						// in this capture's InHole slot.
						holeToTable(NumBall);
						checkWin();

						NumInHole++;
						InHole[NumInHole].BallNum		= NumBall;
						InHole[NumInHole].PosSmart		= new CVector(i, j);

						// The first capture fixes the movable lines; the fifth (without the extra
						// ball) or the sixth settles the payout.
						switch(NumInHole){
						case 1:
							selectMovable();
							drawMovable();
							break;

						case 5:
						case 6:
							if (NumInHole == 5 && IfExtraBall) break;
							payWin();
							CFBLib.apMain.repaint();
							break;
						}
						if (NumInHole < 5 || (NumInHole == 5 && IfExtraBall)) {
							PrevX = 0.0;
							PrevY = 0.0;
							startLeverTimer();
						}
						return true;
					}
				}
			}
		}
		return false;
	}
	


	// keeps the ball inside the upper arch by sliding it along the wall
	private boolean checkBallout2() {
		// Only acts above the arch base and outside radius RealR (58): the ball is put back on the
		// arch, rotated by 0.95 times the overshoot over RealR radians, and given a tangential
		// velocity of 0.95 times its speed, turning the way its velocity points along the wall.
		CVector	c  = new CVector(BallArchX0, BallArchY0);
		CVector pa = new CVector();
		CVector pv;
		double  len, len_ca, d0, d1;
		CBall b = Ball [CurrentBall];
	
		double	DV = 0.95;

		if (BallArchY0 < b.p.y) return false;
		pa		= CVector.minus(b.p, c);
		len_ca	= CVector.length(pa);
		len		= len_ca - RealR;
		if (len <= 0) return false;
		len		= DV * len/RealR;

		d1		= Math.acos(pa.x / len_ca);
		pv		= CVector.turn(-d1, b.v);
		d0		= CVector.length(b.v);

		if (pv.y <= 0) {
			b.p = CVector.add(c, CVector.mult(RealR/len_ca, CVector.turn( len, pa)));
			b.v = CVector.turn(Math.PI/2,  pa);
			b.v = CVector.mult(DV*d0/len_ca, b.v);
		}
		else {
			b.p = CVector.add(c, CVector.mult(RealR/len_ca, CVector.turn( -len, pa)));
			b.v = CVector.turn(-Math.PI/2,  pa);
			b.v = CVector.mult(DV*d0/len_ca, b.v);
		}
		return true;
	}


	// reflects the ball where its path crosses the upper arch
	private boolean checkBallout1() {

		// Predicts the next position and, if it leaves the arch circle, finds where the step
		// crosses the circle; t0 is the part of the step beyond the wall.
		CVector v1		= new CVector();
		CVector v2		= new CVector();
		CVector v3		= new CVector();
		CVector vPrev	= new CVector();
		CVector A		= new CVector();

		double	DV = 0.95;

		CBall b = Ball [CurrentBall];
		A    = new CVector(BallArchX0, BallArchY0);
		vPrev   = CVector.add(b.p, b.v);
		if (CVector.length(CVector.minus(vPrev, A)) <= RealR) return false;
		double Acvy2 = CVector.length2(CVector.minus(A, vPrev));
		double Acvi2 = CVector.length2(CVector.minus(b.p,   A));
		double cv2    = CVector.length2(b.v);
		double cv     = Math.sqrt(cv2);
		double D       =(Acvy2 + cv2 - Acvi2)*(Acvy2 + cv2 - Acvi2)
						 + 4*cv2*(RealR*RealR-Acvy2);
		// No crossing found, so the arch clamp handles the ball instead.
		if (D < 0) {
			CVector.copy(vPrev, b.p);
			return checkBallout2();
		}
		double t0 = (Acvy2+cv2-Acvi2-Math.sqrt(D))/(2*cv);

		v1    = CVector.add(b.p, CVector.mult((cv-t0)/cv, b.v));
		double d0  = Math.acos(CVector.cos(b.v, CVector.minus(v1, A)));
		// Mirrors the velocity about the radius at the crossing point and carries on for 0.95 of
		// the leftover distance.
		v2    = CVector.turn(Math.PI-2*d0, b.v);
		v3    = CVector.add(v1, CVector.mult(DV*t0/cv, v2));
		// The step to the bounced point is tried against pins and holes first, so a bounce
		// straight into one is still caught.
		b.v    = CVector.minus(v3, b.p);

		if (ifTouchPIN()) {
			return true;
		}
		if (ifInHole()) {
			return true;
		}
		b.p = v3;
		b.v   = CVector.mult(DV, v2);
		checkBallout2();
		return true;
	}


	/**
	 * Same ahead-and-within-one-step test as ifInHole, with contact radius pin radius plus 4.5;
	 * disabled pins, such as the gate while the ball is in the lane, are skipped.
	 */
	private boolean ifTouchPIN() {

		CVector p1 = new CVector();
		CVector p2 = new CVector();
		double x	;
		double d0, d1;
		double v;
		double R, t;

		CBall b = Ball [CurrentBall];
		v  = CVector.length(b.v);

		for (int i=1; i<=MAX_PIN; i++) {
			p2    = CVector.minus(Pin[i].p, b.p);
			d0    = CVector.length(p2);
			x = CVector.cos(p2, b.v);
			d1    = Math.sqrt(1-x*x)*d0;

			if ( (d0*x <= v+Pin[i].r) && (0.0 < x)
					&& (d1 <= Pin[i].r+BallWidth/2) && Pin[i].enabled) {
				R = Pin[i].r+BallWidth/2;
				t = x*d0 - Math.sqrt(R*R - d1*d1);
				b.p  = CVector.add(b.p, CVector.mult(t/v, b.v));
				b.v  = CVector.add(b.v, Gxy);
				b.v  = CVector.mult(Pin[i].e, b.v);

				p1 = CVector.add(b.p,
							CVector.mult((d0-R)/d0,p2));
				if (b.p.x < p1.x)
					b.v = CVector.turn(Math.PI-2*Math.acos(x), b.v);
				else
					b.v = CVector.turn(Math.PI+2*Math.acos(x), b.v);


				// More than five back-to-back hits on one pin push the ball 0.1 pixel away from it
				// so it cannot rest there.
				if (i == OldHitPin) {
					BallTimeOut++;
					if (MAX_TIME_OUT < BallTimeOut) {
						if (b.p.x < Pin[i].p.x)
							b.p.x -= 0.10;
						else
							b.p.x += 0.10;
						BallTimeOut = 0;
					}
				}
				else {
					BallTimeOut = 0;
				}

				if (!checkBallout2())	CFBLib.apMain.repaint();
				OldHitPin = i;
				return true;
			}
		}
		return false;
	}



	private void selectMovable() {
		if (NumInHole < 1) return;

		CVector Inp1 = InHole[1].PosTable;
		IfMovable[ (int)(Inp1.x) + 5] = true;
		IfMovable[ (int)(Inp1.y) ] = true;
	}

	private void moveNum(int n) {


		CBingoData bData = new CBingoData();
		int i;

		// Shifting changes the card, so flashing stops until the next checkWin.
		IfFlashTimerEnable = false;

		CFBLib.sound("Sound01.au");
		// Rotates one line by a cell with wrap-around: 1 to 5 shift row n left, negatives right; 6
		// to 10 shift column n-5 up, negatives down.
		switch(n){

		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			CBingoData.copy(bData, tData[1][n]);
			for (i=1; i<=4; i++) {
				CBingoData.copy(tData[i][n], tData[i+1][n]);
			}
			CBingoData.copy(tData[5][n], bData);
			for (i=1; i<=5; i++) drawNum(i, n);
			break;


		case -5:
		case -4:
		case -3:
		case -2:
		case -1:
			CBingoData.copy(bData, tData[5][-n]);
			for (i=5; 2<=i; i--) {
				CBingoData.copy(tData[i][-n], tData[i-1][-n]);
			}
			CBingoData.copy(tData[1][-n], bData);
			for (i=1; i<=5; i++) {
				drawNum(i, -n);
			}
			break;


		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
			CBingoData.copy(bData, tData[n-5][1]);
			for (i=1; i<=4; i++) {
				CBingoData.copy(tData[n-5][i], tData[n-5][i+1]);
			}
			CBingoData.copy(tData[n-5][5], bData);
			for (i=1; i<=5; i++) {
				drawNum(n-5, i);
			}
			break;

		case -10:
		case -9:
		case -8:
		case -7:
		case -6:
			CBingoData.copy(bData, tData[-n-5][5]);
			for (i=5; 2<=i; i--) {
				CBingoData.copy(tData[-n-5][i], tData[-n-5][i-1]);
			}
			CBingoData.copy(tData[-n-5][1], bData);
			for (i=1; i<=5; i++) drawNum(-n-5, i);
			break;

		}
		CFBLib.apMain.repaint();
	}

	private void checkMovable(int x, int y) {

		// Same limit as the arrows: shifting ends one ball earlier while a ball is in flight.
		if ((MovableBefore-1 <= NumInHole && IfBallTimerEnable) ||
			MovableBefore   <= NumInHole) return;


		// Maps the click to 25-pixel card cells; integer division truncates toward zero, so clicks
		// just left of the card also give column 0, and clicks inside the card are ignored.
		int i = (x - 150) / 25;
		int j = (y - 20) / 25;
		if (1 <= i && i <= 5
			&& 1 <= j && j <= 5) return;

		if (i==0 && 1<=j && j<=5) {
			if (IfMovable[j])	moveNum(j);
			checkWin();
		}
		if (i==6 && 1<=j && j<=5) {
			if (IfMovable[j])	moveNum(-j);
			checkWin();
		}
		if (1<=i && i<=5 && j==0) {
			if (IfMovable[5+i])	moveNum(5+i);
			checkWin();
		}
		if (1<=i && i<=5 && j==6) {
			if (IfMovable[5+i])	moveNum(-(5+i));
			checkWin();
		}

	}

	/**
	 * Adds the odds-level payout for each scoring line's run, e.g. level 1 with one run of 3 and
	 * one of 5 pays 8 + 40.
	 */
	private void payWin() {

		clearIfGet();
		for (int n=1; n<=NUM_YAKU_LINE; n++) {
			int nn = numConti(n);
			if (0 < nn) {
				IfGet[nn] = true;
				PaySum  += getOdds(nPAY, nn);
			}
		}
		Credit += PaySum;
		redraw();

		if (0 < PaySum) CFBLib.sound("S04.au");
	}

	// length of the filled run on line n, marking its cells
	private int numConti(int n) {
		// Converts the line's base and offsets to 1-based card cells, then scans them for runs of
		// marked cells.
		int nn, x, y, w;
		int [] i = new int [11];
		int [] j = new int [11];
		int rv = 0;
		CYaku Y = Yaku[n];

		if (!Y.IfEnable) return 0;

		x = 0;
		do {
			i[x] = Y.BaseX +Y.dx[x] +1;
			j[x] = Y.BaseY +Y.dy[x] +1;
		}
		while (1 >= (++x) || Y.dx[x]!=0 || Y.dy[x]!=0 || 10 < x);
		

		if (Y.IfNeedConti) {

			// Row lines with the row bonus and column lines with the column bonus count every run
			// as one cell longer.
			w = 0;
			if (IfXPlus1 && 0<n && n<=5)	w = 1;
			if (IfYPlus1 && 5<n && n<=10)	w = 1;

			nn = -1;					
			for (x=0; x<=4; x++) {
				if (tData[i[x]][j[x]].IfExist) {
					if (nn == -1)	nn = x;
					y = x;
					// y-nn+w is the bonused run length minus one; a value of 2 marks the last
					// three cells and scores 3, 3 or 4 score length plus bonus, and 5 is a full
					// line with the bonus; shorter runs score nothing.
					switch(y-nn+w){
					case 3:
					case 4:
						tData[i[x]][j[x]].Status = 1;
						rv = y-nn+1+w;
						break;
					case 2:
						if (1 < x) tData[i[x-2]][j[x-2]].Status = 1;
						if (0 < x) tData[i[x-1]][j[x-1]].Status = 1;
						tData[i[x]][j[x]].Status = 1;
						rv = 3;
						break;
			 		case 5:
						tData[i[x]][j[x]].Status = 1;
						rv = 5;
						break;
					}
				}
				else {
					nn = -1;
				}
			}
			return rv;
		}
		return rv;
	}

	private void clearIfGet() {
		for (int i=3; i<=5; i++) {
			IfGet[i] =	false;
		}
	}

	/**
	 * Clears marks, recomputes which run lengths are made and starts flashing when any run scores.
	 */
	private void checkWin() {


		int nEx = 0;
		clearIfGet();

		for (int j=1; j<=5; j++) for (int i=1; i<=5; i++) {
			CBingoData cD = tData[i][j];
			if (cD.Status == 2) {
				cD.Status =1;
				drawNum(i, j);
			}
			cD.Status = 0;
		}


		for (int n=1; n<=NUM_YAKU_LINE; n++) {
			int nn = numConti(n);
			if (0 < nn) {
				nEx = 1;
				IfGet[nn] = true;
			}
		}

		if (nEx == 1) {
			startFlashTimer();
		}

	}





	/**
	 * Every number appears once on the card, since shuffleNum only swaps cells, so at most one
	 * cell is marked.
	 */
	private void holeToTable(int ballNum) {

		for (int j=1; j<=5; j++) {
			for (int i=1; i<=5; i++) {
				if (tData[i][j].Num == ballNum) {
					tData[i][j].IfExist = true;
					InHole[NumInHole+1].PosTable =  new CVector(i, j);
					drawNum(i, j);
				}
			}
		}
	}


	/**
	 * A ball that fell back keeps NumInHole unchanged, so the same ball index is relaunched.
	 */
	private void replayBall() {
		if (NumInHole == 3) {
			drawMovable();
		}
	}




	private void resetBall(int Ball_n) {
		Ball[Ball_n].setPos(BALL_FIRST_X, BALL_FIRST_Y);
		Ball[Ball_n].setV  (0, 0);
	}

	private void resetBall() {
		for (int i=1; i<=MAX_BALL; i++) {
			resetBall(i);
		}
		CurrentBall = 1;
	}


	/**
	 * A ball that fell back is reused because the index follows NumInHole; the gate is reopened
	 * for the new launch.
	 */
	private void setNextBall() {

		CurrentBall = NumInHole+1;
		resetBall(CurrentBall);
		setStartButton();
		startLeverTimer();

		btnStart.setEnabled(true);
		Pin[2].enabled = false;
	}

	/**
	 * Swaps each cell with a random one, keeping each number 1 to 25 once.
	 */
	private void shuffleNum() {
		int i, j, k;
		for (int ii=1; ii<=5; ii++) for (int jj=1; jj<=5; jj++) {
			i = ((int)(Math.random()*5))+1;
			j = ((int)(Math.random()*5))+1;
			k = tData[ii][jj].Num;
			tData[ii][jj].Num = tData[i][j].Num;
			tData[i][j].Num = k;
		}
	}


	private void clearNum() {
		for (int j=1; j<=5; j++) {
			for (int i=1; i<=5; i++) {
				tData[i][j].IfExist = false;
			}
		}
	}

	/**
	 * Label shows the current ball over the total allowed, 5 or 6 with the extra ball.
	 */
	private void setStartButton() {
	
		int MyMaxBall;
		String s;
		if (IfExtraBall) {
			MyMaxBall = MAX_BALL;
		}
		else {
			MyMaxBall = MAX_BALL-1;
		}
		s = CurrentBall +"/"+ MyMaxBall + "発目";
		btnStart.setLabel(s);

		btnReplay.setVisible(false);

	}

	private void drawLblWin() {
		for (int i=3; i<=5; i++) {
			lblWin2[i].setText(String.valueOf(getOdds(nPAY,i)));
		}
	}

	private void resetLblWin() {
		for (int i=3; i<=5; i++) {
			lblWin2[i].setText("---");
		}
	}

	/**
	 * Clears captures, movable lines and occupied holes, enables all scoring lines, marks
	 * lucky-number runs already on the card and starts the lever for the first ball.
	 */
	private void beforeStart() {

		for (int i=1; i<=NUM_ODDS; i++) {
			lblOdds[i].setVisible(false);
		}

		btnBET.setEnabled(false);
		lblCredit.setBackground(Color.black);

		resetBall();
		
		NumInHole  = 0;

		for (int i=1; i<=NUM_LINE; i++) {
			IfMovable[i] = false;
		}

		for (int i=1; i<=NUM_YAKU_LINE; i++) {
			Yaku[i].IfEnable = true;
		}

		for (int j=1; j<=5; j++) for (int i=1; i<=5; i++) {
			IfExistInHole[i][j] = false;
		}

		GameStage = GS_BEFOREHIT;
		setStartButton();

		Pin[2].enabled = false;

		PaySum = 0;

		drawLblWin();
		checkWin();

		LeverPos					= 0;
		startLeverTimer();
		CFBLib.apMain.repaint();
	}


	protected void onCredit() {
		super.onCredit();
		if (GameStage == GS_END) btnBET.setEnabled(10 <= Credit);
	}


	/**
	 * With ten credits or more BET is enabled for the next round; Start stays disabled until a bet
	 * finishes.
	 */
	private void gameOver() {

		if (10 <= Credit) {
			btnStart.setLabel("START !");
			btnStart.setEnabled(false);
			btnBET.setEnabled(true);
		}
		Cr.btnCredit.setEnabled(true);
		GameStage = GS_END;
	
	}

}
