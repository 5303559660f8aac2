/*
 * Base Activity for the app's screens. onCreate runs three overridable steps in a fixed order, and
 * the class offers typed view lookups, screen switching that finishes the old screen, confirm
 * dialogs, asset images and the date arithmetic behind a question screen's clock. The clock
 * helpers combine as getTime(getNextSecond(getStartTime(now), elapsed)): the elapsed seconds are
 * added to a midnight and shown as HH:mm:ss.
 */
package tryout.sun.smpprediksiun.system;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ZoomControls;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Base of every screen. On create it builds the screen in three steps that each controller
 * overrides: initComponent, initEventListener, updateComponent.
 */
public class Window extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before the steps, since they set content views and look views
        // up.
        super.onCreate(savedInstanceState);
        // Listeners are attached after the views exist, and updateComponent fills them last, so a
        // subclass step can rely on the ones before it.
        initComponent();
        initEventListener();
        updateComponent();
    }

    protected void initComponent() {
    }

    protected void initEventListener() {
    }

    protected void updateComponent() {
    }

    protected void view(int layout) {
        setContentView(layout);
    }

    protected Context getContext() {
        return this;
    }

    /**
     * findViewById is generic, so each getter fixes the type. A wrong view type for that id fails
     * with ClassCastException at the call site.
     */
    protected LinearLayout getLinearLayout(int id) {
        return findViewById(id);
    }

    protected ImageView getImageView(int id) {
        return findViewById(id);
    }

    protected Button getButton(int id) {
        return findViewById(id);
    }

    protected TextView getTextView(int id) {
        return findViewById(id);
    }

    protected RadioButton getRadioButton(int id) {
        return findViewById(id);
    }

    protected ZoomControls getZoomControls(int id) {
        return findViewById(id);
    }

    /**
     * Color.parseColor accepts forms like "#RRGGBB" and throws IllegalArgumentException on an
     * unknown string.
     */
    protected int color(String rgb) {
        return Color.parseColor(rgb);
    }

    /**
     * Opens that screen and closes this one, so only the current screen lives.
     */
    protected void controller(Class<?> screen) {
        startActivity(new Intent(this, screen));
        finish();
    }

    protected void controllerNoAnimation(Class<?> screen) {
        // Same as controller, with the flag that suppresses the transition animation on the new
        // screen.
        startActivity(new Intent(this, screen).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        finish();
    }

    protected void showConfirm(Context context, String title, String message, String ok,
            DialogInterface.OnClickListener okListener) {
        // Passing null as the negative text leaves only one button: the time-up dialog in the
        // tests has its negative button GONE.
        showConfirm(context, title, message, ok, null, okListener, null);
    }

    /**
     * The buttons are the only way out. The clock of a question screen keeps ticking while its
     * image is open full screen and may still ask; a screen that is finishing shows nothing.
     */
    protected void showConfirm(Context context, String title, String message, String yes, String no,
            DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
        // Without this check, showing a dialog on a finishing activity can fail because its window
        // is going away.
        if (!isFinishing()) {
            new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                    .setPositiveButton(yes, yesListener).setNegativeButton(no, noListener).show();
        }
    }

    /**
     * Shows the image file of that name from the app's assets.
     */
    protected void setImageFile(ImageView imageView, String name) {
        // try-with-resources closes the asset stream after decoding. A missing file is only
        // logged, and the view keeps whatever it showed before.
        try (InputStream in = getAssets().open(name)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            Log.e("Window", "no image " + name, e);
        }
    }

    /**
     * That date at 00:00:00: the question screen's clock reads the time spent from there.
     */
    protected Date getStartTime(Date date) {
        // Uses the default time zone, the same one SimpleDateFormat in getTime uses, so midnight
        // formats as 00:00:00.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    protected Date getNextMinute(Date date, Integer minutes) {
        // The Integer is unboxed, so null throws NullPointerException. Multiplying by a long keeps
        // large values from int overflow: 15 gives 900000 ms.
        return new Date(date.getTime() + minutes * 60000L);
    }

    protected Date getNextSecond(Date date, int seconds) {
        // Adding 61 seconds to a midnight and passing the result to getTime gives "00:01:01".
        return new Date(date.getTime() + seconds * 1000L);
    }

    protected String getTime(Date date) {
        // HH is 24-hour, so elapsed time past 24 hours wraps back to 00. A new formatter is built
        // on every call, so no formatter is shared.
        return new SimpleDateFormat("HH:mm:ss").format(date);
    }
}
