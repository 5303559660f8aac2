/*
 * Shows the current question's image full screen, with zoom and rotation buttons and a way back to
 * CtrlSoal. Zoom changes the scale in whole steps that never go below 1, and rotation changes in
 * 90-degree steps. Both values live in fields of this screen and are applied straight to the image
 * view. Each time this screen opens, they start again at scale 1 and no rotation. The image comes
 * from the same Soal in Session.user that CtrlSoal is showing.
 */
package tryout.sun.smpprediksiun.app.controller;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ZoomControls;

import tryout.sun.smpprediksiun.R;
import tryout.sun.smpprediksiun.system.Session;
import tryout.sun.smpprediksiun.system.Window;

public class CtrlSoalImageFull extends Window {

    private ImageView imgFullScreen;
    private ZoomControls zoomFullScreen;
    private LinearLayout divMenu;
    private ImageView imgRotationLeft;
    private ImageView imgRotationRight;

    /**
     * Whole-number scale factor applied to both axes. The zoom-out listener keeps it at 1 or
     * above.
     */
    private float zoom = 1;
    /**
     * Rotation in degrees. It builds up with each tap and is never wrapped into 0 to 359.
     */
    private float rotation = 0;

    @Override
    protected void initComponent() {
        super.initComponent();
        view(R.layout.soalimagefull);
        divMenu = getLinearLayout(R.id.divMenu);
        imgFullScreen = getImageView(R.id.imgFullScreen);
        imgRotationLeft = getImageView(R.id.imgRotationLeft);
        imgRotationRight = getImageView(R.id.imgRotationRight);
        zoomFullScreen = getZoomControls(R.id.zoomFullScreen);
    }

    @Override
    protected void initEventListener() {
        super.initEventListener();
        // Tapping the menu area returns to the question screen after the same 25 ms highlight
        // flash used elsewhere.
        divMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                divMenu.setBackgroundColor(color("#069ce2"));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        divMenu.setBackgroundColor(Color.TRANSPARENT);
                        controller(CtrlSoal.class);
                    }
                }, 25);
            }
        });
        zoomFullScreen.setOnZoomInClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zoom-in has no upper bound, so taps go 1, 2, 3 and on.
                zoom += 1;
                imgFullScreen.setScaleX(zoom);
                imgFullScreen.setScaleY(zoom);
            }
        });
        zoomFullScreen.setOnZoomOutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zoom-out steps down by one but stops at 1. For example, 3 becomes 2, then 1, and
                // further taps leave it at 1.
                if (zoom >= 2) {
                    zoom = zoom - 1;
                } else {
                    zoom = 1;
                }
                imgFullScreen.setScaleX(zoom);
                imgFullScreen.setScaleY(zoom);
            }
        });
        imgRotationLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgRotationLeft.setBackgroundColor(color("#069ce2"));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imgRotationLeft.setBackgroundColor(Color.TRANSPARENT);
                        // Left subtracts 90 and right adds 90, so one left tap gives -90, which
                        // looks the same as three right taps at 270.
                        rotation = rotation - 90;
                        imgFullScreen.setRotation(rotation);
                    }
                }, 25);
            }
        });
        imgRotationRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgRotationRight.setBackgroundColor(color("#069ce2"));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imgRotationRight.setBackgroundColor(Color.TRANSPARENT);
                        rotation = rotation + 90;
                        imgFullScreen.setRotation(rotation);
                    }
                }, 25);
            }
        });
    }

    @Override
    protected void updateComponent() {
        super.updateComponent();
        // The image is loaded here rather than in initComponent, from the current Soal's
        // QuestionImage value.
        setImageFile(imgFullScreen, Session.user.getSoal().getQuestionImage());
    }

    @Override
    public void onBackPressed() {
        // Back always goes to CtrlSoal through controller, so the question screen is shown again.
        controller(CtrlSoal.class);
    }

}
