/*
 * Shows the result of a finished packet held in Session.user. updateComponent scores the packet's
 * soals, then lists each answer and each key, coloring the rows that do not match. The pembahasan
 * button points Session.user at the first soal before passing CtrlPembahasan.class to controller.
 * The menu button and the back key both ask for confirmation before passing CtrlMapel.class, while
 * the divMenu strip goes to CtrlMapel without asking.
 */
package tryout.sun.smpprediksiun.app.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import tryout.sun.smpprediksiun.R;
import tryout.sun.smpprediksiun.app.model.Soal;
import tryout.sun.smpprediksiun.system.Session;
import tryout.sun.smpprediksiun.system.Window;

public class CtrlNilai extends Window {
    
    /**
     * Holds the activity itself, because inside the anonymous listeners this would refer to the
     * listener, not to the Context that showConfirm needs.
     */
    private Context context = this;
    
    private Button    btnNilaiPembahasan;
    private Button    btnNilaiMenu;
    
    private LinearLayout divMenu;
    private TextView  txtNilaiHasil;
    private TextView  txtNilaiAkhir;
    private TextView  txtNilaiAnswer;
    private TextView  txtNilaiKey;
    private TextView  txtSoalTotal;
    private TextView  txtSoalBenar;
    private TextView  txtSoalSalah;
    
    @Override
    protected void initComponent() {
        super.initComponent();
        super.view(R.layout.nilai);
        
        btnNilaiPembahasan = super.getButton(R.id.btnNilaiPembahasan);
        btnNilaiMenu = super.getButton(R.id.btnNilaiMenu);
        divMenu = super.getLinearLayout(R.id.divMenu);
        txtNilaiHasil = super.getTextView(R.id.txtNilaiHasil);
        txtNilaiAkhir = super.getTextView(R.id.txtNilaiAkhir);
        txtNilaiAnswer = super.getTextView(R.id.txtNilaiAnswer);
        txtNilaiKey = super.getTextView(R.id.txtNilaiKey);
        txtSoalTotal = super.getTextView(R.id.txtSoalTotal);
        txtSoalBenar = super.getTextView(R.id.txtSoalBenar);
        txtSoalSalah = super.getTextView(R.id.txtSoalSalah);
    }

