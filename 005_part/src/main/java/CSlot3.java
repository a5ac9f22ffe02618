/*
 * Controls where the three reels of a slot stop. After each stop, setReelStopPosition drops pay
 * lines that can no longer show the selected role, limits which cells of the rolling reels may
 * hold it, marks stop positions to avoid, and fills each rolling reel's TargetPos table, with
 * stocked bonus pictures written last. Reels, stop buttons and dy rows are indexed from 1, so slot
 * 0 is unused. Cells are numbered 1 top, 2 middle and 3 bottom. A reel stopped at PosPic shows
 * PosPic, PosPic-1 and PosPic-2 in those cells, and a dy value v maps to cell 1 - v.
 */
import java.awt.Button;
import java.awt.Graphics;

abstract class CSlot3 extends CSlot
{
	protected final int MAX_REEL = 3;
	protected final int LEFT = 1, CENTER = 2, RIGHT = 3;
	protected final int TOP = 1, MIDDLE = 2, BOTTOM = 3;

	protected CReel3[] reel = new CReel3[MAX_REEL + 1];
	protected Button[] btnStop = new Button[MAX_REEL + 1]; //左、中、右の停止ボタン

	//役ラインごとの各リールのセルオフセット
	protected int[][] dy =
	{
		{0, 0, 0, 0}, {0, 0, 0, 0}, //0:ダミー, 1:上段
		{0, -1, -1, -1}, //2:中段
		{0, -2, -2, -2}, //3:下段
		{0, 0, -1, -2}, //4:右下がり
		{0, -2, -1, 0}
	}; //5:右上がり

	protected abstract void drawBonus(); //画面にボーナス表示

	protected abstract void setReachPatternBefore();

	protected abstract void avoidException(); //例外回避

	/**
	 * These are picture IDs. BIG equals REDBIG, and ifTargetYakuEx lets a selected BIG match
	 * either the red or the blue picture.
	 */
	protected final int REDBIG = 1, BLUEBIG = 2, REG = 3,
	SUIKA = 4, ORANGE = 5, CHERRY = 6;
	protected final int REPLAY = 7, BIG = 1;

	protected void onStartButton()
	{

		// Acts only when ready to restart. When a role is selected, the alternate start sound
		// plays with probability 0.25.
		if (GameStage == GS_READY) //RESTART
		{
			super.onStartButton();
			if (SelectedYaku != NONE && Math.random() < 0.25)
				CFBLib.sound("mSlot03.au");
			else
				CFBLib.sound("mSlot01.au");

			restartReelInput();
		}
	}

	public void paint(Graphics g)
	{
		//固定抽選情報を表示する
		switch (GameStage)
		{
		// In the ready and game-over stages the bonus display is drawn before the base class
		// paints.
		case GS_READY:
		case GS_GAMEOVER:
			drawBonus();
			break;
		}
		super.paint(g);
	}

	/**
	 * Only reels not yet pushed get their stop button back, so a reel already stopped in this game
	 * stays locked.
	 */
	protected void restartReelInput()
	{
		//停止ボタンを入力状態にする
		for (int i = 1; i <= MAX_REEL; i++)
			if (reel[i].getIfPushed() == false)
				btnStop[i].setEnabled(true);
	}

	protected void stopReelInput()
	{
		//停止ボタンを入力不可にする
		for (int i = 1; i <= MAX_REEL; i++)
			btnStop[i].setEnabled(false);
	}

	//***************************set flag*********************
	protected boolean ifBigPic(int n)
	{
		return (n == REDBIG || n == BLUEBIG);
	}

	protected boolean ifRegPic(int n)
	{
		return (n == REG);
	}

	protected boolean ifBonusPic(int n)
	{
		return ifBigPic(n) || ifRegPic(n);
	}

	//***************************reset***********************************
	//yakuline
	protected void setYakuLineEnable(int line, boolean f)
	{
		IfYakuLineEnable[line] = f;
	}

	protected void setCellEnable(int line, boolean f)
	{
		for (int i = 1; i <= CReel.NUM_REEL; i++)
			reel[i].IfAllowedCell[1 - dy[line][i]] = f;
	}

	protected void resetYakuLineEnable()
	{
		for (int i = 1; i <= NumYakuLine; i++)
		{
			setYakuLineEnable(i, true);
		}
	}

	protected void setReelCell()
	{
		//Natural-Law for setting  all cells available
		for (int i = 1; i <= CReel.NUM_REEL; i++)
			reel[i].setAllCell(true);
	}

