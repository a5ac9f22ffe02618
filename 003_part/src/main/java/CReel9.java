/*
 * Implements a reel that moves in half-symbol steps, drawing either one whole symbol or the halves
 * of two adjacent symbols, and slows down as it nears its target. Stopping is allowed only on a
 * whole-symbol step at the target position, and the slowdown works from the same target once the
 * player has pushed. Choosing a stop (setTargetPos), shuffling symbols and jumping to a symbol
 * work on PicID. Each finished stop reports to the slot game through the static SlotMain.
 */
import java.awt.Color;
import java.awt.Graphics;

class CReel9 extends CReel{
	final int BLANK=0;final int JOKER=1;final int RED7=2;final int BLUE7=3;
	final int BAR3=4;final int BAR2=5;final int BAR1=6;final int CHERRY=7;
	private final int LEFT=1;private final int CENTER=2;private final int RIGHT=3;
	private final int TOP=1;private final int MIDDLE=2;private final int BOTTOM=3;

	boolean IfHalfPic;
	final int PicWidth=48;final int PicHeight=32;
	final int FirstTimerStep=20;
	boolean IfFrameBold=false;
	/**
	 * Static, so every reel reports to the slot passed to the last constructor.
	 */
	protected static CSlot SlotMain;

	CReel9(int MAX_ARRAY, int NumPictures, int pos, CSlot SlotParent) {
		super(MAX_ARRAY,NumPictures,pos);
		// The images load once, by whichever reel is built first, since IfLoadedImage is shared.
		if ( ! IfLoadedImage ) {
			IfLoadedImage=true;
			loadImage(RED7, "RED7.gif");
			loadImage(BLUE7, "BLUE7.gif");
			loadImage(BAR3, "BAR3.gif");
			loadImage(BAR2, "BAR2.gif");
			loadImage(BAR1, "BAR1.gif");
			loadImage(CHERRY, "CHERRY.gif");
			loadImage(BLANK, "BLANK.gif");
			loadImage(JOKER, "JOKER.gif");
		}
		// Starts at a random position 1..MAX_ARRAY.
		PosPic=(int)(Math.random()*MAX_ARRAY+1);
		IfHalfPic=false;
		SlotMain=SlotParent;
		TimerStep = FirstTimerStep;
	}
	public void run() {
		if ( Thread.currentThread() != Timer) return;
			while ( IfTimerEnable || ! ifCanStop() ) {
				try {
					if ( ! IfTimerEnable )
						if ( ! IfHalfPic ) NumSlip++;
					if ( AllowedSlip < NumSlip) break;
					Thread.sleep(TimerStep);
					if ( ! ifCanStop() )
						role();
					CFBLib.apMain.repaint();
				} catch (InterruptedException e) {}
			}
		stop();
		Timer=null;
	}
	public void start(){
		TimerStep = FirstTimerStep;
		super.start();
	}
	protected void role( ) {
		if ( ! IfHalfPic ) {
			if ( PosPic < MAX_ARRAY ) 
				PosPic++;
			else 
				PosPic=1;
		}
		// Two calls advance one symbol: the first moves PosPic and shows it whole, the second
		// switches to the half view.
		IfHalfPic = ! IfHalfPic;
		setTimerStep();

	}
	public void draw(Graphics g) {
		int tmpPos;
		if ( ! IfHalfPic ) {
			// 1行分(ﾘｰﾙﾀﾞﾐｰを含めて3行で構成)を描画
			g.drawImage(ImgPic[PicID[PosPic]], PosX,PosY,CFBLib.apMain);
			if ( IfFrameBold ){ // 枠
				int frameWidth=1;
				g.setColor(Color.yellow);
				g.fillRect(PosX,PosY-frameWidth,PicWidth,frameWidth);		// 上
				g.fillRect(PosX-frameWidth,PosY,frameWidth,PicHeight);		// 左
				g.fillRect(PosX+PicWidth,PosY,frameWidth,PicHeight);		// 右
				g.fillRect(PosX,PosY+PicHeight,PicWidth,frameWidth);		// 下
			}
		} else {
			// 上1/2行+下1/2行(ﾘｰﾙﾀﾞﾐｰを含めて3行で構成)を描画
			g.drawImage( ImgPic[PicID[PosPic]],
						PosX,PosY,PosX+PicWidth,PosY+PicHeight/2,
						0,PicHeight/2,PicWidth,PicHeight,
						CFBLib.apMain);
			// The lower half of the window shows the top of the previous symbol, wrapped through
			// getTruePos, so position 1 borrows from MAX_ARRAY.
			tmpPos=getTruePos(PosPic-1);
			g.drawImage( ImgPic[PicID[tmpPos]],
						PosX,PosY+PicHeight/2,PosX+PicWidth,PosY+PicHeight,
						0,0,PicWidth,PicHeight/2,
						CFBLib.apMain );
		}
	}
	protected void setTimerStep() {	// 停止位置TargetPos[1]に近づくほど回転を遅くする
		// Speed stays fixed while the reel spins freely.
		if ( IfTimerEnable ) return;
		int distance=TargetPos[1]-PosPic;
		if ( distance < 0 ) distance += MAX_ARRAY;
		// Delay grows toward the target: distance 4 gives 20*2=40 ms, distance 0 gives 200 ms;
		// farther away TimerStep is left unchanged.
		if ( distance <= 4 ) TimerStep = FirstTimerStep*(10-2*distance);
	}
	public boolean ifCanStop() {
		// Checks TargetPos at the pushed index; setTargetPos fills every entry with one value,
		// which also makes the TargetPos[1] used for slowing the same.
		return ( ! IfHalfPic && PosPic==TargetPos[PosPushed]);
	}
	public void stop() {		// 1リール停止
		super.stop();
		SlotMain.on1ReelStopped();
	}
	public void setTargetPos(int TargetPic) {	// TargetPicの位置を停止位置に設定(BLANKは乱数の位置から探す)
		int tmpi,i,j,j2;j=1;j2=0;
		// For BLANK the scan starts from a random offset, so any blank on the reel may be chosen;
		// other symbols take the first match after position 1.
		if ( TargetPic==BLANK ) j2=(int)(Math.random()*MAX_ARRAY);
		for ( i=1;i<=MAX_ARRAY;i++){
			tmpi = getTruePos(j2+i);
			if ( getPicID(tmpi) == TargetPic) {
				j=tmpi;
				break;
			}
		}
		// If no match was found, j stays 1.
		for (i=1;i<=MAX_ARRAY;i++)
			TargetPos[i]=j;
	}
	public void shufflePic() {
		int i,j,k;
		for (i=1;i<=MAX_ARRAY;i+=2) {
			// With MAX_ARRAY 21, j is 0..10, giving odd positions 1..21; even positions are never
			// moved.
			j=(int)(Math.random()*MAX_ARRAY/2.0);
			j=j*2+1;
			k=PicID[i];
			PicID[i]=PicID[j];
			PicID[j]=k;
			
		}
	}
	public void setPicPos(int Pic){				// 選択されたPicをPosに移動させる
		for( int i=1 ; i<=MAX_ARRAY ; i++)			// ｳｨﾝﾄﾞｩ内優先(小さいI)
			if ( PicID[i] == Pic){
				// Takes the lowest matching index; PosPic is unchanged if the symbol is absent.
				PosPic=i;
				break;
			}
	}
	public static void Debug(String dum){
		 ((Slot)CFBLib.apMain).Debug.add(dum);
	}
}
