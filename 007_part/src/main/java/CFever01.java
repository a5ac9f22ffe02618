/*
 * Runs one pachinko machine with three 17-symbol reels. The constructor sets up the reels, nails
 * and physics constants, starts the logo and loads the reel images, then starts a drawing thread
 * that calls flash() and repaints until stopped. paint draws into the off-screen image and then
 * copies it to the applet. getMoveInfo sorts each ball step against nails, holes, the gate, the
 * central obstacle and the outer frame. chooseYaku picks the reel targets and a stop style, and
 * checkFever awards bonus rounds when all reels stop on the same symbol.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;

class CFever01 extends CFever
{
	/**
	 * Copied into BackColor by the constructor, so drawBackground fills with this color.
	 */
	private Color DefaultBackColor = new Color(255,204,102);

	/**
	 * The same object also runs as other threads, and run() tells them apart by comparing against
	 * this reference.
	 */
	protected Thread DrawTimer = null; //描画用スレッド
	private boolean IfDrawTimerEnable = false; //描画スレッドが実行中かどうか
	/**
	 * Sleep in milliseconds between frames, so at most about 50 repaints per second.
	 */
	private int DrawTimerStep = 20; //描画スレッドの実行間隔

	//画面に書き出す文字列
	static String debstr = "";

	CFever01()
	{
		BackColor = DefaultBackColor;

		//リール作成
		for (int i=1; i<=3; i++)
		{
			reel[i] = new CReelFever(17, 17, i, this);
		}
		//リール外観設定
		int y = 90;
		for (int i=1; i<=3; i++)
		{
			// Reels sit 26 pixels apart at y 90: x is 75, 101 and 127.
			reel[i].setArea((i-1)*26+75, y);
		}

		for (int i=1; i<=3; i++)
		{
			final int N = 17; //絵柄の数
			CReel r = reel[i];
			r.MAX_ARRAY = N;
			// Symbol slot j of every reel shows picture j, for 1 through 17.
			for (int j=1; j<=r.MAX_ARRAY; j++)
			{
				//画像をあてはめる
				r.setPic(j, j);
			}
		}

		//初期の絵柄位置
		reel[1].PosPic = 2;
		reel[2].PosPic = 3;
		reel[3].PosPic = 4;

		setFirst();

		//玉にパチンコ台オブジェクトを指定する
		CBall.Pachi = this;

		// The drawing thread is started last, so flash() and repaint only ever see fully built
		// reels, nails and images.
		GameStage = GS_READY;

		//FEVERロゴスタート
		startFBLogo();

		//リール画像をロードする
		CReel.loadPic(virGraph);

		//描画用スレッド
		startDrawTimer();

	}
	//ボタン押下時の処理
	public boolean actionPerformed(ActionEvent e)
	{
		// Returns true for the two strength buttons and leaves every other source to the
		// superclass.
		Object obj = e.getSource();
		if (obj == btnStrong)
		{
			onButtonStrong();
			return true;
		}
		else if (obj == btnWeak)
		{
			onButtonWeak();
			return true;
		}

		return super.actionPerformed(e);
	}

	public void paint(Graphics g)
	{
		// Ready and game-over stages draw the board, the credit stage draws the credit screen, and
		// any other stage leaves the buffer as it was; the buffer is copied to the screen in every
		// case.
		switch (GameStage)
		{
		case GS_READY: case GS_GAMEOVER: //ゲーム中
			drawBackground();
			drawFever();

			//残り保留を表示
			drawRestSave();
			break;

		case GS_CREDIT:

			Cr.draw(virGraph);
			break;

		default:
			break;
		}
		g.drawImage(virImg, 0, 0, CFBLib.apMain);
	}

	protected void drawBackground()
	{
		//背景
		virGraph.setColor(BackColor);
		// Clears the whole 320x240 buffer so nothing from the last frame is left.
		virGraph.fillRect(0, 0, 320, 240);

		//インフォメーション情報描画
		virGraph.setColor(new Color(153, 102, 255));
		virGraph.setFont(new Font("Serif", Font.BOLD, 16));
		virGraph.drawString("回転的雀牌", 229, 50);

		//著作権表記描画
		CFBLib.drawCopyright(virGraph);

		// Drawn over the information area only after checkGameOver has switched the stage.
		if (GameStage == GS_GAMEOVER) //GAME OVER
		{
			virGraph.setColor(Color.black);
			virGraph.setFont(new Font("Serif", Font.BOLD, 14));
			virGraph.drawString("GAME OVER", 229, 110);
		}
	}

	protected void run_Draw()
	{
		// An interrupt is ignored and the flag is checked again, so the loop ends only when
		// IfDrawTimerEnable turns false.
		while (IfDrawTimerEnable)
		{
			try
			{
				Thread.sleep(DrawTimerStep);
				flash();
				CFBLib.apMain.repaint();
			}
			catch (InterruptedException e)
			{
			}
		}
		// Clearing the reference lets startDrawTimer create a new thread later.
		DrawTimer = null;
	}

	//スレッド処理
	public void run()
	{
		// Dispatches on thread identity: the drawing thread runs the frame loop, and any other
		// thread runs the superclass logic.
		if (Thread.currentThread() == DrawTimer)
		{
			run_Draw();
		}
		else
		{
			super.run();
		}
	}

	protected void startDrawTimer()
	{
		// Set before start so the loop in run_Draw doesn't exit at once.
		IfDrawTimerEnable = true;
		while (DrawTimer == null)
		{
			DrawTimer = new Thread(this);
		}
		DrawTimer.start();
	}

	protected void setAllComponentVisible(boolean TrueOrFalse)
	{
		super.setAllComponentVisible(TrueOrFalse);
		btnStrong.setVisible(TrueOrFalse);
		btnWeak.setVisible(TrueOrFalse);
	}

	//残り保留を表示
	protected void drawRestSave()
	{
		// One 4-pixel yellow dot per pending start, 10 pixels apart on y 125; with NumStart 3 the
		// dots are at x 98, 108 and 118, and with 0 none is drawn.
		final int w = 4;
		virGraph.setColor(Color.yellow);
		for (int i=1; i<=NumStart; i++)
		{
			int x = 98 + (i-1)*10, x1 = x+w;
			int y = 125, y1 = y+w;
			virGraph.fillOval(x, y, w, w);
		}
	}

	protected boolean checkFever()
	{
		// Checks once until something clears the flag, so repeated stop events can't award twice.
		if (IfAlreadyCheckedFever)
		{
			return false;
		}
		IfAlreadyCheckedFever = true;

		if (reel[1].PosPic == reel[2].PosPic && reel[2].PosPic == reel[3].PosPic)
		{
			// The payout depends on the shared symbol. On a fresh win with symbol 1, RestBonus
			// becomes 1+2=3. With symbol 3 it stays 1. With 2 rounds already left and symbol 4 it
			// becomes 3.
			if (RestBonus==0) //入賞したて
			{
				RestBonus = 1;
			}

			switch (reel[1].PosPic - 1)
			{
			case 0:
				RestBonus += 2; break;
			case 1: case 3: case 5: case 7: case 9:
			case 14: case 15: case 16:
				RestBonus += 1; break;
			default:
				break;
			}

			//FEVERを開始する
			startFever();

			return true;
		}
		else
		{
			return false;
		}
	}

	protected void checkGameOver()
	{
		// Game over needs all four at once: no credit, CBall.pNextBall equal to 1, no pending
		// starts and no reel still rolling.
		if (0 < CMedalGame.Credit)
		{
			return;
		}
		if (CBall.pNextBall != 1)
		{
			return;
		}
		if (0 < CFever.NumStart)
		{
			return;
		}
		if (0 < getNumRoling())
		{
			return;
		}

		//GAME OVER
		GameStage = GS_GAMEOVER;
	}

	//リールが停止したとき
	protected void onAllReelStopped()
	{
		//FEVER当選の確認
		checkFever();

		// Repaints at once so the result shows without waiting for the next frame.
		CFBLib.apMain.repaint();
	}

	//パチンコ台の定数値を設定する
	void setFirst()
	{
		/////////////////////////////////////////////////////////////////////
		// 釘
		/////////////////////////////////////////////////////////////////////
		makeNails();

		OutFrame.e = 0.6; //外枠の反発係数

		//統計情報の初期化
		NStart = 0;
		NDischarge = 0;
		for (int i=1; i<=NUM_WIN_HOLE+1; i++)
		{
			// Slots run from 1 to NUM_WIN_HOLE+1, and getMoveInfo counts start-hole entries in the
			// last slot.
			NWin[i] = 0;
		}

		/////////////////////////////////////////////////////////////////////
		// 重力
		/////////////////////////////////////////////////////////////////////
		CMoveInfo.Gravitation = new CVector(0.0,   5); //強め

		/////////////////////////////////////////////////////////////////////
		//初速
		/////////////////////////////////////////////////////////////////////
		V0Discharge = CVector.mult(0.6, V0Discharge);
		// Gravity ends at (0, 1.5): first set to (0, 5), then scaled by 0.3. The discharge speed
		// is cut to 60 percent.
		CMoveInfo.Gravitation = CVector.mult(0.3, CMoveInfo.Gravitation);
	}

	void makeNails()
	{
		//釘の総数を決める
		MAX_NAIL = 78;

		//釘セットの初期化
		CNail.init(MAX_NAIL);
		// Every nail gets radius 2 and restitution 0.6 before any is placed.
		for (int i=1; i<=MAX_NAIL; i++)
		{
			CNail nail = CNail.nail[i];
			nail.r = 2.0; //半径
			nail.e = 0.6; //反発係数
		}
		NumNail = 0;

		//釘配置
		int ynail = 112;
		int xnail = 112;
		// With radius 2, xgap is (int)(3+2)+5 = 10 and ygap is (int)2+1 = 3.
		int xgap = (int)(3 + CNail.nail[1].r) + 5;
		int ygap = (int)CNail.nail[1].r + 1;

		//メイン役
		xNail = xnail;
		yNail = 40;
		setNail(false);

		// The no-argument setNail places a nail at the cursor xNail, yNail, so each step below
		// moves the cursor relative to the last nail.
		xNail -= xgap;
		setNail(true);

		//役物周辺の釘
		xNail -= xgap;
		setNail();

		setNail(xnail,yNail+12,false);
		setNail(105,60);

		xNail -= xgap;
		yNail += 5;
		setNail();

		xNail -= ygap;
		yNail += ygap;
		setNail();

		xNail -= ygap;
		yNail += ygap;
		setNail();

		xNail -= 15;
		setNail();

		xNail -= ygap;
		yNail -= ygap;
		setNail();

		xNail -= ygap;
		yNail -= ygap;
		setNail();

		//役物後ろ
		xNail = (int)(CNail.nail[NumNail-5].C.x+CNail.nail[NumNail-7].C.x)/2;
		// Moves down 2*(3+1)+8 = 16 pixels.
		yNail += 2*(ygap+1)+8;
		setNail();

		xNail -= xgap; yNail += 5;
		setNail();

		xNail -= xgap; yNail -= 5;
		setNail();

		xNail -= ygap; yNail -= ygap;
		setNail();

		xNail -= ygap; yNail -= ygap;
		setNail();

		xNail -= ygap; yNail -= ygap;
		setNail();

		yNail -= ygap;
		setNail();

		//後左
		xNail = 52; yNail = 90;
		setNail();

		xNail -= xgap; yNail -= 2;
		setNail();

		xNail -= xgap; yNail += 2;
		setNail();

		xNail -= xgap;
		setNail();

		//左後
		xNail = 52; yNail = 110;
		setNail();
		xNail -= 7; yNail -= xgap;
		setNail();

		//左前
		xNail = xnail-ygap-4; yNail = 182;
		setNail();
		xNail -= ygap; yNail += ygap;
		// Together with the line above, this moves the cursor 13 left and 4 down before a single
		// nail.
		xNail -= xgap; ++yNail;
		setNail();

		setNail(54, 134);
		setNail(40, 125);
		setNail(40, 139);
		setNail(36, 116);
		setNail(45, 148);

		//中左
		xNail = 55; yNail = 150;
		setNail();
		xNail += ygap; yNail += ygap;
		setNail();
		xNail += ygap; yNail += ygap;
		setNail();
		xNail += ygap; yNail += ygap;
		setNail();

		//中右
		xNail = 75; yNail = 173;
		setNail();
		xNail -= ygap; yNail -= ygap;
		setNail();
		setNail(81, 178);
		setNail(40, 160);
		setNail(50, 160);
	}

	//パチンコ台外枠の内側なら正、外側なら負
	double Fx01(CVector C)
	{
		// Positive inside a circle of radius r-3 around the frame center, widened by the dFx
		// margin, and negative outside it.
		return (OutFrame.r-3.0)*(OutFrame.r-3.0) - CVector.length2(CVector.fromTo(C, OutFrame.C)) + dFx;
	}

	public int getMoveInfo(CBall ball, CMoveInfo info)
	{
		// Predicts the end point of the step from the average velocity over the step.
		CVector vAve = CBall.calcVAve(ball.v1, ball.a1);
		ball.p2 = CVector.add(ball.p1, vAve);

		//外枠に押し付けられている状態が続いている場合は外枠との接触とみなす
		if (ball.PrevMotion==CMoveInfo.CIRCULAR && OutFrame.C.y <= ball.p1.y)
		{
			// Keeps a ball that was moving along the frame and is at or below the frame center in
			// that motion. It touches at its own position, and the tangent is perpendicular to the
			// radius.
			info.Obj = OutFrame;
			info.PosTouch = CVector.equal(ball.p1);
			info.DirTouch = CVector.vertical(CVector.fromTo(OutFrame.C, ball.p1));
			return CMoveInfo.CIRCULAR;
		}
		//釘との接触判定
		int kind = CNail.checkTouch(ball, info);
		if (0<kind) return kind;
		//スタート入賞口
		kind = StartHole.checkIn(ball, info);
		// REFRECT from the start hole is returned as it is. An entry is counted in the last NWin
		// slot and reported as IN_START_HOLE. Any other result goes on to test the remaining
		// objects.
		switch (kind)
		{
		case CMoveInfo.REFRECT:
			break;
		case IN_WIN_HOLE: //入賞
			inStartHole(StartHole); NWin[NUM_WIN_HOLE+1]++;
			kind = IN_START_HOLE;
			break;
		default:
			int i;
			// Win holes are tested in index order, and the first reflection or entry ends the
			// search.
			for (i=1; i<=NUM_WIN_HOLE; i++)
			{
				kind = WinHole[i].checkIn(ball, info);
				switch (kind)
				{
				case CMoveInfo.REFRECT:
					return kind;
				case IN_WIN_HOLE: //入賞
					inWinHole(WinHole[i]); NWin[i]++;
					return kind;
				default:
					break;
				}
			}
			//開いてたら左右ゲートの処理
			if (VGate.IfOpen)
			{
				kind = VGate.checkIn(ball, info);
				switch (kind)
				{
				case CMoveInfo.REFRECT:
					return kind;
				case IN_WIN_HOLE: //入賞
					inWinHole(VGate); NWin[i]++;
					return kind;
				default:
					break;
				}
			}
			//メイン役との接触判定
			kind = MainYaku.checkTouch(ball, info);
			// The central obstacle is tested only after the holes and the gate have missed.
			if (0<kind) return kind;
			//外枠の外に出ていたら内側へ戻す
			if (Fx01(ball.p1)<0)
			{
				CVector dir01 = CVector.fromTo(OutFrame.C, ball.p1);
				// Pulls the start point back to 99 percent of the inner radius along the same
				// direction, so the contact solve starts inside.
				ball.p1 = CVector.add(OutFrame.C, CVector.setLength(0.99*(OutFrame.r-3.0), dir01));
			}

			if (Fx01(ball.p2)<0)
			{
				//外枠との接触位置を求める
				info.Obj = OutFrame;
				CVector L01 = CVector.fromTo(ball.p1, ball.p2);
				CVector dir01 = CVector.fromTo(OutFrame.C, ball.p1);
				// Solves |p1 + t·L01 − C|² = (r−3)² for t. With IfMax false, quadraABS takes the
				// root of smaller magnitude, nearest the start of the step.
				double t01 = CMath.quadraABS(CVector.length2(L01), 2*CVector.innerProduct(L01, dir01), CVector.length2(dir01) - (OutFrame.r-3.0)*(OutFrame.r-3.0), ERROR, dFx, false);
				info.PosTouch = CVector.add(ball.p1, CVector.mult(t01, L01));
				info.DirTouch = CVector.vertical(CVector.fromTo(OutFrame.C, info.PosTouch));
				// A contact parameter outside −1 to 1 is handled as the ball pressing along the
				// frame.
				if (t01 < -1.0 || 1.0 < t01)
				{
					info.PosTouch = CVector.equal(ball.p1);
					info.DirTouch = CVector.vertical(CVector.minus(info.PosTouch, OutFrame.C));
					return CMoveInfo.CIRCULAR; //レールに押し付けるためのダミー値
				}

				//接触までに進んだ割合から残りの移動量を求める
				double dl1 = CVector.length(CBall.calcVAve(ball.v1, ball.a1));
				double dl2; double t2;
				if (dl1 != 0)
				{
					dl2 = CVector.length(info.PosTouch, ball.p1);
					// Gives the fraction of the step left after contact; moving 10 and reaching
					// contact after 4 gives t2 = 0.6.
					t2 = (dl1 - dl2) / dl1;
				}
				else
				{
					//動いてない場合
					dl1 = 1;
					dl2 = 0;
					t2 = 1;
				}

				// Reflects the velocity it had at contact. Gravity then acts over the remaining
				// fraction, and the position advances from the contact point using the average of
				// the two velocities.
				CVector V0 = CObject.refrect(CVector.add(ball.v1, CVector.mult(dl2 / dl1, ball.a1)), info);
				ball.v2 = CVector.add(V0, CVector.mult(t2, CMoveInfo.Gravitation));
				ball.p2 = CVector.add(info.PosTouch, CVector.mult(t2, CVector.average(V0, ball.v2)));

				//外枠の内側に戻れていれば外枠に衝突した
				if (0.0 < Fx01(ball.p2))
				{
					info.e = OutFrame.e;
					return CMoveInfo.REFRECT;
				}

				return CMoveInfo.CIRCULAR; //レールに押し付けるためのダミー値
			}


			return CMoveInfo.UNI_ACC; //接触なし
		}
		// Only the start-hole outcomes reach here, namely REFRECT or IN_START_HOLE.
		return kind;
	}

	//玉と外枠が接触しているかどうか
	public boolean ifTouchOutFrame(CBall ball, CMoveInfo info)
	{
		return true;
	}

	//接触情報を求める
	//return: 接触情報クラスインスタンス。接触がない場合にはnull
	public CMoveInfo checkTouch(CBall ball)
	{
		// Returns a new, unfilled info object when ifTouchOutFrame accepts it, otherwise null.
		CMoveInfo info = new CMoveInfo();
		//パチンコ台外枠に接触しているかどうか
		if (!ifTouchOutFrame(ball, info)) return null;

		return info;
	}

	//現在のリール情報から、リールの止め方を決める
	protected void thinkReelPattern()
	{
		int pattern = RL_NORMAL;
		//左右が揃っているときだけ止め方を抽選する
		if (reel[1].getTargetPos(0)==reel[3].getTargetPos(0))
		{
			double r = Math.random();
			if (reel[1].getTargetPos(0)==reel[2].getTargetPos(0))
			{
				// With all three matching, the odds are NORMAL 8%, ALL 11%, STEP 25%, SLOW 27% and
				// DIRECT 29%.
				if (r<=0.08)			{ pattern = RL_NORMAL; }
				else if (r<=0.19)		{ pattern = RL_ALL; }
				else if (r<=0.44)		{ pattern = RL_STEP; }
				else if (r<=0.71)		{ pattern = RL_SLOW; }
				else					{ pattern = RL_DIRECT; }
			}
			else
			{
				// With only left and right matching, the odds are NORMAL 40% and 20% each for
				// STEP, SLOW and DIRECT.
				if (r<=0.40)			{ pattern = RL_NORMAL; }
				else if (r<=0.60)		{ pattern = RL_STEP; }
				else if (r<=0.80)		{ pattern = RL_SLOW; }
				else					{ pattern = RL_DIRECT; }
			}
		}
		setReelPattern(pattern);
	}

	protected void chooseYaku()
	{
		final int DenomRegRate0 = 128;
		final int DenomRegRate1 = 12;

		boolean IfRegular = false;

		//当選の抽選(FEVER中は当たりやすい)
		if (0 < RestBonus)
		{
			// (int)(12·random+1) is spread evenly over 1 to 12, so the win chance is 1 in 12 with
			// bonus rounds left and 1 in 128 otherwise.
			if (1 == (int)(DenomRegRate1 * Math.random() + 1))
			{
				IfRegular = true;
			}
		}
		else
		{
			if (1 == (int)(DenomRegRate0 * Math.random() + 1))
			{
				IfRegular = true;
			}
		}

		// Index 0 is unused, so the array holds reels 1 to 3.
		int rRandom[] = new int[4]; //乱数情報確保用
		for (int i=1; i<=CReel.NUM_REEL; i++)
		{
			rRandom[i] = (int)(17 * Math.random() + 1);
		}

		if (IfRegular)
		{
			//当たり：全リールを左に合わせる
			rRandom[2] = rRandom[1];
			rRandom[3] = rRandom[1];
		}
		else
		{
			//ハズレ
			//偶然揃ってしまった場合は中をずらす
			if (rRandom[1] == rRandom[2] && rRandom[3] == rRandom[1])
			{
				// A losing draw that lands three alike moves the middle target by one either way,
				// passed through getTruePos to stay a valid position.
				int d = (Math.random() < 0.5) ? 1 : -1;
				rRandom[2] = reel[2].getTruePos(rRandom[2] + d);
			}

		}

		for (int u=1; u<=CReel.NUM_REEL; u++)
		{
			// Targets must be set before thinkReelPattern, which reads them back through
			// getTargetPos.
			reel[u].setTargetPos(rRandom[u]);
		}

		thinkReelPattern();
	}

	//統計情報表示
	protected void displayStatics()
	{
		ClearDebug();
		Debug("総発射数=" + NDischarge);
		Debug("総START=" + NStart);
		Debug("STA入賞=" + NWin[4]);
		Debug("天入賞=" + NWin[1]);
		Debug("左入賞=" + NWin[2]);
		Debug("右入賞=" + NWin[3]);
	}

}
