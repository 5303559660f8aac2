/*
 * Shows the about layout; when divMenu is tapped it flashes the strip and then passes
 * CtrlMapel.class to controller.
 */
package tryout.sun.smpprediksiun.app.controller;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import tryout.sun.smpprediksiun.R;
import tryout.sun.smpprediksiun.system.Window;

public class CtrlAbout extends Window {
    
    private LinearLayout divMenu;
    
    @Override
    protected void initComponent() {
        super.initComponent();
        super.view(R.layout.about);
        
        divMenu = super.getLinearLayout(R.id.divMenu);
    }

    @Override
    protected void initEventListener() {
        super.initEventListener();
        
        divMenu.setOnClickListener( new View.OnClickListener() {
        
            public void onClick(View v) {
                
                // brief highlight before acting
                divMenu.setBackgroundColor( color( "#069ce2" ) ); // highlight immediately
                // Handler() binds to the UI thread running onClick, so the Runnable runs there 25
                // ms later. This gives the highlight color a chance to be drawn before the
                // background is reset and controller is called.
                new Handler().postDelayed( new Runnable() {
                    public void run() {
                        divMenu.setBackgroundColor( Color.TRANSPARENT ); // clear highlight after delay
                        controller( CtrlMapel.class );
                    }
                }, 25 );
            
            }
        });
    }
    
}
