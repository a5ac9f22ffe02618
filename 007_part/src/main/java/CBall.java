/*
 * Simulates each ball on its own thread, drawn from a fixed static pool. init builds slots
 * 1..MAX_BALL and a stack of free slot numbers. discharge pops a slot, loads the vectors and
 * starts the thread. The thread's run calls move every TimerStep ms until IfTimerEnable is
 * cleared, then pushes the slot back. Each move asks Pachi for a motion mode, computes the next
 * position p2 and velocity v2 by reflection, constant acceleration or circular motion, and only
 * then copies them into p1 and v1.
 */
import java.awt.Graphics;
import java.awt.Image;

class CBall implements Runnable{

	/**
	 * Must be assigned before any ball moves; move, checkStop and calcEnergy read it.
	 */
	static CPachi Pachi;								//已メインクラス

	static int MAX_BALL = 0;							//珠の上限
	static CBall[] ball;								//珠情報
	/**
	 * NextBall[pNextBall..MAX_BALL] hold the free slot numbers, with pNextBall as the top: it
	 * starts at 1, discharge pops by post-increment and delete2 pushes by pre-decrement.
	 */
	static int[] NextBall;								//珠番号管理
	static int pNextBall ;								//次の珠の場所
	
	int ID;										//自分の識別ID

	/**
	 * p1 and v1 are the state at the start of a tick; p2 and v2 are computed for its end and
	 * become p1 and v1 at the close of move.
	 */
	public CVector p1 = new CVector();					//位置
	public CVector p2 = new CVector();
	public CVector v1 = new CVector();					//速度
	public CVector v2 = new CVector();
	public CVector a1 = new CVector();					//加速度（直前の障害物の重力加速度）
	public double e = 1;								//反発係数
	
	/**
	 * Mode of the previous tick; moveOnCircular uses it to tell a ball already on a circle from
	 * one reaching it now.
	 */
	public int PrevMotion;
	
	public final static double w =  6.0;				//曲がり判定用幅、高さ
	public final static double h =  6.0;
	public final static double r =  3.0;				//曲がり判定用半径
	
	private Thread Timer = null;						//スレッド
	public boolean IfTimerEnable = false;				//スレッドを動かすか
	static int TimerStep = 35;							//刻み幅　ミリ秒

	static Image ImgPic;								//球画像

	/**
	 * Set once p2 touches a hole, so the ball is hidden while its thread keeps moving it;
	 * discharge clears it.
	 */
	boolean IfStopDraw;										//ストップフラグ
	

	CBall(){
		PrevMotion = CMoveInfo.NONE;
	}
	CBall(CVector p1,CVector v1,CVector a1){
		this();
		setValue(p1,v1,a1);
	}
	
	protected void setValue(CVector p,CVector v,CVector a){
		this.p1 = CVector.equal(p);
		this.v1 = CVector.equal(v);
		this.a1 = CVector.equal(a);
		this.p2 = CVector.equal(p1);
	}
	
	protected static void init(int max){							//初期化
		
		MAX_BALL = max;
		
		// One extra element lets indices 1..MAX_BALL be used directly; slot 0 is built but never
		// handed out, because pNextBall never drops below 1.
		ball = new CBall[MAX_BALL + 1];
		NextBall = new int[MAX_BALL + 1];
		
		for(int cnt = 0; cnt <= MAX_BALL; cnt ++){
			ball[cnt] = new CBall();
			NextBall[cnt] = cnt;
		}
		
		ImgPic = CFBLib.apMain.getImage(CFBLib.apMain.getDocumentBase(),"Ball.gif");
		pNextBall = 1;
		
	}
	
	public static synchronized void onAppEnd(){								//終了処理　すべてのスレッドＳｔｏｐ
		
		//Stop all timers
		
		for(int cnt = 1; cnt <= MAX_BALL; cnt ++){
			CBall work = ball[cnt];
			if(work.IfTimerEnable){
				work.delete1();
				work.delete2();
				// Clearing Timer while holding the CBall.class lock makes the ball's own thread
				// skip its second delete2, since run takes the same lock.
				work.Timer = null;
			}
		}

	}
	
	/**
	 * delete1 and stop only clear the flag; the run loop exits after its current sleep and returns
	 * the slot itself.
	 */
	protected void delete1(){								//一時終了	テーブルへの登録を消さない
		
		IfTimerEnable = false;
		
	}
	
