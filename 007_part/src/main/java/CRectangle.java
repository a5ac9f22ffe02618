/**
 * Axis-aligned rectangle from LeftTop and WidthHeight, tagged RECTANGLE. ifTouch accepts points in
 * the box grown by 3 on every side; ifInRect shrinks left, right and bottom by 3 but grows the top
 * by 3, e.g. LeftTop (0,0), size (12,12) accepts x 3..9, y −3..9.
 */
class CRectangle extends CObject{
    CVector LeftTop = new  CVector();
    CVector WidthHeight = new CVector();

    CRectangle(){
        this(new CVector(),new CVector());
    }

    CRectangle(CVector _LeftTop, CVector _WidthHeight){
        this.LeftTop = CVector.equal(_LeftTop);
        this.WidthHeight = CVector.equal(_WidthHeight);
        this.Kind = RECTANGLE;
    }

    protected boolean ifInRect(CVector pos) {
        double e = 3;
        if(pos.x < this.LeftTop.x + e
                        || this.LeftTop.x + this.WidthHeight.x - e < pos.x
                        ||  pos.y < this.LeftTop.y - e
                        || this.LeftTop.y + this.WidthHeight.y - e < pos.y
        ) return false;

        return true;
    }

    protected boolean ifTouch(CVector pos) {
        double e = 3;
        if(pos.x < this.LeftTop.x - e
                        || this.LeftTop.x + this.WidthHeight.x + e < pos.x
                        ||  pos.y < this.LeftTop.y - e
                        || this.LeftTop.y + this.WidthHeight.y + e < pos.y
        ) return false;

        return true;
    }

}
