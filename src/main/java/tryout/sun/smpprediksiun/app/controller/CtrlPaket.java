/*
 * Shows the details of a randomly chosen packet for the subject held in Session.user and starts
 * the timed test from it. updateComponent clears every stored answer in the subject's packets,
 * picks one packet at random and stores it with its first question in Session.user, then fills the
 * labels. The start button later reads that packet's time to set the session's begin and end dates
 * before opening CtrlSoal. The listeners use views looked up in initComponent, so that method must
 * run before initEventListener.
 */
package tryout.sun.smpprediksiun.app.controller;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.Random;

import tryout.sun.smpprediksiun.R;
import tryout.sun.smpprediksiun.app.model.Packet;
import tryout.sun.smpprediksiun.app.model.Soal;
import tryout.sun.smpprediksiun.system.Session;
import tryout.sun.smpprediksiun.system.Window;

public class CtrlPaket extends Window {

    private Button btnPaketStart;
    private LinearLayout divMenu;
    private TextView txtPaketSoalSize;
    private TextView txtPaketTime;
    private TextView txtPaketMapel;

    @Override
    protected void initComponent() {
        super.initComponent();

        view(R.layout.paket);

        btnPaketStart = getButton(R.id.btnPaketStart);
        divMenu = getLinearLayout(R.id.divMenu);

        txtPaketSoalSize = getTextView(R.id.txtPaketSoalSize);
        txtPaketTime = getTextView(R.id.txtPaketTime);
        txtPaketMapel = getTextView(R.id.txtPaketMapel);
    }

    @Override
    protected void initEventListener() {
        super.initEventListener();

        divMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                divMenu.setBackgroundColor(color("#069ce2"));
                // The 25 ms delay lets the pressed colour show before it is reset and the next
                // screen opens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        divMenu.setBackgroundColor(Color.TRANSPARENT);
                        controller(CtrlMapel.class);
                    }
                }, 25);
            }
        });
        btnPaketStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnPaketStart.setBackgroundColor(color("#f8ad57"));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnPaketStart.setBackgroundColor(Color.parseColor("#ff8800"));
                        Session.user.setDateBegin(getStartTime(new Date()));
                        // The end date is derived from a fresh start time and the packet's time
                        // value, which the label shows as minutes.
                        Session.user.setDateEnd(getNextMinute(getStartTime(new Date()), Session.user.getPacket().getTime()));
                        controller(CtrlSoal.class);
                    }
                }, 25);
            }
        });
    }

    @Override
    protected void updateComponent() {
        super.updateComponent();

        // Answers are wiped across all packets of the subject, not only the one about to be
        // picked, so no earlier attempt carries over into the new one.
        resetAnswerPacket();
        Random rand = new Random();
        // nextInt throws if the subject has no packets; with three packets it returns 0, 1 or 2.
        Packet packet = Session.user.getMapel().getPackets().get(
                rand.nextInt(Session.user.getMapel().getPackets().size()));

        Session.user.setPacket(packet);
        // Assumes the packet has at least one question; get(0) throws on an empty list.
        Session.user.setSoal(packet.getSoals().get(0));

        txtPaketSoalSize.setText(": " + Session.user.getPacket().getSoals().size());
        txtPaketTime.setText(": " + Session.user.getPacket().getTime() + " menit");
        txtPaketMapel.setText(Session.user.getMapel().getName().toUpperCase());
    }

    private void resetAnswerPacket() {
        for (Packet packet: Session.user.getMapel().getPackets()) {
            for (Soal soal: packet.getSoals()) {
                soal.setAnswer("");
            }
        }
    }
}