    @Override
    protected void initEventListener() {
        super.initEventListener();
        
        divMenu.setOnClickListener( new View.OnClickListener() {
            
            public void onClick(View v) {
                
                // brief highlight before acting
                divMenu.setBackgroundColor( color( "#069ce2" ) ); // highlight immediately
                new Handler().postDelayed( new Runnable() {
                    public void run() {
                        divMenu.setBackgroundColor( Color.TRANSPARENT ); // clear highlight after delay
                        controller( CtrlMapel.class );
                    }
                }, 25 );
            
            }
        });
        
        btnNilaiMenu.setOnClickListener( new View.OnClickListener() {
            
            public void onClick(View v) {
                
                // brief highlight before acting
                btnNilaiMenu.setBackgroundColor( color( "#069ce2" ) ); // highlight immediately
                new Handler().postDelayed( new Runnable() {
                    public void run() {
                        btnNilaiMenu.setBackgroundColor( Color.TRANSPARENT ); // clear highlight after delay

                        // Only the Ya listener navigates; the Batal listener is empty, so choosing
                        // it leaves the results on screen.
                        showConfirm(context, "Menu Utama", "Kembali ke menu utama akan menghapus hasil ujian anda, yakin anda ingin kembali ke menu utama?", "Ya", "Batal",
                            /* listener for positive button */
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int which) {
                                    controller( CtrlMapel.class );
                                }
                            },
                            /* listener for negative button */
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int which) {
                                    /* cancel action */
                                }
                            }
                        );
                    }
                }, 25 );
            
            }
        });
        
        btnNilaiPembahasan.setOnClickListener( new View.OnClickListener() {
            
            public void onClick(View v) {
                
                // brief highlight before acting
                btnNilaiPembahasan.setBackgroundColor( color( "#069ce2" ) ); // highlight immediately
                new Handler().postDelayed( new Runnable() {
                    public void run() {
                        btnNilaiPembahasan.setBackgroundColor( Color.TRANSPARENT ); // clear highlight after delay
                        
                        // Resets the position to the first soal so CtrlPembahasan starts at
                        // question one. get(0) needs a packet with at least one soal, or it throws
                        // IndexOutOfBoundsException.
                        Session.user.setSoalSeq( 0 );
                        Session.user.setSoal( Session.user.getPacket().getSoals().get(0) );
                        
                        
                        controller( CtrlPembahasan.class );
                    }
                }, 25 );
            
            }
        });
        
    }

    @Override
    protected void updateComponent() {
        super.updateComponent();
        // countPoint, renderAnswer and renderKey each read Session.user.getPacket().getSoals(), so
        // a packet must be set on Session.user before this screen updates.
        countPoint();
        renderAnswer();
        renderKey();
    }
    
    /**
     * Replaces back handling with the same confirmation that btnNilaiMenu shows.
     */
    @Override
    public void onBackPressed() {   
        showConfirm(context, "Menu Utama", "Kembali ke menu utama akan menghapus hasil ujian anda, yakin anda ingin kembali ke menu utama?", "Ya", "Batal",
            /* listener for positive button */
            new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int which) {
                    controller( CtrlMapel.class );
                }
            },
            /* listener for negative button */
            new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int which) {
                    /* cancel action */
                }
            }
        );
    }
    
    private void countPoint() {
        Double nilai = 0d;
        Integer benar = 0;
        Integer salah = 0;
        Integer abstain = 0;
        
        for ( Soal soal: Session.user.getPacket().getSoals() ) {
            
            // An empty answer counts as abstain here and, since it does not equal the key, also as
            // salah below.
            if ( soal.getAnswer().equals("") ) {
                abstain++;
            }
            
            // The comparison is exact String equality, so case and spaces must match the key.
            if ( soal.getAnswer().equals(soal.getKey()) ) {
                benar++;
            } else if ( !soal.getAnswer().equals(soal.getKey()) ) {
                salah++;
            }
            
        }
        
        Integer size = Session.user.getPacket().getSoals().size();
        // Converting through Double avoids integer division. For example, 7 benar of 30 soals
        // gives 7 / 30 * 100 = 23.333.... size must not be zero, since 0 / 0 gives NaN, which new
        // BigDecimal rejects with NumberFormatException.
        nilai = ( Double.valueOf( benar.toString() ) / Double.valueOf( size.toString() ) ) * 100;
        
        
        // new BigDecimal(double) takes the exact binary value of nilai, which setScale then
        // rounds.
        BigDecimal bd = new BigDecimal(nilai);
        // Rounds to one decimal, half up: 23.333... becomes 23.3, and 2 of 3 correct (66.666...)
        // becomes 66.7.
        bd = bd.setScale(1, RoundingMode.HALF_UP);
        nilai = bd.doubleValue();
        
        txtNilaiHasil.setText(nilai.toString());
        txtNilaiAkhir.setText(nilai.toString());
        
        txtSoalTotal.setText(": "+ size.toString());
        txtSoalBenar.setText(": "+ benar.toString());
        txtSoalSalah.setText(": "+ salah.toString());
    }
    
    /**
     * Builds one HTML line per soal in the form "no. answer", white when the answer equals the key
     * and red bold otherwise. For soal 3 answered B with key C it adds <font color='#ff0000'><b>3.
     * B</b></font><br>.
     */
    private void renderAnswer() {
        
        String data = "";
        for ( Soal soal: Session.user.getPacket().getSoals() ) {
            if ( soal.getAnswer().equals(soal.getKey()) ) {
                data += "<font color='white'>"+ soal.getNo() +". "+ soal.getAnswer() +"</font><br>";
            } else {
                data += "<font color='#ff0000'><b>"+ soal.getNo() +". "+ soal.getAnswer() +"</b></font><br>";
            }
        }
        
        // Html.fromHtml turns the markup into styled text, so the font tags show as colors instead
        // of literal text.
        txtNilaiAnswer.setText( Html.fromHtml( data ) );
    }
    
    /**
     * Uses the same match test as renderAnswer but prints the key, so each key row takes the same
     * color as the answer row for the same soal.
     */
    private void renderKey() {
        
        String data = "";
        for ( Soal soal: Session.user.getPacket().getSoals() ) {
            if ( soal.getAnswer().equals(soal.getKey()) ) {
                data += "<font color='white'>"+ soal.getNo() +". "+ soal.getKey() +"</font><br>";
            } else {
                data += "<font color='#ff0000'><b>"+ soal.getNo() +". "+ soal.getKey() +"</b></font><br>";
            }
        }
        
        txtNilaiKey.setText( Html.fromHtml( data ) );
    }
    
    
}