	protected void resetReelTargetPos()
	{
		for (int i = 1; i <= CReel.NUM_REEL; i++)
		{
			reel[i].resetTargetPos();
			reel[i].resetIfAvoidPos();
		}
	}

	//***************************reset/set********************************
	protected void resetReelControl()
	{
		setReelCell();
		resetReelTargetPos();
		resetYakuLineEnable();
	}

	//***************************set新しい停止位置************************
	protected boolean ifExistOtherPicInLine(int line, int pic)
	{
		//true if a stopped reel shows another picture on the line
		for (int i = 1; i <= CReel.NUM_REEL; i++)
		{
			CReel r = reel[i];
			if ((r.IfStopped == true) && r.getCurrentPicID(dy[line][i]) != pic)
				return true;
		}
		return false;
	}

	/**
	 * True when an enabled line runs through cell pos of reel number and no stopped reel shows a
	 * different picture on it. For pos 2 this matches lines whose dy for that reel is -1.
	 */
	protected boolean ifExistYakuLine(int pic, int number, int pos)
	{
		//cell offset pos
		for (int i = 1; i <= NumYakuLine; i++)
		{
			if ((IfYakuLineEnable[i] == true) && dy[i][number] == (1 - pos))
			{
				if (ifExistOtherPicInLine(i, pic) == false)
					return true;
			}

		}
		return false;
	}

	protected boolean ifTargetYakuEx(int pic)
	{
		if (SelectedYaku == BIG)
			return ifBigPic(pic);
		else
			return( pic == SelectedYaku);
	}

	/**
	 * Tests the three cells visible when the reel stops at pos, which are positions pos, pos-1 and
	 * pos-2, each wrapped by getTruePos.
	 */
	protected boolean ifExistPic(int n, CReel3 r, int pos)
	{
		//if not offset
		for (int i = 0; i <= 2; i++)
		{
			pos = r.getTruePos(pos);
			if (r.PicID[pos] == n)
				return true;
			else
				pos--;
		}
		return false;
	}

	protected void adjustBonus(int T)
	{
		int OFFSET = 0;
		for (int i = 1; i <= CReel.NUM_REEL; i++)
		{
			CReel3 r = reel[i];
			if (r.IfStopped == false)
			{
				//OFFSET DRAWING
				for (int j = 3; 1 <= j; j--)
				{
					// j counts down and each later match overwrites OFFSET, so the topmost allowed
					// cell on a still-possible line wins.
					if (r.IfAllowedCell[j] == true && ifExistYakuLine(T, i, j) == true)
					{
						OFFSET = j - 1;
					}
				}
				//SET
				for (int j = 1; j <= r.MAX_ARRAY; j++)
				{
					if (r.getPicID(j) == T)
						for (int k = 0; k <= CReel.AllowedSlip; k++)
						{
							// Example: with OFFSET 1, T at position 10 and AllowedSlip 2,
							// positions 11, 10 and 9 all target 11. A press within the slip range
							// then stops with T in the middle cell. A position marked in
							// IfAvoidPos is never used as a target.
							int TS = r.getTruePos(j + OFFSET - k);
							int TP = r.getTruePos(j + OFFSET);
							if (r.IfAvoidPos[TP] == false)
								r.TargetPos[TS] = TP;
						}
				}

			} //if not stop
		}
	}

	/**
	 * If a BIG is stocked, a colour is aimed for only when every stopped reel shows it and not the
	 * other. If no reel has stopped, both flags stay true and neither colour is adjusted. REG is
	 * steered whenever a REG is stocked.
	 */
	protected void adjustBonus()
	{
		if (0 < CSlot.NumBIG)
		{
			boolean IfExist01 = true, IfExist02 = true;
			for (int i = 1; i <= CReel.NUM_REEL; i++)
			{
				CReel3 r = reel[i];
				if (r.IfStopped == true)
				{
					boolean IfPic01 = ifExistPic(REDBIG, r, r.PosPic);
					boolean IfPic02 = ifExistPic(BLUEBIG, r, r.PosPic);
					if (IfPic01 == false && IfPic02 == false)
					{
						IfExist01 = IfExist02 = false;
						break;
					}
					else
					{
						IfExist01 = (IfExist01 && IfPic01 == true && IfPic02 == false);
						IfExist02 = (IfExist02 && IfPic01 == false && IfPic02 == true);
					}
				}
			}

			if (IfExist01 == true && IfExist02 == false)
				adjustBonus(REDBIG);
			if (IfExist01 == false && IfExist02 == true)
				adjustBonus(BLUEBIG);
		} //BIG
		if (0 < CSlot.NumREG)
			adjustBonus(REG); //REG
	}

