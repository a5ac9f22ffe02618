/**
 * Holds one collision result that checkers fill and the bounce code reads: touch point, surface
 * direction there, the touched object and its restitution e (default 1); Gravitation is shared by
 * all moves.
 */
class CMoveInfo {
    static final int NONE = 0;
    static final int REFRECT = 1;
    static final int UNI_ACC = 2;
    static final int CIRCULAR = 3;

    public static CVector Gravitation = new CVector();
    CVector PosTouch = new CVector();
    CVector DirTouch = new CVector();
    CObject Obj = new CObject();
    double e = 1;

    CMoveInfo(CVector _PosTouch, CVector _DirTouch,CObject obj){
        this.PosTouch.x = _PosTouch.x;
        this.PosTouch.y = _PosTouch.y;
        this.DirTouch.x = _DirTouch.x;
        this.DirTouch.y = _DirTouch.y;
        this.Obj = obj;
    }

    CMoveInfo(){
    }

    public static void Debug(String str){
        ((Fever)CFBLib.apMain).Debug.add(str);
    }
}
