/*
 * Shows the mapel menu, loads the mapel data into Session and routes taps to other controllers.
 * updateComponent fills Session.mapels through BoMapel and gives Session.user a new User. Each of
 * the four mapel buttons then calls doSelectMapel with a fixed id. That method looks the Mapel up
 * in Session.mapels, stores it on Session.user and passes CtrlPaket.class to controller. Every tap
 * flashes the touched view and acts 25 ms later through a Handler; the close icon ends the app's
 * process and the info icon passes CtrlAbout.class to controller.
 */
package tryout.sun.smpprediksiun.app.controller;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import tryout.sun.smpprediksiun.R;
import tryout.sun.smpprediksiun.app.bo.BoMapel;
import tryout.sun.smpprediksiun.app.model.Mapel;
import tryout.sun.smpprediksiun.app.model.User;
import tryout.sun.smpprediksiun.system.Session;
import tryout.sun.smpprediksiun.system.Window;

public class CtrlMapel extends Window {
    
    private ImageView imgClose;
    private ImageView imgInfo;
    
    private LinearLayout divMenu;
    private LinearLayout btnMapelA;
    private LinearLayout btnMapelB;
    private LinearLayout btnMapelC;
    private LinearLayout btnMapelE;
    
    /**
     * Created with the controller; its init opens the database only when updateComponent runs.
     */
    private BoMapel boMapel = new BoMapel();
    
    @Override
    protected void initComponent() {
        super.initComponent();
        super.view(R.layout.mapel);
        
        btnMapelA = super.getLinearLayout(R.id.btnMapelA);
        btnMapelB = super.getLinearLayout(R.id.btnMapelB);
        btnMapelC = super.getLinearLayout(R.id.btnMapelC);
        btnMapelE = super.getLinearLayout(R.id.btnMapelE);
        divMenu   = super.getLinearLayout(R.id.divMenu);
        imgClose  = super.getImageView(R.id.imgClose);
        imgInfo   = super.getImageView(R.id.imgInfo);
    }
    
    @Override
    protected void initEventListener() {
        super.initEventListener();
        
        divMenu.setOnClickListener( new View.OnClickListener() {
            
            public void onClick(View v) {
                
                // brief highlight before acting
                divMenu.setBackgroundColor( color( "#069ce2" ) ); // highlight immediately
                // The Handler is created on the UI thread in onClick, so the delayed Runnable runs
                // there after 25 ms, once the highlight has had a chance to show.
                new Handler().postDelayed( new Runnable() {
                    public void run() {
                        divMenu.setBackgroundColor( Color.TRANSPARENT ); // clear highlight after delay
                        // Passes CtrlMapel.class, the class of this screen itself.
                        controller( CtrlMapel.class );
                    }
                }, 25 );
            
            }
        });
        
        imgClose.setOnClickListener( new View.OnClickListener() {
            
            public void onClick(View v) {
                
                // brief highlight before acting
                imgClose.setBackgroundColor( color( "#069ce2" ) ); // highlight immediately
                new Handler().postDelayed( new Runnable() {
                    public void run() {
                        imgClose.setBackgroundColor( Color.TRANSPARENT ); // clear highlight after delay
                        // killProcess on the app's own pid ends the process, taking the whole app
                        // down rather than only this screen.
                        android.os.Process.killProcess( android.os.Process.myPid() );
                        System.exit(0);
                        System.exit(1);
                        System.exit(2);
                    }
                }, 25 );
            
            }
        });
        
        imgInfo.setOnClickListener( new View.OnClickListener() {

            public void onClick(View v) {
                
                // brief highlight before acting
                imgInfo.setBackgroundColor( color( "#045980" ) ); // highlight immediately
                new Handler().postDelayed( new Runnable() {
                    public void run() {
                        imgInfo.setBackgroundColor( Color.TRANSPARENT ); // clear highlight after delay
                        controller( CtrlAbout.class );
                    }
                }, 25 );
                
            }
            
        });
        
        btnMapelA.setOnClickListener( new View.OnClickListener() {
            
            public void onClick(View v) {
                
                // brief highlight before acting
                btnMapelA.setBackgroundColor( color( "#f8ad57" ) ); // highlight immediately
                new Handler().postDelayed( new Runnable() {
                    public void run() {
                        btnMapelA.setBackgroundColor( Color.TRANSPARENT ); // clear highlight after delay
                        // Button A maps to mapel id 1; the id must match an id value in tb_mapel,
                        // or doSelectMapel does nothing.
                        doSelectMapel( 1 );
                    }
                }, 25 );
            
            }
        });
        
        btnMapelB.setOnClickListener( new View.OnClickListener() {
            
            public void onClick(View v) {
                
                // brief highlight before acting
                btnMapelB.setBackgroundColor( color( "#f8ad57" ) ); // highlight immediately
                new Handler().postDelayed( new Runnable() {
                    public void run() {
                        btnMapelB.setBackgroundColor( Color.TRANSPARENT ); // clear highlight after delay
                        doSelectMapel( 2 );
                    }
                }, 25 );
            
            }
        });
        
        btnMapelC.setOnClickListener( new View.OnClickListener() {
            
            public void onClick(View v) {
                
                // brief highlight before acting
                btnMapelC.setBackgroundColor( color( "#f8ad57" ) ); // highlight immediately
                new Handler().postDelayed( new Runnable() {
                    public void run() {
                        btnMapelC.setBackgroundColor( Color.TRANSPARENT ); // clear highlight after delay
                        doSelectMapel( 3 );
                    }
                }, 25 );
            
            }
        });
        
        btnMapelE.setOnClickListener( new View.OnClickListener() {
            
            public void onClick(View v) {
                
                // brief highlight before acting
                btnMapelE.setBackgroundColor( color( "#f8ad57" ) ); // highlight immediately
                new Handler().postDelayed( new Runnable() {
                    public void run() {
                        btnMapelE.setBackgroundColor( Color.TRANSPARENT ); // clear highlight after delay
                        // Button E maps to id 4, so the ids follow button order A, B, C, E rather
                        // than letter position.
                        doSelectMapel( 4 );
                    }
                }, 25 );
            
            }
        });
        
    }
    
    @Override
    protected void updateComponent() {
        super.updateComponent();
        Session.mapels = new ArrayList<Mapel>();
        // Replaces the list with a fresh load of every mapel, packet and soal from the database
        // each time updateComponent runs.
        Session.mapels = this.boMapel.init( getContext() );
        
        // A new User replaces any earlier one, so a mapel picked in an earlier round does not
        // carry over.
        Session.user = new User();
    }
    
    
    /**
     * Relies on updateComponent having filled Session.mapels and Session.user first. If no Mapel
     * has the id, the tap leaves the screen unchanged.
     */
    private void doSelectMapel( Integer id ) {
        Mapel mapel = getMapel(id);
        if ( mapel != null ) {
            Session.user.setMapel(mapel);
            controller( CtrlPaket.class );
        }
    }
    
    /**
     * Linear search over Session.mapels that returns the first Mapel whose id equals the argument,
     * or null when none does. equals compares values, not Integer object identity.
     */
    private Mapel getMapel( Integer id ) {
        Mapel result = null;
        for ( Mapel mapel: Session.mapels ) {
            if ( mapel.getId().equals(id) ) {
                result = mapel;
                break;
            }
        }
        return result;
    }
    
}