	protected void delete2(){							//本格的終了	テーブルを返却
		
		// Example with MAX_BALL 3 and all balls out: pNextBall is 4; when ball 2 ends it becomes 3
		// with NextBall[3] = 2, so the next discharge reuses slot 2.
		if(1 < pNextBall){
			NextBall[-- pNextBall] = ID;
		}
	
	}
	
	protected void stop(){								//一時ストップ	位置固定
		
		IfTimerEnable = false;
		
	}

	public void run(){									//スレッドメイン
		
		// Only the thread stored in Timer runs the loop; any other thread given this Runnable
		// returns at once.
		if(Thread.currentThread() != Timer){
			return;
		}
		
		while(IfTimerEnable){
			try{
				move();
				Thread.sleep(TimerStep);
			}catch(InterruptedException e){
			}
		}

		
		synchronized(CBall.class){
			if(Thread.currentThread() == Timer){			//onAppEnd が返却済みなら返さない
				Timer = null;
				delete2();
			}
		}
		
	}
	
	private void draw(Graphics g){
		if(IfStopDraw){
			return;
		}
		g.drawImage(ImgPic,(int)(p1.x - r),(int)(p1.y - r),CFBLib.apMain);
		
	}
	
	static void drawAll(Graphics g){
		for(int cnt = 1; cnt <= MAX_BALL; cnt ++){
			CBall work = ball[cnt];
			// Only balls whose thread is still enabled are drawn, and slot 0 is skipped.
			if(work.IfTimerEnable){
				work.draw(g);
			}
		}
	}
	
	public void start(){							//スレッドスタート
	
		IfTimerEnable = true;
		// A thread is created only when none is held; onAppEnd and the end of run set Timer back
		// to null.
		while(Timer == null){
			Timer = new Thread(this);
		}
		Timer.start();
	
	}
	
	static synchronized boolean discharge(CVector p,CVector v,CVector a) {			//入力されたベクトルを持つボールを生成
	
		// The stack is empty once pNextBall passes MAX_BALL, so no ball is launched.
		if(MAX_BALL < pNextBall){
			return false;
		}else{
			int free = NextBall[pNextBall ++];
			CBall chosen = ball[free];
			chosen.setValue(p,v,a);
			chosen.ID = free;
			// NONE is grouped with CIRCULAR in moveOnCircular, so a fresh ball is treated as
			// already on the circle.
			chosen.PrevMotion = CMoveInfo.NONE;
			chosen.IfStopDraw = false;
			chosen.start();
			return true;
		}
	}
	
	protected static CVector calcVAve(CVector v1,CVector a1){		//1フレーム間の平均速度を当たり判定に用いる
		CVector v2 = CVector.add(v1,a1);
		CVector av = CVector.average(v1,v2);
		return av;
	}
	
	protected void moveOnRefrect(CMoveInfo Info){				//接触時の処理
		
		CVector VRef;
		CVector VAve = calcVAve(v1,a1);
		double avel = CVector.length(VAve);
		double l1 = 0;
		double l2 = 0;
		
		// With zero step speed, avel and l2 become 1 and l1 stays 0, which avoids division by zero
		// and gives the whole step to the part after the bounce. Example: avel 10 and contact 4
		// away apply 0.4 of a1 before reflecting, then 0.6 of gravity after it, and p2 advances
		// 0.6 of the averaged velocity from PosTouch.
		if(0L != avel){
			l1 = CVector.length(Info.PosTouch,p1);
			l2 = avel - l1;
		}else{
			avel = 1;
			l2 = 1;
		}
		
		VRef = CVector.add(v1,CVector.mult(l1/(avel),a1));								//優先的に加速度行う	
		VRef = CObject.refrect(VRef,Info);
	
		a1 = CVector.equal(CMoveInfo.Gravitation);
		v2 = CVector.add(VRef,CVector.mult(l2/(avel),a1));										//２フレーム目以降は等加速度
		
		p2 = CVector.add(Info.PosTouch,CVector.mult(l2 / (avel) , CVector.average(VRef,v2)));

	}
		
	protected void moveOnUniAcc(){					//等加速度モードの場合
		
		a1 = CVector.equal(CMoveInfo.Gravitation);
		v2 = CVector.add(v1,a1);
		p2 = CVector.add(p1,CVector.average(v1,v2));
		
	}
	
