/*
 * A slot reel that moves half a picture per tick on its own timer thread, following a stage table
 * filled by setPattern before start. Each stage sets the tick length, a time before counting
 * begins, how many counts end the stage and an optional forced position. When a stage has speed 0
 * or the stages run out, the timer is disabled and the reel keeps turning until it rests whole on
 * the target, then stop notifies FeverMain. draw shows either one picture or two halves of
 * neighbouring pictures.
 */
import java.awt.Color;
import java.awt.Graphics;

class CReelFever extends CReel {
    // ポジション固定
    protected final int LEFT = 1;
    protected final int CENTER = 2;
    protected final int RIGHT = 3;
    protected final int TOP = 1;
    protected final int MIDDLE = 2;
    protected final int BOTTOM = 3;

    /**
     * role toggles this on every tick and advances PosPic only when it was false, so one picture
     * takes two ticks.
     */
    protected boolean IfHalfPic;                                    // 画面半分のとき（回転用）
    protected final int PicWidth = 24;                           // 画像サイズ
    /**
     * 28 px tall; in the half state 14 px of each of two pictures are shown.
     */
    protected final int PicHeight = 14*2;
    protected final int FirstTimerStep = 30;               // リール開始の速さ

    protected boolean IfFrameBold = false;
    /**
     * Shared by all reels; each constructor overwrites it with the latest board.
     */
    protected static CFever FeverMain;

    /**
     * Stages are 1..MAX_STAGE; the arrays get MAX_STAGE+1 entries so the stage can index them
     * directly, with entry 0 unused.
     */
    protected static  int MAX_STAGE = 5;          // ロール時間設定の境界値
    protected int          RoleStage;         // 現在のロール時間設定のステージ
    protected int[]        PT_Speed;           // パターンスピード
    protected int[]        PT_Time;            // PT 時間
    protected int[]        PT_Pos;             // PT 停止ポジション
    protected int[]        PT_Step;            // PT 次へのstep 数 (１コンマ中)

    protected boolean[] PT_IfKoma;         // 1コンマずつの停止か
    protected int              Term;                // 次のGoまでの時間
    protected int              Koma;               // コマ数の設定

    protected boolean IfKomaMode = false;


    CReelFever(int x0, int y0, int _id, CFever _FeverMain) { // 停止位置は別途。
        super( x0, y0, _id);

        if( IfLoadedImage == false ) { // クラス変数の初期化はこの場でOK
            IfLoadedImage = true;
            for (int i = 1; i <= MAX_ARRAY; i++) {
                loadImage(i, String.valueOf(i - 1) + ".gif"); // ０始まりなので
            }
        }

    // 変数のセット 整数乱数
        PosPic = (int)(Math.random()*MAX_ARRAY + 1);          // 全体は 1-MAX_ARRAY 全体回転
        IfHalfPic = false;

    // 配列の確保
        PT_Speed = new int[MAX_STAGE+1];
        PT_Time = new int[MAX_STAGE+1];
        PT_Pos = new int[MAX_STAGE+1];
        PT_Step = new int[MAX_STAGE+1];
        PT_IfKoma = new boolean[MAX_STAGE+1];

        FeverMain = _FeverMain;
        super.TimerStep = FirstTimerStep;
     }


//------------------------------------------------------------------------------------------------------------------
// 回転処理
//------------------------------------------------------------------------------------------------------------------
    public int getTruePos(int n) {
            // Shifts n to a 0-based index, applies CMath.mod2 by MAX_ARRAY and shifts back; draw
            // calls it with PosPic−1, which is 0 when PosPic is 1.
            return (CMath.mod2(n - 1, MAX_ARRAY)+1);
    }

    public void run() {
        int SumTime = 0;
        int Count = 0;

        // 呼び出し側が正しいかどうか
        if( Thread.currentThread() != super.Timer ) return;

        while( ifCanStop() == false ) {
            try {
                Thread.sleep(TimerStep);

                // 回転・描画
                if(ifCanStop() == false )  role();

                // PTコントロール
                if(super.IfTimerEnable == true) {
                     SumTime += TimerStep;
                    // Once SumTime reaches Term, Count rises on each later tick that ends on a
                    // whole picture; when it reaches Koma the stage advances and both counters
                    // reset.
                    if ( Term <= SumTime && IfHalfPic == false ) {
                        Count++;
                        if (Koma <= Count ) {
                            // The forced position comes from the stage just ending, so it has to
                            // be read before RoleStage moves on.
                            setPosForce();             // Posを決めてから。
                            setNextStage();
                            Count = 0;
                            SumTime = 0;
                        }
                    }
                }
            }
            catch(InterruptedException ex) {
            }
        }
        this.stop();
        super.Timer = null;
    }

    private void setPosForce() {
        int newPos = PT_Pos[RoleStage];
        // Pos 0 means no forced position; otherwise the next role call only clears the half state,
        // so newPos is shown whole one tick later.
        if( newPos != 0 ) {
            this.PosPic = newPos;
            this.IfHalfPic = true;             // この時点で全体回転の状態にしないとだめ
        }
    }