	protected void setIfBonus()
	{
		//only while a bonus is stocked
		if (CSlot.NumBIG < 1 && CSlot.NumREG < 1)
			return;
		else
		{
			// Bonus steering runs only when the selected role is BIG, REG or CHERRY.
			if (SelectedYaku != BIG && SelectedYaku != REG && SelectedYaku != CHERRY)
				return ;
		}
		adjustBonus();
	}

	protected void setTargetPos()
	{
		for (int i = 1; i <= CReel.NUM_REEL; i++)
			reel[i].setTargetPos(SelectedYaku);
	}

	//*******************yaku avoid
	protected void get3Pic(int[] P, int line, int number, int pos)
	{
		for (int i = 1; i <= 3; i++)
			P[i] = reel[i].getCurrentPicID(dy[line][i]);
		// Replaces reel number's picture with the one it would show on this line if stopped at
		// pos.
		pos = reel[number].getTruePos(pos + dy[line][number]);
		P[number] = reel[number].PicID[pos];
	}

	protected int getSame3PicWithoutYaku(int line, int number, int pos)
	{
		int[] P = new int[4];
		get3Pic(P, line, number, pos);
		// Returns the shared picture when all three match and it is not the target; otherwise it
		// returns 0.
		if (ifTargetYakuEx(P[LEFT]) == false && P[LEFT] == P[CENTER] && P[CENTER] == P[RIGHT])
			return P[LEFT];
		else
			return 0;
	}

	/**
	 * Works only when exactly one reel is still rolling. It marks each stop position that would
	 * line up three of the same non-target picture on any line, enabled or not. Cherry and stocked
	 * bonus pictures are not marked, so they may still line up.
	 */
	protected void avoidPosNormalYaku()
	{
		if (getNumRoling() != 1)
			return;
		int number = getLastRolingReel();
		CReel3 r = reel[number];
		for (int i = r.MAX_ARRAY; 1 <= i; i--)
		{
			for (int y = 1; y <= NumYakuLine; y++)
			{
				int p = getSame3PicWithoutYaku(y, number, i);
				if ( (0 >= CSlot.NumBIG || ifBigPic(p) == false) && (0 >= CSlot.NumREG || p != REG) && 0 < p && p != CHERRY )
				{
					r.IfAvoidPos[i] = true;
					break;
				}
			}
		}

	}

	//********************cherry do not exist***********************
	protected void avoidLeftCenterCherry()
	{
		//CHERRY_CONTROL
		CReel3 r = reel[LEFT];
		for (int i = 1; i <= r.MAX_ARRAY; i++)
		{
			// A stop at i puts position i-1 in the middle cell, so this keeps cherry out of the
			// left reel's middle. The corner version blocks i and i-2, the top and bottom cells.
			if (r.getPicID(i - 1) == CHERRY)
				r.IfAvoidPos[i] = true;
		}
	}

	protected void avoidLeftCornerCherry()
	{
		//CHERRY_CONTROL
		CReel3 r = reel[LEFT];
		for (int i = 1; i <= r.MAX_ARRAY; i++)
		{
			if (r.getPicID(i - 0) == CHERRY || r.getPicID(i - 2) == CHERRY)
				r.IfAvoidPos[i] = true;
		}
	}

	protected void avoidLeftAllCherry()
	{
		avoidLeftCenterCherry();
		avoidLeftCornerCherry();
	}

	/**
	 * With neither cherry flag set, both placements are avoided. With one flag set, only the other
	 * placement is blocked, and the corner flag is checked first if both are set.
	 */
	protected void setAvoidPos() //called after selecting yaku	
	{
		//avoid encountering cherry
		if (CReel3.IfCenterCherry == false && CReel3.IfCornerCherry == false)
			avoidLeftAllCherry();
		else if (CReel3.IfCornerCherry == true)
			avoidLeftCenterCherry();
		else if (CReel3.IfCenterCherry == true)
			avoidLeftCornerCherry();

		avoidException();
		avoidPosNormalYaku();

		setReachPatternBefore();
		return;
	}