	protected void debug(){						//デバッグメイン
		
		Debug("p1.x="+p1.x);
		Debug("p1.y="+p1.y);
		Debug("p2.x="+p2.x);
		Debug("p2.y="+p2.y);
		Debug("v1.x="+v1.x);
		Debug("v1.y="+v1.y);
		Debug("a1.x="+a1.x);
		Debug("a1.y="+a1.y);
		
	}
	
	protected void moveOnCircular(CMoveInfo Info){				//円運動モードの場合
		
		CCircle Circle = (CCircle) Info.Obj;
		double T,beta;
		CVector VAve = calcVAve(v1,a1);
		CVector MC = null;
		int main = 0;
		
		final double GAMMA = 0.95;		//摩擦係数
		
		//接線が「Ｙ軸平行」もしくは「むこうずね」になった場合の処理
		
		switch(PrevMotion){
			
		case CMoveInfo.NONE:
		case CMoveInfo.CIRCULAR:
			v1 = CVector.mult(GAMMA,v1);
			a1 = CVector.mult(GAMMA,a1);
			VAve = calcVAve(v1,a1);
			T = CVector.length(VAve);
			// Ball already on the circle: v1 and a1 are damped by GAMMA, the arc is the whole step
			// length, and the radius vector points from C to p1 with length Circle.r - r, the path
			// of the ball's center.
			MC = CVector.setLength(Circle.r - r,CVector.fromTo(Circle.C,p1));
			break;
		case CMoveInfo.REFRECT:							//skip VAve
		case CMoveInfo.UNI_ACC:
			// Ball reaching the circle this tick: the distance already covered to PosTouch is
			// subtracted from the arc, and the radius vector points at the touch point.
			T = CVector.length(VAve) - CVector.length(p1,Info.PosTouch);
			MC = CVector.setLength(Circle.r - r,CVector.fromTo(Circle.C,Info.PosTouch));
			break;
		default:
			Debug("Iligal PrevMotion");
			Debug("PrevMotion=" + PrevMotion);
			// An unknown previous mode stops the ball and leaves p2 and v2 unchanged.
			delete1();
			return;
		}
		
		main = calcSign(Circle.C.y,VAve);

		// Arc length over radius gives radians: T 4.7 with Circle.r 50 and r 3 gives 0.1.
		beta = main * (T / (Circle.r - r));			//移動量＝円弧＝速度１から速度２の平均速度そのもの
		
		p2 = CVector.add(Circle.C,CVector.turn(beta,MC));		//角度βだけ刻んだ後の位置
		
		CVector MCMove = CVector.fromTo(Circle.C,p2);
		CVector V2V = CVector.vertical(MCMove);
		
		double initEnergy,nextEnergy;

		//エネルギー保存則で速度２の大きさを決定
		//単位系と重力の単位Ｇ(Ｙ軸正に、アプリケーション座標系では負）を気をつけてスキャール量で考えれば反重力も表せる
		
		initEnergy = CVector.length2(v1);
		// Example: |v1|² 4, g.y 0.5 and p1.y - p2.y of 2 give 4 - 2 = 2, so the speed is about
		// 1.41; a negative result becomes speed 0.
		nextEnergy = initEnergy - (2f) * CMoveInfo.Gravitation.y * (p1.y - p2.y);		//2 * g * height

		if(0f <= nextEnergy){
			nextEnergy = Math.sqrt(nextEnergy);
		}else{
			nextEnergy = 0f;	//反重力で追い出すことも可能　その時は極の点から接線に対して垂直であること
		}
		
		// The sign from calcSign picks the direction along the tangent V2V.
		v2 = CVector.setLength(main * nextEnergy,V2V);
		
		//極を過ぎた際には中心への遠心力加速度が存在　横軸とのなす角を基準にして計算の要がある
		
		if(Circle.C.y <= p2.y ){
			// At or past the center's y, a1 is gravity's tangential part, flipped so a1.y is not
			// negative, plus a part along v2 scaled by -cos(theta), g.y and Circle.n once speed²
			// exceeds 0.001; otherwise a1 is plain gravity.
			double theta = CVector.Angle(CMoveInfo.Gravitation,MCMove);
			double power = Math.cos(theta);
			a1 = CVector.setLength(-Math.sin(theta) * CMoveInfo.Gravitation.y,V2V);
			if(a1.y < 0){
				a1 = CVector.mult(-1f,a1);
			}
			if(0.001 < CVector.length2(v2)){
				CVector A2 = CVector.setLength(-power * CMoveInfo.Gravitation.y * Circle.n,v2);
				a1 = CVector.add(a1,A2);
			}
		}else{
			a1 = CVector.equal(CMoveInfo.Gravitation);
		}
		
	}
	
