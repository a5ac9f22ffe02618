/**
 * A single playing card held as a suit mark and a number value.
 */
class CCard {
    public int Mark;
    public int Num;

    public CCard(){        
    }
    public CCard(int m, int n) {
        Mark = m;
        Num = n;
    }
}
