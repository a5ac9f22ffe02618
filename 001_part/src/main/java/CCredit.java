/*
 * Issues credit passwords and reads them back for the password screen. start shows a password
 * built from the current credit by getPass, which packs a digit string, rotates it with suffle and
 * writes it in the base-34 alphabet N34. end reads the typed text through encodePass, which undoes
 * each step, checks the embedded issue date with ifPassError and pulls out the value with
 * cutHeader. IfError holds the outcome of the last end call for the caller. start must run before
 * end, because end reads and removes the text fields that start creates.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.TextField;
import java.awt.event.ActionListener;
import java.util.Calendar;

class CCredit {
    private Applet  apMain;
    public TextField txtOutPass = null;
    public TextField txtInPass = null;
    private final int MAX_LENGTH = 16;

    /**
     * Decimal digits of the password before packing. Index k reaches 7 plus the value's digit
     * count, so the 17 slots fit values of up to nine digits.
     */
    private int[] iPass = new int[MAX_LENGTH+1];
    /**
     * Base-34 alphabet: a character's index is its digit value, both in From10To34 and in
     * From34To10.
     */
    private final String N34 = "123456789ABCDEFGHIJKLMNPQRSTUVWXYZ";
    /**
     * Days after the issue date during which ifPassError still accepts a password.
     */
    private final int MAX_DAY = 3;
    public  boolean IfError;
    /**
     * Shuffle count, written as the leading digit of every password from this instance.
     */
    private int Roll;

    public  Button btnCredit;

    CCredit(Applet Ap) {
        // Roll is 2 to 9, so the leading digit is never zero and the packed number keeps its digit
        // count when it is turned back into a string.
        Roll = (int)((Math.random()*8)+2);

        btnCredit= new Button("CR");

        apMain = Ap;

        btnCredit.setBounds(0,225,20,15);
        apMain.add(btnCredit);
        // The applet must implement ActionListener, or this cast fails.
        btnCredit.addActionListener((ActionListener)apMain);
    }

    // Digits: shuffle count, issue date (YYMMDD), value length, value; then shuffled and written in base 34
    private String getPass(long iValue) {
        String sPass;
        Calendar cal = Calendar.getInstance();
        int NowYY, NowMM, Nowdd, NumLenth;
        long rest;
        int i;
        NowYY = cal.get(Calendar.YEAR);
        NowMM = cal.get(Calendar.MONTH) + 1;
        Nowdd = cal.get(Calendar.DATE);
        NumLenth = String.valueOf(iValue).length();
        int k = 0;
        iPass[k] = Roll;
        k++;
        iPass[k] = NowYY%100/10; k++;
        iPass[k] = NowYY%100%10; k++;
        iPass[k] = NowMM/10    ; k++;
        iPass[k] = NowMM%10    ; k++;
        iPass[k] = Nowdd/10    ; k++;
        iPass[k] = Nowdd%10    ; k++;
        iPass[k] = NumLenth    ;
        rest = iValue;
        // k moves to the value's last slot, and the loop fills digits backwards from there, so the
        // most significant digit lands in slot 8. Example: 50 gives iPass[7]=2, iPass[8]=5,
        // iPass[9]=0 and k=9.
        k += NumLenth;
        for (i=1;i<=NumLenth;i++){
            iPass[k+1-i] = (int)(rest%10);
            rest = (int)(rest/10);
        }
        long Result=0;
        long Connet=1;
        // Reads slots 0..k as one decimal number, with iPass[0] as its leading digit.
        for (i=0;i<=k;i++){
            Result += Connet*(iPass[k-i]);
            Connet *= 10;
        }
        // The count comes from slot 0, which suffle never moves, so suffleRev can read it back
        // from the first digit.
        Result = suffle(Result, iPass[0]);
        sPass = From10To34(Result);
        return sPass;
    }

    /**
     * Keeps the first digit and moves the last digit into second place, Times times. Example: 4123
     * rotated once gives 4312.
     */
    private long suffle(long Value, int Times) {
        String go;
        int Leng;
        int i;
        go = String.valueOf(Value);
        Leng = go.length();
        for (i=1;i<=Times;i++){
            go = go.substring(0,1)+go.substring(Leng-1,Leng)+go.substring(1,Leng-1);
        }

        return new Long(go).longValue();
    }

    /**
     * Reverses suffle. The first digit gives the count, and each pass moves the second digit to
     * the end, so 4312 once gives 4123.
     */
    private long suffleRev(String go) {
        int Leng, Times;
        int i;
        Leng = go.length();

        Times = new Integer(go.substring(0,1)).intValue();
        for (i=1;i<=Times;i++){
            go = go.substring(0,1)+
                 go.substring(2)+
                 go.substring(1,2);
        }
        return (new Long(go).longValue());
    }
    /**
     * Writes the least significant digit first. For example, 100 gives index 32 and then index 2,
     * which is "Y3". Because of the do loop, zero still yields one character.
     */
    private String From10To34(long iValue) {

        String rtn = "";
        boolean Status = false;
        int dc = 0;
        do {
            dc = (int)(iValue%34);
            rtn += N34.substring(dc,dc+1);
            iValue = iValue/34;
            if (iValue == 0) {
                Status = true;
            }
        } while (!Status);
        return rtn;
    }

    /**
     * Gives -1 for a character outside N34, which encodePass treats as an error.
     */
    private int From34To10(String sByte) {
        int rtn = 0;
        rtn = N34.indexOf(sByte);
        return rtn;
    }

    /**
     * Returns the decimal digits from index Start to Sentan inclusive, and throws when the number
     * has too few digits.
     */
    private long subValue(long Value, int Start, int Sentan) {
        String go;
        long Result;

        go = String.valueOf(Value).substring(Start,Sentan+1);
        Result = new Long(go).longValue();

        return Result;
    }
    /**
     * True when the number is too short to hold the shuffle digit, YYMMDD and a length, when the
     * month or day is out of range, or when now is before the issue date or more than MAX_DAY days
     * after it.
     */
    private boolean ifPassError(long Value) {
        Calendar PassDate = Calendar.getInstance();
        Calendar NowDate  = Calendar.getInstance();

        int PassYY, NowYY;
        int PassMM;
        int Passdd;

        if (Value < 10000000) {
            return true;
        }
        PassYY = (int)(subValue(Value, 1,2));
        PassMM = (int)(subValue(Value, 3,4));
        Passdd = (int)(subValue(Value, 5,6));

        if (PassMM < 1 || 12 < PassMM
         || Passdd < 1 || 31 < Passdd) {
            return true;
        }
        // The two-digit year is placed in the current century.
        NowYY = NowDate.get(Calendar.YEAR)/100*100;
        NowYY = NowYY + PassYY;

        // Calendar is lenient by default, so a day past the month's end, or the day plus MAX_DAY,
        // rolls into the next month.
        PassDate.set(NowYY, PassMM-1, Passdd);
        if (NowDate.before(PassDate)){
            return true;
        }
        PassDate.set(NowYY, PassMM-1, Passdd+MAX_DAY);
        if (NowDate.after(PassDate)){
            return true;
        }
        return false;
    }

    private long cutHeader(long Value) {
        int Length;
        long Result;

        // Digit 7 gives the value's length and digits 8 onward hold the value. If the length
        // points past the end, subValue throws and the result is 0.
        Length = (int)(subValue(Value, 7,7));
        try {
            Result = subValue(Value, 8,8-1+Length);
        } catch (Exception e) {
            Result = 0;
        }
        return Result;
    }

    /**
     * Decodes typed text by reading base-34 digits least significant first, then applying
     * suffleRev, then the date check. On any failure it sets IfError and returns 0; otherwise it
     * returns the embedded value.
     */
    private long encodePass(String Value) {
        int Length ;
        int i;
        long I10K;
        long Digit;
        long Num;
        long Result;

        Length = Value.length();
        I10K = 1;
        Num = 0;
        for (i=1;i<=Length;i++){
            Digit = From34To10(Value.substring(i-1,i));
            if (Digit == -1) {
                IfError = true;
                return 0;
            }
            Num += I10K*Digit;
            I10K *= 34;
        }
        Result = suffleRev(String.valueOf(Num));

        IfError = ifPassError(Result);
        if (IfError) {
            return 0;
        }else{
            return cutHeader(Result);
        }
    }



    /**
     * Paints a dark band for the input field at the top and a light band for the output field
     * below, matching the positions set in start.
     */
    void draw(Graphics g) {
        g.setColor(new Color(128,128,128));
        g.fillRect(0, 0, 320, 120);
        g.setColor(new Color(192,192,192));
        g.fillRect(0, 120, 320, 240);
        g.setFont(new Font("Dialog",Font.PLAIN, 12));
        g.setColor(Color.black);
        g.drawString("\u30d1\u30b9\u30ef\u30fc\u30c9", 15,150);
        g.drawString("\u3053\u306e\u30d1\u30b9\u30ef\u30fc\u30c9\u306f\u3069\u306e\u30e1\u30c0"+
                     "\u30eb\u30b2\u30fc\u30e0\u3067\u3082\u5229\u7528\u3067\u304d"+
                     "\u307e\u3059\u3002", 15,180);
        g.drawString("\u6709\u52b9\u671f\u9650\u306f\uff13\u65e5\u9593\u3067\u3059\uff08"+
                     "\u518d\u767a\u884c\u306b\u3088\u308b\u5ef6\u9577\u53ef\uff09"+
                     "\u3002", 15,200);
        g.setColor(Color.white);
        g.drawString("\u5165\u529b :", 15, 30);
        g.drawString("\u30d1\u30b9\u30ef\u30fc\u30c9\u5165\u529b\u3067\u8a18\u9332\u3057\u305f"+
                     "\u30af\u30ec\u30b8\u30c3\u30c8\u304c\u4f7f\u3048\u307e\u3059\u3002", 15,70);
        g.drawString("\u5165\u529b\u5f8c\u306f\u3001\u30ad\u30fc\u30dc\u30fc\u30c9\u306e"+
                     "ENTER"+
                     "\u30ad\u30fc\u3092\u62bc\u3059\u304b\u3001", 15,90);
        g.drawString("\u5de6\u4e0b\u306eCR\u30dc\u30bf\u30f3"+
                     "\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u4e0b\u3055\u3044\u3002", 15,110);

        CFBLib.drawCopyright(g);
    }


    /**
     * Shows the password for iPoint beside an empty input field, creating fresh fields when end
     * has cleared them. Enter in the input field raises an action on the applet.
     */
    void start(long iPoint) {
        IfError = false;
            if (txtOutPass == null) {
                txtOutPass     = new TextField();
            }
            txtOutPass.setText("");
            CFBLib.setComponent(txtOutPass    , 100 ,130,200,30,Color.black,Color.white, new Font("Monospaced", Font.PLAIN, 20));
            txtOutPass.setText(getPass(iPoint));
            if (txtInPass == null) {
                txtInPass     = new TextField();
            }
            txtInPass.setText("");
            CFBLib.setComponent(txtInPass    , 100 ,10,200,30,Color.black,Color.white, new Font("Monospaced", Font.PLAIN, 20));
            txtInPass.addActionListener((ActionListener)apMain);
            txtInPass.requestFocus();
    }

    /**
     * An empty entry sets IfError and returns 0 without decoding. Both fields are removed and
     * nulled, so the next start builds new ones and never adds a listener twice to the same field.
     */
    long end() {
        long Result;

        IfError = false;
        if (txtInPass.getText().length() < 1) {
            Result = 0;
            IfError = true;
        } else {
            Result = encodePass(txtInPass.getText());
        }

        apMain.remove(txtOutPass);
        apMain.remove(txtInPass);
            txtOutPass     = null;
            txtInPass      = null;

        return Result;
    }
}