	/**
	 * Returns +1 when v.x >= 0 and p1.y >= cy, or when v.x < 0 and p1.y < cy, and -1 otherwise;
	 * the parameter v1 hides the field, but p1 is the field.
	 */
	protected int calcSign(double cy,CVector v1){
		int main = 1;
		if(0 <= v1.x){
			if(cy <= p1.y){
				main = 1;
			}else{
				main = -1;
			}
		}else{
			if(cy <= p1.y){
				main = -1;
			}else{
				main = 1;
			}
		}
		return main;
	}
	
	protected void checkMoveError(){					//移動ミス判定
		
		// Bounds are inclusive, so x of 320 or y of 240 still counts as in view.
		if(p1.x < 0 || 320 < p1.x || p1.y < 0 || 240 < p1.y){
		
			delete1();
			Debug("Out Of View");
		
		}
		
	}
	
	protected void checkStop(){									//微小移動停止
		double limit = 0.001;
		
		// Applies only below OutFrame's lowest point less h; it compares v2 with v1, so it must
		// run before v2 is copied into v1.
		if(Pachi.OutFrame.C.y + Pachi.OutFrame.r - h < p1.y){
			if(Math.abs(v2.x - v1.x) < 0.15 && Math.abs(v2.y - v1.y) < 0.15){
				delete1();
			}
		}
	}
	
	protected double calcEnergy(){							//現在のエネルギーを算出
	
		// Kinetic part from the step-averaged velocity, plus |g| times the height above the lowest
		// point the ball's center can reach in OutFrame.
		return CVector.length2(calcVAve(v1,a1)) / 2
		 + CVector.length(CMoveInfo.Gravitation) * (Pachi.OutFrame.C.y + Pachi.OutFrame.r - r - p1.y);
		
	}
	
	protected double calcEnergy(CVector v1,CVector p1){		//与えた速度と位置で上の関数に準ずる算出
		
		return CVector.length2(v1) / 2
		 + CVector.length(CMoveInfo.Gravitation) * (Pachi.OutFrame.C.y + Pachi.OutFrame.r - r - p1.y);
		
	}
	
	public void move(){										//自分の移動状態を取得
		
		CMoveInfo Info = new CMoveInfo();
		
		final int mode = Pachi.getMoveInfo(this,Info);
		
		switch(mode){
		
		case CMoveInfo.REFRECT://跳ね返り
			moveOnRefrect(Info);
			break;
		case CMoveInfo.UNI_ACC:
			moveOnUniAcc();//等加速度
			break;
		case CMoveInfo.CIRCULAR:
			moveOnCircular(Info);//円運動
			break;
		case CPachi.IN_START_HOLE:
			// Hole modes stop the ball and return before PrevMotion and the position are updated.
			delete1();
			return;
		case CPachi.IN_WIN_HOLE:
			delete1();
			return;
		default:
			debug();
			delete1();
			break;
		}
		// Recorded so the next moveOnCircular knows how the ball arrived.
		PrevMotion = mode;
		if(!IfStopDraw){
			if(Pachi.StartHole.ifTouch(p2)){
				IfStopDraw = true;
			}else{
				for(int cnt = 1; cnt <= Pachi.NUM_WIN_HOLE; cnt++){
					if(Pachi.WinHole[cnt].ifTouch(p2)){
						IfStopDraw = true;
					}
				}
			}
		}
		checkStop();
		// Commit the computed step; the bounds check then tests the new position.
		v1 = CVector.equal(v2);
		p1 = CVector.equal(p2);
		checkMoveError();
		
	}
	
	public static void Debug(String str){
		// Debug text goes to the applet, cast to Fever.
		Fever rainbow = (Fever) CFBLib.apMain;
		rainbow.Debug.add(str);
	}
	
}
