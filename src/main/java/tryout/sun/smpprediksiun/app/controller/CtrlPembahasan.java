/*
 * Shows a review of one answered question from the packet in Session.user, marking the correct
 * choice and the user's choice, with a strip of numbered tiles for jumping between questions.
 * Navigation never changes the screen in place: each move stores the new question and its index
 * (soalSeq) in Session.user and reopens CtrlPembahasan, whose initComponent and updateComponent
 * then read that state, so soal and soalSeq must stay in step. Other buttons lead to the score
 * screen (CtrlNilai), the full-size image (CtrlPembahasanImageFull) or, after confirmation, the
 * subject menu (CtrlMapel).
 */
package tryout.sun.smpprediksiun.app.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import tryout.sun.smpprediksiun.R;
import tryout.sun.smpprediksiun.app.model.Soal;
import tryout.sun.smpprediksiun.system.Session;
import tryout.sun.smpprediksiun.system.Window;

public class CtrlPembahasan extends Window {

    private Button btnSoalSave;
    private Button btnSoalFinish;
    private TextView txtSoalId;
    private TextView txtSoalQuestion;
    private TextView txtSoalQuestion1;
    private TextView txtSoalKeyA;
    private TextView txtSoalKeyB;
    private TextView txtSoalKeyC;
    private TextView txtSoalKeyD;
    private RadioButton rdbSoalAnswerA;
    private RadioButton rdbSoalAnswerB;
    private RadioButton rdbSoalAnswerC;
    private RadioButton rdbSoalAnswerD;
    private LinearLayout divSoalPages;
    private LinearLayout divSoalBack;
    private LinearLayout divSoalNext;
    private ImageView imgSoalQuestion;
    /**
     * Holds the activity for the confirm dialog in onBackPressed.
     */
    private Context context = this;

    @Override
    protected void initComponent() {
        super.initComponent();

        // A question with a non-empty image name gets the image layout; only then is
        // imgSoalQuestion assigned, so any use of it must sit behind the same check, as in
        // doUpdateComponent.
        if (!Session.user.getSoal().getQuestionImage().equals("")) {
            view(R.layout.pembahasanimage);
            imgSoalQuestion = getImageView(R.id.imgSoalQuestion);
        } else {
            view(R.layout.pembahasan);
        }

        // The remaining ids are looked up in whichever layout was chosen, so both layouts are
        // expected to provide each of them.
        btnSoalSave = getButton(R.id.btnSoalSave);
        btnSoalFinish = getButton(R.id.btnSoalFinish);

        txtSoalId = getTextView(R.id.txtSoalId);
        txtSoalQuestion = getTextView(R.id.txtSoalQuestion);
        txtSoalQuestion1 = getTextView(R.id.txtSoalQuestion1);
        txtSoalKeyA = getTextView(R.id.txtSoalKeyA);
        txtSoalKeyB = getTextView(R.id.txtSoalKeyB);
        txtSoalKeyC = getTextView(R.id.txtSoalKeyC);
        txtSoalKeyD = getTextView(R.id.txtSoalKeyD);
        rdbSoalAnswerA = getRadioButton(R.id.rdbSoalAnswerA);
        rdbSoalAnswerB = getRadioButton(R.id.rdbSoalAnswerB);
        rdbSoalAnswerC = getRadioButton(R.id.rdbSoalAnswerC);
        rdbSoalAnswerD = getRadioButton(R.id.rdbSoalAnswerD);

        divSoalPages = getLinearLayout(R.id.divSoalPages);
        divSoalBack = getLinearLayout(R.id.divSoalBack);
        divSoalNext = getLinearLayout(R.id.divSoalNext);
    }

