/*
 * Shows one question from the packet held in Session.user, with four answer options, a strip of
 * every question number and a running exam clock. Each move between questions sets Session.user's
 * Soal and SoalSeq and then passes CtrlSoal.class to controllerNoAnimation, so the new screen
 * reads everything back from the session. Saving writes the checked letter onto the packet's Soal
 * with the same id, and finishing goes to CtrlNilai. When some answer is still empty, finishing
 * first asks for confirmation. The clock is kept in the session's DateBegin, which each screen
 * takes over when it starts.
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

import java.util.Date;

import tryout.sun.smpprediksiun.R;
import tryout.sun.smpprediksiun.app.model.Soal;
import tryout.sun.smpprediksiun.system.Session;
import tryout.sun.smpprediksiun.system.Window;

public class CtrlSoal extends Window {

    /**
     * Kept so the anonymous listeners below can pass this screen to showConfirm.
     */
    private final Context context = this;

    /**
     * This screen's own clock. updateTimer compares it by reference with DateBegin to tell whether
     * this screen still owns the clock.
     */
    private Date timer;
    private TextView txtSoalId;
    private TextView txtSoalQuestion;
    private TextView txtSoalQuestion1;
    private ImageView imgSoalQuestion;
    private TextView txtSoalKeyA;
    private TextView txtSoalKeyB;
    private TextView txtSoalKeyC;
    private TextView txtSoalKeyD;
    private TextView txtSoalTimer;
    private RadioButton rdbSoalAnswerA;
    private RadioButton rdbSoalAnswerB;
    private RadioButton rdbSoalAnswerC;
    private RadioButton rdbSoalAnswerD;
    private Button btnSoalSave;
    private Button btnSoalFinish;
    private LinearLayout divSoalPages;
    private LinearLayout divSoalBack;
    private LinearLayout divSoalNext;

    @Override
    protected void initComponent() {
        super.initComponent();
        // The layout depends on whether the current question has an image. With the plain layout
        // imgSoalQuestion stays null, and doUpdateComponent only touches it under this same check.
        if (!Session.user.getSoal().getQuestionImage().equals("")) {
            view(R.layout.soalimage);
            imgSoalQuestion = getImageView(R.id.imgSoalQuestion);
        } else {
            view(R.layout.soal);
        }
        btnSoalSave = getButton(R.id.btnSoalSave);
        btnSoalFinish = getButton(R.id.btnSoalFinish);
        txtSoalId = getTextView(R.id.txtSoalId);
        txtSoalQuestion = getTextView(R.id.txtSoalQuestion);
        txtSoalQuestion1 = getTextView(R.id.txtSoalQuestion1);
        txtSoalKeyA = getTextView(R.id.txtSoalKeyA);
        txtSoalKeyB = getTextView(R.id.txtSoalKeyB);
        txtSoalKeyC = getTextView(R.id.txtSoalKeyC);
        txtSoalKeyD = getTextView(R.id.txtSoalKeyD);
        txtSoalTimer = getTextView(R.id.txtSoalTimer);
        rdbSoalAnswerA = getRadioButton(R.id.rdbSoalAnswerA);
        rdbSoalAnswerB = getRadioButton(R.id.rdbSoalAnswerB);
        rdbSoalAnswerC = getRadioButton(R.id.rdbSoalAnswerC);
        rdbSoalAnswerD = getRadioButton(R.id.rdbSoalAnswerD);
        divSoalPages = getLinearLayout(R.id.divSoalPages);
        divSoalBack = getLinearLayout(R.id.divSoalBack);
        divSoalNext = getLinearLayout(R.id.divSoalNext);
        // The clock starts from the stored DateBegin. updateTimer writes each advanced second back
        // to it, so elapsed time carries over when this screen is reopened. Storing this screen's
        // own copy hands the clock over, so the loop of the screen it replaces stops.
        timer = new Date(Session.user.getDateBegin().getTime());
        Session.user.setDateBegin(timer);
        updateTimer();
    }

    @Override
    protected void initEventListener() {
        super.initEventListener();
        btnSoalSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button here sets a highlight colour, then acts 25 ms later and restores its
                // colour, so a tap shows as a brief flash before the screen changes.
                btnSoalSave.setBackgroundColor(color("#f8ad57"));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnSoalSave.setBackgroundColor(Color.parseColor("#ff8800"));
                        doSave();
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
                        // Null means every question has a non-empty answer, so grading opens at
                        // once without a dialog.
                        final Soal soalEmpty = getAnswerNull();
                        if (soalEmpty == null) {
                            controller(CtrlNilai.class);
                        } else {
                            showConfirm(context, "Selesai", "Masih ada soal yang belum anda jawab, yakin ingin mengumpulkan ujian anda ?", "Ya", "Batal", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // "Ya" submits as is and opens grading even though some
                                    // answers are empty.
                                    controller(CtrlNilai.class);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // "Batal" jumps to the first unanswered question instead.
                                    // indexOf gives its position, so Back and Next continue from
                                    // there.
                                    Session.user.setSoal(soalEmpty);
                                    Session.user.setSoalSeq(Session.user.getPacket().getSoals().indexOf(soalEmpty));
                                    controllerNoAnimation(CtrlSoal.class);
                                }
                            });
                        }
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
        doUpdateComponent();
        doUpdatePages();
    }

    @Override
    public void onBackPressed() {
        // Leaving the exam goes to CtrlMapel only after confirmation. The empty negative listener
        // does nothing, so the exam stays on this question.
        showConfirm(context, "Menu Utama", "Yakin ingin meninggalkan ujian " + Session.user.getMapel().getName() + " ini ?", "Ya", "Batal", new DialogInterface.OnClickListener() {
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

    private void doUpdateComponent() {
        // Concatenating with "" turns the question number into text for setText.
        txtSoalId.setText("" + Session.user.getSoal().getNo());
        txtSoalQuestion.setText(Session.user.getSoal().getQuestionHtml());
        txtSoalQuestion1.setText(Session.user.getSoal().getQuestion1Html());
        if (!Session.user.getSoal().getQuestionImage().equals("")) {
            setImageFile(imgSoalQuestion, Session.user.getSoal().getQuestionImage());
            imgSoalQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller(CtrlSoalImageFull.class);
                }
            });
        }
        txtSoalKeyA.setText(Session.user.getSoal().getKeyAHtml());
        txtSoalKeyB.setText(Session.user.getSoal().getKeyBHtml());
        txtSoalKeyC.setText(Session.user.getSoal().getKeyCHtml());
        txtSoalKeyD.setText(Session.user.getSoal().getKeyDHtml());
        // Only the letters "A" to "D" check a radio. An empty answer leaves every option as the
        // layout defines it.
        if (Session.user.getSoal().getAnswer().equals("A")) {
            rdbSoalAnswerA.setChecked(true);
        } else if (Session.user.getSoal().getAnswer().equals("B")) {
            rdbSoalAnswerB.setChecked(true);
        } else if (Session.user.getSoal().getAnswer().equals("C")) {
            rdbSoalAnswerC.setChecked(true);
        } else if (Session.user.getSoal().getAnswer().equals("D")) {
            rdbSoalAnswerD.setChecked(true);
        }
    }

    private void doUpdatePages() {
        // The strip is rebuilt on each update. Clearing it first keeps boxes from piling up.
        divSoalPages.removeAllViews();
        for (final Soal soal : Session.user.getPacket().getSoals()) {
            TextView txtPage = new TextView(this);
            txtPage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            txtPage.setText("" + soal.getNo());
            txtPage.setTextSize(12);
            txtPage.setTextColor(Color.BLACK);
            txtPage.setGravity(Gravity.CENTER);
            txtPage.setPadding(0, 0, 0, 0);
            // This one params object, 60 px wide and full height, is shared by the inner box and
            // its wrapper, so each number takes a fixed-width slot.
            final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(60, ViewGroup.LayoutParams.MATCH_PARENT);
            final LinearLayout layout = new LinearLayout(this);
            layout.setLayoutParams(layoutParams);
            layout.addView(txtPage);
            layout.setPadding(0, 0, 0, 0);
            // An answered question shows as a dark blue box with white text. An empty answer
            // leaves it grey with black text.
            if (!soal.getAnswer().equals("")) {
                layout.setBackgroundColor(color("#045980"));
                txtPage.setTextColor(Color.WHITE);
            } else {
                layout.setBackgroundColor(color("#cccccc"));
            }
            final LinearLayout wrapper = new LinearLayout(this);
            wrapper.setLayoutParams(layoutParams);
            // The 3 px right padding of the wrapper leaves a gap between neighbouring boxes.
            wrapper.setPadding(0, 0, 3, 0);
            wrapper.addView(layout);
            divSoalPages.setPadding(2, 3, 2, 2);
            divSoalPages.addView(wrapper);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout.setBackgroundColor(color("#069ce2"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The loop variable is final, so each listener jumps to its own
                            // question and looks up its position in the packet list.
                            Session.user.setSoal(soal);
                            Session.user.setSoalSeq(Session.user.getPacket().getSoals().indexOf(soal));
                            controllerNoAnimation(CtrlSoal.class);
                        }
                    }, 25);
                }
            });
        }
    }

    private void doSave() {
        // seq is the index of the following question. For example, with 40 questions and SoalSeq
        // 39, seq is 40, which fails the size check, so the save ends in CtrlNilai.
        if (Session.user.getSoalSeq() < Session.user.getPacket().getSoals().size()) {
            Integer seq = Session.user.getSoalSeq() + 1;
            // "0" marks that no answer is selected
            String selectedAnswer = "0";
            if (rdbSoalAnswerA.isChecked()) {
                selectedAnswer = "A";
            } else if (rdbSoalAnswerB.isChecked()) {
                selectedAnswer = "B";
            } else if (rdbSoalAnswerC.isChecked()) {
                selectedAnswer = "C";
            } else if (rdbSoalAnswerD.isChecked()) {
                selectedAnswer = "D";
            }
            // When no option is checked, nothing is written and the stored answer is left as it
            // was. Navigation still moves on exactly as after a save.
            if (selectedAnswer == "0") {
                if (seq < Session.user.getPacket().getSoals().size()) {
                    Soal soal = Session.user.getPacket().getSoals().get(seq);
                    Session.user.setSoal(soal);
                    Session.user.setSoalSeq(seq);
                    controllerNoAnimation(CtrlSoal.class);
                } else {
                    controller(CtrlNilai.class);
                }
            } else {
                // The letter is stored before moving, so the page strip of the next screen already
                // shows this question as answered.
                setAnswerBySoal(selectedAnswer);
                if (seq < Session.user.getPacket().getSoals().size()) {
                    Soal soal = Session.user.getPacket().getSoals().get(seq);
                    Session.user.setSoal(soal);
                    Session.user.setSoalSeq(seq);
                    controllerNoAnimation(CtrlSoal.class);
                } else {
                    controller(CtrlNilai.class);
                }
            }
        } else {
            // Reached only when SoalSeq is not below the packet size. It then looks for the first
            // empty answer, as the finish button does.
            Soal soalEmpty = getAnswerNull();
            if (soalEmpty == null) {
                controller(CtrlNilai.class);
            } else {
                Session.user.setSoal(soalEmpty);
                Session.user.setSoalSeq(Session.user.getPacket().getSoals().indexOf(soalEmpty));
                controllerNoAnimation(CtrlSoal.class);
            }
            controller(CtrlNilai.class);
        }
    }

    private void doBack() {
        // seq is clamped at 0. SoalSeq 1 gives seq 0 and SoalSeq 0 gives -1, and both take the
        // else branch to the first question, so Back on the first question stays there.
        Integer seq = Session.user.getSoalSeq() - 1;
        if (seq > 0) {
            Soal soal = Session.user.getPacket().getSoals().get(seq);
            Session.user.setSoal(soal);
            Session.user.setSoalSeq(seq);
            controllerNoAnimation(CtrlSoal.class);
        } else {
            Soal soal = Session.user.getPacket().getSoals().get(0);
            Session.user.setSoal(soal);
            Session.user.setSoalSeq(0);
            controllerNoAnimation(CtrlSoal.class);
        }
    }

    private void doNext() {
        // seq is clamped at the last index. With 40 questions and SoalSeq 39, seq 40 is out of
        // range, so question index 39 is shown again. An empty packet list would make get(-1)
        // throw.
        Integer seq = Session.user.getSoalSeq() + 1;
        if (seq < Session.user.getPacket().getSoals().size()) {
            Soal soal = Session.user.getPacket().getSoals().get(seq);
            Session.user.setSoal(soal);
            Session.user.setSoalSeq(seq);
            controllerNoAnimation(CtrlSoal.class);
        } else {
            Soal soal = Session.user.getPacket().getSoals().get(Session.user.getPacket().getSoals().size() - 1);
            Session.user.setSoal(soal);
            Session.user.setSoalSeq(Session.user.getPacket().getSoals().size() - 1);
            controllerNoAnimation(CtrlSoal.class);
        }
    }

    /**
     * Matches by id rather than by reference and writes to every list entry with that id.
     * Session.user's current Soal changes only if it is the same object as such an entry.
     */
    private void setAnswerBySoal(String answer) {
        for (Soal soal : Session.user.getPacket().getSoals()) {
            if (soal.getId().equals(Session.user.getSoal().getId())) {
                soal.setAnswer(answer);
            }
        }
    }

    /**
     * Reschedules itself every 1000 ms, each time adding one second and saving it to DateBegin.
     * Once DateBegin is after DateEnd, it stops and shows the time-up dialog leading to grading.
     * If DateEnd is null, it keeps ticking. It also stops once DateBegin no longer holds this
     * screen's time: a newer question screen or attempt has taken the clock, or the user was reset.
     */
    private void updateTimer() {
        // getTime formats the clock value, which the rest of this method moves forward.
        txtSoalTimer.setText(getTime(timer));
        // Time-up is checked only when both dates are set. A null DateEnd never ends the exam, as
        // the comment above notes.
        if (Session.user.getDateEnd() != null && Session.user.getDateBegin() != null && Session.user.getDateBegin().after(Session.user.getDateEnd())) {
            // The one-button dialog offers no way back, so once time is up the only way onward is
            // grading.
            showConfirm(context, "Ujian Selesai", "Waktu mengerjakan ujian telah habis. Silahkan lihat hasil penilaian ujian anda !", "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    controller(CtrlNilai.class);
                }
            });
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Session.user.getDateBegin() != timer) {
                        return;
                    }
                    timer = getNextSecond(timer, 1);
                    Session.user.setDateBegin(timer);
                    updateTimer();
                }
            }, 1000);
        }
    }

    /**
     * Scans in packet order and returns the first Soal whose answer is the empty string. It
     * returns null when all are answered or the list is empty.
     */
    private Soal getAnswerNull() {
        Soal soalEmpty = null;
        for (Soal soal : Session.user.getPacket().getSoals()) {
            if (soal.getAnswer().equals("")) {
                soalEmpty = soal;
                break;
            }
        }
        return soalEmpty;
    }

}