    private void setPatternStep() {
        // Avoids indexing past the arrays once RoleStage exceeds MAX_STAGE.
        int s = RoleStage <= MAX_STAGE ? PT_Speed[RoleStage] : 0;
        if (MAX_STAGE < RoleStage || s == 0) {              // 負のスピードは TimerStep を変えない
            // With the timer disabled, run keeps turning the reel at the current TimerStep until
            // ifCanStop holds.
            this.IfTimerEnable = false;
            return;
        }
        Koma = PT_Step[RoleStage];
        Term = PT_Time[RoleStage];
        if( 0 < s ) TimerStep = s;
        IfKomaMode = PT_IfKoma[RoleStage];
    }

    private void setNextStage() {
        RoleStage++;
        setPatternStep();
    }

    public void start() {
        // Stage 0 is never used: setNextStage moves straight to stage 1 before the timer starts.
        RoleStage = 0 ;
        setNextStage();

        super.start();               // タイマーをスタートをここから
    }

    //------------------------------------------------------------------------------------------------
// 実際のスロットの制御
//------------------------------------------------------------------------------------------------
    protected void role() {
    // 半コマずつ進める
        if( IfHalfPic == false  ) {
            // Wraps from MAX_ARRAY back to 1.
            if( PosPic < MAX_ARRAY )
               PosPic++;
            else
                PosPic = 1;
        }
        IfHalfPic = ! IfHalfPic;
    }

    //------------------------------------------------------------------------------------------------
// リールの描画
//------------------------------------------------------------------------------------------------
    public void draw( Graphics g ) {

    // コマ数なし。位置指定の時はここのみ
        if(IfHalfPic == true && IfKomaMode==false) {
            // Between pictures: the top half of the frame shows the lower half of PosPic and the
            // bottom half the upper half of the picture before it. With IfKomaMode set this branch
            // is skipped and the whole picture is drawn.
            g.drawImage( ImgPic[PicID[PosPic]], PosX, PosY, PosX + PicWidth, PosY + PicHeight/2, 0, PicHeight/2, PicWidth,
                                                        PicHeight, CFBLib.apMain);

            int tp = getTruePos(PosPic-1);
            g.drawImage( ImgPic[PicID[tp]], PosX, PosY + PicHeight/2, PosX + PicWidth,
                                                        PosY + PicHeight , 0, 0, PicWidth, PicHeight/2,
                                                        CFBLib.apMain);
        }
        else {
            g.drawImage(ImgPic[PicID[PosPic]], PosX, PosY, PosX + PicWidth, PosY + PicHeight, 0, 0, PicWidth, PicHeight,
                                                        CFBLib.apMain);

            // Draws a 1 px yellow border just outside the picture rectangle.
            if (IfFrameBold == true) {
                int w = 1;                // weight
                g.setColor(Color.yellow);
                g.fillRect(PosX, PosY - w, PicWidth, w);
                g.fillRect(PosX - w, PosY, w, PicHeight);
                g.fillRect(PosX + PicWidth, PosY, w, PicHeight);
                g.fillRect(PosX, PosY + PicHeight, PicWidth, w);
            }
        }
    }

    //------------------------------------------------------------------------------------------------
// リール停止
//------------------------------------------------------------------------------------------------
    public boolean ifCanStop(){
        // True only when the timer is disabled, the reel sits on a whole picture and that picture
        // is the target.
        return ( ! IfTimerEnable && ! IfHalfPic && PosPic == getTargetPos(0) );
    }

    public void stop() {
        super.stop();
        // Tells the board that this reel has finished.
        FeverMain.on1ReelStopped() ;
    }

    //------------------------------------------------------------------------------------------------
// リール停止位置セット
//------------------------------------------------------------------------------------------------
    public void setTargetPos(int F) {
        // Targets the first position whose picture ID equals F, or position 1 if none matches;
        // every TargetPos entry gets the same value, so getTargetPos reads only entry 1.
        PosPushed = 0;
        int newTarget =1;

        for(int i=1;i<=MAX_ARRAY;i++) {
            if( getPicID(i) == F ) {
                newTarget = i;
                break;
            }
        }
        for(int i=1;i<=MAX_ARRAY;i++)
            TargetPos[i] = newTarget;
    }

    public int getTargetPos(int Bats) {
        // Bats is an offset from the target, wrapped into range; run uses offset 0.
        return getTruePos( TargetPos[1] + Bats );
    }

    public void setPattern(int stage, int speed, int time, int pos, int step) {
        setPattern(stage, speed,  time,  pos,  step, false);
    }

    /**
     * stage must lie within 0..MAX_STAGE and only 1..MAX_STAGE are played; each entry is read when
     * its stage becomes current, so set them before start.
     */
    public void setPattern(int stage, int speed, int time, int pos, int step, boolean IfKoma) {
            PT_Speed[stage] = speed;
            PT_Time[stage] = time;
            PT_Pos[stage] = pos;
            PT_Step[stage] = step;
            PT_IfKoma[stage] = IfKoma;
    }

    void Debug(String str){
        FeverMain.Debug(str);
    }
}