    @Override
    protected void initEventListener() {
        super.initEventListener();

        // Each listener below flashes a colour, then after 25 ms restores it and acts, so the
        // press is visible before navigation.
        btnSoalSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSoalSave.setBackgroundColor(color("#f8ad57"));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnSoalSave.setBackgroundColor(Color.parseColor("#ff8800"));
                        // This button only moves on: to the next question, or to the score screen
                        // after the last one.
                        doNextOrGrade();
                    }
                }, 25);
            }
        });
        btnSoalFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSoalFinish.setBackgroundColor(color("#f8ad57"));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnSoalFinish.setBackgroundColor(Color.parseColor("#ff8800"));
                        // Finishing skips any remaining questions and goes straight to the score
                        // screen.
                        controller(CtrlNilai.class);
                    }
                }, 25);
            }
        });
        divSoalBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                divSoalBack.setBackgroundColor(color("#069ce2"));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        divSoalBack.setBackgroundColor(Color.TRANSPARENT);
                        doBack();
                    }
                }, 25);
            }
        });
        divSoalNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                divSoalNext.setBackgroundColor(color("#069ce2"));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        divSoalNext.setBackgroundColor(Color.TRANSPARENT);
                        doNext();
                    }
                }, 25);
            }
        });
    }

    @Override
    protected void updateComponent() {
        super.updateComponent();

        // Relies on Session.user holding a current question and packet; the navigation methods
        // here set both before reopening the screen.
        doUpdateComponent();
        doUpdatePages();
    }

    private void doUpdateComponent() {
        // The number shown is the question's own number field, not soalSeq, so it need not match
        // the list position.
        txtSoalId.setText(Session.user.getSoal().getNo() + "");
        txtSoalQuestion.setText(Session.user.getSoal().getQuestionHtml());
        txtSoalQuestion1.setText(Session.user.getSoal().getQuestion1Html());

        if (!Session.user.getSoal().getQuestionImage().equals("")) {
            setImageFile(imgSoalQuestion, Session.user.getSoal().getQuestionImage());
            imgSoalQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The full-size screen reads the same Session.user question, so no state has
                    // to be passed to it.
                    controller(CtrlPembahasanImageFull.class);
                }
            });
        }

        txtSoalKeyA.setText(Session.user.getSoal().getKeyAHtml());
        txtSoalKeyB.setText(Session.user.getSoal().getKeyBHtml());
        txtSoalKeyC.setText(Session.user.getSoal().getKeyCHtml());
        txtSoalKeyD.setText(Session.user.getSoal().getKeyDHtml());

        // Colours are reset first so that only the key and the chosen answer end up highlighted.
        txtSoalKeyA.setBackgroundColor(Color.TRANSPARENT);
        txtSoalKeyB.setBackgroundColor(Color.TRANSPARENT);
        txtSoalKeyC.setBackgroundColor(Color.TRANSPARENT);
        txtSoalKeyD.setBackgroundColor(Color.TRANSPARENT);

        txtSoalKeyA.setTextColor(Color.BLACK);
        txtSoalKeyB.setTextColor(Color.BLACK);
        txtSoalKeyC.setTextColor(Color.BLACK);
        txtSoalKeyD.setTextColor(Color.BLACK);

        // The key is marked orange first; the answer block below may then repaint the same label.
        // Example: key B and answer D leave B orange and D red; key B and answer B turn B blue.
        if (Session.user.getSoal().getKey().equals("A")) {
            txtSoalKeyA.setBackgroundColor(color("#ff8800")); txtSoalKeyA.setTextColor(color("#000000"));
        }
        else if (Session.user.getSoal().getKey().equals("B")) {
            txtSoalKeyB.setBackgroundColor(color("#ff8800")); txtSoalKeyB.setTextColor(color("#000000"));
        }
        else if (Session.user.getSoal().getKey().equals("C")) {
            txtSoalKeyC.setBackgroundColor(color("#ff8800")); txtSoalKeyC.setTextColor(color("#000000"));
        }
        else if (Session.user.getSoal().getKey().equals("D")) {
            txtSoalKeyD.setBackgroundColor(color("#ff8800")); txtSoalKeyD.setTextColor(color("#000000"));
        }

        // An answer outside A to D, such as the empty string left by resetting, checks no radio
        // button and leaves only the key marked.
        if (Session.user.getSoal().getAnswer().equals("A")) {
            rdbSoalAnswerA.setChecked(true);
            // Comparing with the key decides the colour: a match repaints the orange key label
            // blue, a mismatch paints the chosen label red while the key stays orange.
            if (Session.user.getSoal().getAnswer().equals(Session.user.getSoal().getKey())) {
                txtSoalKeyA.setBackgroundColor(color("#0000ff")); txtSoalKeyA.setTextColor(color("#ffffff"));
            }
            else {
                txtSoalKeyA.setBackgroundColor(color("#ff0000")); txtSoalKeyA.setTextColor(color("#ffffff"));
            }
        } else if (Session.user.getSoal().getAnswer().equals("B")) {
            rdbSoalAnswerB.setChecked(true);
            if (Session.user.getSoal().getAnswer().equals(Session.user.getSoal().getKey())) {
                txtSoalKeyB.setBackgroundColor(color("#0000ff")); txtSoalKeyB.setTextColor(color("#ffffff"));
            }
            else {
                txtSoalKeyB.setBackgroundColor(color("#ff0000")); txtSoalKeyB.setTextColor(color("#ffffff"));
            }
        } else if (Session.user.getSoal().getAnswer().equals("C")) {
            rdbSoalAnswerC.setChecked(true);
            if (Session.user.getSoal().getAnswer().equals(Session.user.getSoal().getKey())) {
                txtSoalKeyC.setBackgroundColor(color("#0000ff")); txtSoalKeyC.setTextColor(color("#ffffff"));
            }
            else {
                txtSoalKeyC.setBackgroundColor(color("#ff0000")); txtSoalKeyC.setTextColor(color("#ffffff"));
            }
        } else if (Session.user.getSoal().getAnswer().equals("D")) {
            rdbSoalAnswerD.setChecked(true);
            if (Session.user.getSoal().getAnswer().equals(Session.user.getSoal().getKey())) {
                txtSoalKeyD.setBackgroundColor(color("#0000ff")); txtSoalKeyD.setTextColor(color("#ffffff"));
            }
            else {
                txtSoalKeyD.setBackgroundColor(color("#ff0000")); txtSoalKeyD.setTextColor(color("#ffffff"));
            }
        }
    }

    private void doBack() {
        // Steps back one index, clamping at 0. With soalSeq 3 index 2 is shown; with soalSeq 1 the
        // else branch picks index 0, the same result; with soalSeq 0 the seq of -1 also lands on
        // index 0 instead of throwing.
        Integer seq = Session.user.getSoalSeq() - 1;
        if (seq > 0) {
            Soal soal = Session.user.getPacket().getSoals().get(seq);
            Session.user.setSoal(soal);
            Session.user.setSoalSeq(seq);
            controllerNoAnimation(CtrlPembahasan.class);
        }
        else {
            Soal soal = Session.user.getPacket().getSoals().get(0);
            Session.user.setSoal(soal);
            Session.user.setSoalSeq(0);
            controllerNoAnimation(CtrlPembahasan.class);
        }
    }

    private void doNext() {
        // Steps forward one index, clamping at the last. With 10 questions and soalSeq 9, seq 10
        // fails the check and index 9 is shown again.
        Integer seq = Session.user.getSoalSeq() + 1;
        if (seq < Session.user.getPacket().getSoals().size()) {
            Soal soal = Session.user.getPacket().getSoals().get(seq);
            Session.user.setSoal(soal);
            Session.user.setSoalSeq(seq);
            controllerNoAnimation(CtrlPembahasan.class);
        }
        else {
            Soal soal = Session.user.getPacket().getSoals().get(Session.user.getPacket().getSoals().size() - 1);
            Session.user.setSoal(soal);
            Session.user.setSoalSeq(Session.user.getPacket().getSoals().size() - 1);
            controllerNoAnimation(CtrlPembahasan.class);
        }
    }

    private void doUpdatePages() {

        // Tiles are rebuilt from scratch on every update so the strip never keeps stale colours or
        // duplicates.
        divSoalPages.removeAllViews();
        for (Soal soal: Session.user.getPacket().getSoals()) {
            // Page number label, blue when answered correctly, red otherwise
            TextView txtPage = new TextView(this);
            // The label fills its tile so the number is centred within the 60 px box.
            txtPage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            txtPage.setText(soal.getNo() + "");
            txtPage.setTextSize(12);
            txtPage.setTextColor(Color.BLACK);
            txtPage.setGravity(Gravity.CENTER);
            txtPage.setPadding(0, 0, 0, 0);

            // 60 is in pixels; the same params object is given to both the tile and its wrapper,
            // so both are 60 px wide.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(60, ViewGroup.LayoutParams.MATCH_PARENT);
            final LinearLayout layout = new LinearLayout(this);
            layout.setLayoutParams(layoutParams);
            layout.addView(txtPage);

            layout.setPadding(0, 0, 0, 0);
            // An unanswered question has an empty answer, which differs from any non-empty key, so
            // its tile is red too.
            if (soal.getAnswer().equals(soal.getKey())) {
                layout.setBackgroundColor(color("#0000ff")); txtPage.setTextColor(color("#ffffff"));
            }
            else {
                layout.setBackgroundColor(color("#ff0000")); txtPage.setTextColor(color("#ffffff"));
            }

            // Outer wrapper adds spacing between pages
            LinearLayout wrapper = new LinearLayout(this);
            wrapper.setLayoutParams(layoutParams);
            wrapper.setPadding(0, 0, 3, 0);
            wrapper.addView(layout);

            divSoalPages.setPadding(2, 3, 2, 2);
            divSoalPages.addView(wrapper);

            // Clicking a tile flashes it, then after 25 ms makes that question current and reopens
            // the screen.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout.setBackgroundColor(color("#069ce2"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // indexOf returns the first element equal to soal, keeping soalSeq in
                            // step with the stored question so that back and next continue from
                            // this tile.
                            Session.user.setSoal(soal);
                            Session.user.setSoalSeq(Session.user.getPacket().getSoals().indexOf(soal));
                            controllerNoAnimation(CtrlPembahasan.class);
                        }
                    }, 25);
                }
            });
        }
    }

    /**
     * Unlike doNext, leaving the last question opens the score screen instead of staying put. The
     * outer check holds whenever soalSeq is a valid index.
     */
    private void doNextOrGrade() {
        if (Session.user.getSoalSeq() < Session.user.getPacket().getSoals().size()) {
            // With 10 questions at soalSeq 9, seq becomes 10 and fails the check, so CtrlNilai
            // opens; at soalSeq 4 index 5 is shown.
            Integer seq = Session.user.getSoalSeq() + 1;
            if (seq < Session.user.getPacket().getSoals().size()) {
                Soal soal = Session.user.getPacket().getSoals().get(seq);
                Session.user.setSoal(soal);
                Session.user.setSoalSeq(seq);
                controllerNoAnimation(CtrlPembahasan.class);
            }
            else {
                controller(CtrlNilai.class);
            }
        }
        else {
            controller(CtrlNilai.class);
        }
    }

    @Override
    public void onBackPressed() {
        // Only the first listener acts, opening CtrlMapel; the second is empty, so declining
        // leaves the review open.
        showConfirm(context, "Menu Utama", "Yakin ingin meninggalkan pembahasan ujian " + Session.user.getMapel().getName() + " ini ?", "Ya", "Batal", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                controller(CtrlMapel.class);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }
}