	/**
	 * Rolling reels keep only the cells on enabled lines. If no line is enabled, all their cells
	 * are allowed again so the reels still have somewhere to stop.
	 */
	protected void setCellEnable()
	{
		boolean IfMismatchLine = true;
		for (int i = 1; i <= CReel.NUM_REEL; i++)
		{
			if (reel[i].IfStopped == false)
				reel[i].setAllCell(false);
		}

		for (int i = 1; i <= NumYakuLine; i++)
		{
			if (IfYakuLineEnable[i] == true)
			{
				setCellEnable(i, true);
				IfMismatchLine = false;
			}
		}

		if (IfMismatchLine == false)
			return ;
		else
		{
			//no line left: allow all cells of rolling reels
			for (int i = 1; i <= CReel.NUM_REEL; i++)
			{
				if (reel[i].IfStopped == false)
					reel[i].setAllCell(true);
			}

		}
	}

	/**
	 * In a line name the letters give the left, center and right cells; LINE_TMB runs left top,
	 * center middle, right bottom. So a center reel without the target in its middle cell disables
	 * MMM, TMB and BMT. CHERRY skips this pruning.
	 */
	protected void setNewLineEnable() //停止したリールで役が揃わなくなったラインを無効にする
	{
		int number = CReel.LastStopped;
		if (number == 0 || SelectedYaku == CHERRY)
			return;

		CReel r = reel[number];
		switch (number)
		{
		case LEFT:
			if (ifTargetYakuEx(r.getPicID(r.PosPic - 0)) == false)
			{
				setYakuLineEnable(LINE_TTT, false);
				setYakuLineEnable(LINE_TMB, false);
			}
			if (ifTargetYakuEx(r.getPicID(r.PosPic - 1)) == false)
			{
				setYakuLineEnable(LINE_MMM, false);
			}
			if (ifTargetYakuEx(r.getPicID(r.PosPic - 2)) == false)
			{
				setYakuLineEnable(LINE_BBB, false);
				setYakuLineEnable(LINE_BMT, false);
			}
			break;
		case CENTER:
			if (ifTargetYakuEx(r.getPicID(r.PosPic - 0)) == false)
			{
				setYakuLineEnable( LINE_TTT, false);
			}

			if (ifTargetYakuEx(r.getPicID(r.PosPic - 1)) == false)
			{
				setYakuLineEnable(LINE_MMM, false);
				setYakuLineEnable(LINE_TMB, false);
				setYakuLineEnable(LINE_BMT, false);
			}

			if (ifTargetYakuEx(r.getPicID(r.PosPic - 2)) == false)
			{
				setYakuLineEnable(LINE_BBB, false);
			}
			break;

		case RIGHT:
			if (ifTargetYakuEx(r.getPicID(r.PosPic - 0)) == false)
			{
				setYakuLineEnable( LINE_TTT, false);
				setYakuLineEnable(LINE_BMT, false);
			}

			if (ifTargetYakuEx(r.getPicID(r.PosPic - 1)) == false)
			{
				setYakuLineEnable(LINE_MMM, false);
			}

			if (ifTargetYakuEx(r.getPicID(r.PosPic - 2)) == false)
			{
				setYakuLineEnable(LINE_BBB, false);
				setYakuLineEnable(LINE_TMB, false);
			}

			break;
		}

		return;
	}

	//***************************reset*****************
	protected void resetRolingReel()
	{
		// Stopped reels keep their targets and avoid flags.
		for (int i = 1; i <= CReel.NUM_REEL; i++)
		{
			CReel3 r = reel[i];
			if (r.IfStopped == false)
			{
				r.resetTargetPos(); //targetpos
				r.resetIfAvoidPos();
			}

		}
	}

	/**
	 * Lines are pruned before cells are recomputed, and avoid marks come before targets.
	 * setIfBonus runs last, so bonus targets overwrite setTargetPos but still skip avoided
	 * positions.
	 */
	protected void setReelStopPosition()
	{
		resetRolingReel();
		setNewLineEnable();
		setCellEnable();
		setAvoidPos();

		setTargetPos(); //targetpos
		setIfBonus();
	}

	protected void thinkBonus()
	{
		if (0 < CSlot.NumBIG && 0 < CSlot.NumREG)
		{
			// When both bonus kinds are stocked, BIG is chosen when the random value is at most
			// 0.5.
			if (Math.random() <= 0.5)
				SelectedYaku = BIG;
			else
				SelectedYaku = REG;
		}
		else if (0 < CSlot.NumBIG)
			SelectedYaku = BIG;
		else if (0 < CSlot.NumREG)
			SelectedYaku = REG;
		else
			SelectedYaku = NONE;
	}

} //exit class
