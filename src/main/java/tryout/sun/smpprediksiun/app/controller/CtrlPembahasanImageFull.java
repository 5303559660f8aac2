/*
 * Shows the current Session.user question image full size, with rotation in 90-degree steps and
 * whole-number zoom. The rotation and zoom fields hold the image's current state and are applied
 * to imgFullScreen on every click; they start at 0 and 1 for each new screen and are kept nowhere
 * else. Both the menu area and the back key return to CtrlPembahasan.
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

public class CtrlPembahasanImageFull extends Window {

    private LinearLayout divMenu;
    private ImageView imgFullScreen;
    private ImageView imgRotationLeft;
    private ImageView imgRotationRight;
    private ZoomControls zoomFullScreen;
    private float zoom = 1;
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

        // The zoom controls act at once, while the menu and rotate icons flash for 25 ms before
        // acting.
        divMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                divMenu.setBackgroundColor(color("#069ce2"));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        divMenu.setBackgroundColor(Color.TRANSPARENT);
                        controller(CtrlPembahasan.class);
                    }
                }, 25);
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
                        // Rotation accumulates without wrapping: three left turns give -270, which
                        // setRotation draws the same as 90.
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
        zoomFullScreen.setOnZoomInClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zooming in has no upper bound; each click adds 1 to both axes, so 1 becomes 2,
                // then 3.
                zoom = zoom + 1;
                imgFullScreen.setScaleX(zoom);
                imgFullScreen.setScaleY(zoom);
            }
        });
        zoomFullScreen.setOnZoomOutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zooming out never drops below 1: from 3 it goes to 2, then 1, and further clicks
                // keep it at 1.
                if (zoom >= 2) {
                    zoom = zoom - 1;
                }
                else {
                    zoom = 1;
                }
                imgFullScreen.setScaleX(zoom);
                imgFullScreen.setScaleY(zoom);
            }
        });
    }

    @Override
    protected void updateComponent() {
        super.updateComponent();

        // Reads the same question image that CtrlPembahasan showed before opening this screen.
        setImageFile(imgFullScreen, Session.user.getSoal().getQuestionImage());
    }

    @Override
    public void onBackPressed() {
        // Back goes straight to the review screen with no confirmation, unlike the review screen's
        // own back handler.
        controller(CtrlPembahasan.class);
    }
}
