/*
 * Robolectric tests that walk the app screen by screen. Each starts from the launch intent, clicks
 * real views or dialog buttons, and follows whatever activity the last one started, so a broken
 * step fails the next assertion. State is shared through the static Session.mapels and
 * Session.user: screens read them, and tests set answers on them directly before clicking. The
 * helpers at the bottom click, advance the main looper's clock so posted work runs, and build the
 * next screen from the intent the old one started.
 */
package tryout.sun.smpprediksiun.app.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import tryout.sun.smpprediksiun.R;
import tryout.sun.smpprediksiun.app.model.Mapel;
import tryout.sun.smpprediksiun.app.model.Soal;
import tryout.sun.smpprediksiun.app.model.User;
import tryout.sun.smpprediksiun.system.Session;

/**
 * One test a job, each driving the real screens from the launcher as a user does, on the shipped
 * data: 1 Bahasa Indonesia, 2 Bahasa Inggris and 3 Matematika hold four questions, 4 IPA three;
 * question 1 of Matematika has an image.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    @Test
    public void startLoadsEverySubjectFromTheShippedDatabase() {
        // The subjects screen must be the launcher activity, and loading must already have filled
        // Session.mapels.
        Activity mapel = launch();
        assertTrue(mapel instanceof CtrlMapel);
        assertEquals(4, Session.mapels.size());
        String[] names = {"Bahasa Indonesia", "Bahasa Inggris", "Matematika", "IPA"};
        for (int i = 0; i < 4; i++) {
            Mapel subject = Session.mapels.get(i);
            assertEquals(Integer.valueOf(i + 1), subject.getId());
            assertEquals(names[i], subject.getName());
            // Only the first packet of each subject is counted. Index 3, IPA, is the one with
            // three questions.
            assertEquals(i == 3 ? 3 : 4, subject.getPackets().get(0).getSoals().size());
        }
        // Index 2 is Matematika, id 3: its first question carries the image name the later image
        // tests depend on.
        Soal first = Session.mapels.get(2).getPackets().get(0).getSoals().get(0);
        assertEquals(Integer.valueOf(1), first.getNo());
        assertEquals("C", first.getKey());
        assertEquals("segitiga.png", first.getQuestionImage());
    }

    @Test
    public void reloadReopensSubjectsWithANewUser() {
        Activity mapel = launch();
        User before = Session.user;
        Activity again = click(mapel, R.id.divMenu);
        assertTrue(again instanceof CtrlMapel);
        // assertNotSame checks identity: the menu must replace the User object, not just reset its
        // fields.
        assertNotSame(before, Session.user);
        assertEquals(4, Session.mapels.size());
    }

    @Test
    public void aboutShowsTheAppAndItsMenuReturns() {
        Activity about = click(launch(), R.id.imgInfo);
        assertTrue(about instanceof CtrlAbout);
        // Searches the whole view tree for a TextView whose text exactly equals the string
        // resource.
        assertTrue(shows(about.getWindow().getDecorView(), about.getString(R.string.app_description)));
        assertTrue(click(about, R.id.divMenu) instanceof CtrlMapel);
    }

    @Test
    public void choosingASubjectDrawsItsPacketWithClearedAnswers() {
        Activity mapel = launch();
        // Marks question 2 in Session.mapels before choosing. The assertion below then expects the
        // chosen packet's question 2 to be blank.
        Session.mapels.get(2).getPackets().get(0).getSoals().get(1).setAnswer("A");
        Activity paket = click(mapel, R.id.btnMapelC);
        assertTrue(paket instanceof CtrlPaket);
        assertEquals("Matematika", Session.user.getMapel().getName());
        assertEquals("", Session.user.getPacket().getSoals().get(1).getAnswer());
        assertEquals("MATEMATIKA", text(paket, R.id.txtPaketMapel));
        // Four questions and a 15-minute packet show as ": 4" and ": 15 menit".
        assertEquals(": 4", text(paket, R.id.txtPaketSoalSize));
        assertEquals(": 15 menit", text(paket, R.id.txtPaketTime));
        assertTrue(click(paket, R.id.divMenu) instanceof CtrlMapel);
    }

    @Test
    public void startingTheAttemptSetsTheClockAndOpensQuestionOne() {
        Activity soal = start(R.id.btnMapelA);
        assertTrue(soal instanceof CtrlSoal);
        // Bahasa Indonesia's packet lasts 10 minutes, so end minus begin must be exactly 600000
        // ms.
        assertEquals(10 * 60000L,
                Session.user.getDateEnd().getTime() - Session.user.getDateBegin().getTime());
        assertEquals("1", text(soal, R.id.txtSoalId));
        assertEquals("00:00:00", text(soal, R.id.txtSoalTimer));
        assertEquals("menyiram", text(soal, R.id.txtSoalKeyC));
        // One page child per question: four.
        assertEquals(4, pages(soal).getChildCount());
        idle(1000);
        // One idled second moves the timer from 00:00:00 to 00:00:01, so the tick is posted on the
        // main looper.
        assertEquals("00:00:01", text(soal, R.id.txtSoalTimer));
    }

    @Test
    public void savingStoresTheAnswerAndMovesOnUntilGrading() {
        Activity soal = start(R.id.btnMapelA);
        ((RadioButton) soal.findViewById(R.id.rdbSoalAnswerA)).setChecked(true);
        // Saving stores the checked option's letter, moves the index from 0 to 1 and shows
        // question 2.
        soal = click(soal, R.id.btnSoalSave);
        assertEquals("A", Session.user.getPacket().getSoals().get(0).getAnswer());
        assertEquals(Integer.valueOf(1), Session.user.getSoalSeq());
        assertEquals("2", text(soal, R.id.txtSoalId));
        // Nothing checked: the stored answer stays.
        Session.user.getPacket().getSoals().get(1).setAnswer("D");
        soal = click(soal, R.id.btnSoalSave);
        assertEquals("D", Session.user.getPacket().getSoals().get(1).getAnswer());
        assertEquals("3", text(soal, R.id.txtSoalId));
        soal = click(soal, R.id.btnSoalSave);
        // Saving question 4, the last, goes to grading with no dialog.
        assertTrue(click(soal, R.id.btnSoalSave) instanceof CtrlNilai);
    }

    @Test
    public void movingIsClampedAndTilesOpenTheirQuestion() {
        Activity soal = start(R.id.btnMapelA);
        soal = click(soal, R.id.divSoalBack);
        // Back on the first question leaves the index at 0 instead of going negative.
        assertEquals(Integer.valueOf(0), Session.user.getSoalSeq());
        ((RadioButton) soal.findViewById(R.id.rdbSoalAnswerB)).setChecked(true);
        soal = click(soal, R.id.btnSoalSave);
        assertEquals(0xff045980, tileColor(soal, 0));
        // After saving question 1 its tile takes a different colour from unanswered tile 1. The
        // exact ARGB values are asserted.
        assertEquals(0xffcccccc, tileColor(soal, 1));
        soal = clickView(soal, tile(soal, 3));
        assertEquals("4", text(soal, R.id.txtSoalId));
        soal = click(soal, R.id.divSoalNext);
        // Next on question 4 keeps the index at 3, the last valid one.
        assertEquals(Integer.valueOf(3), Session.user.getSoalSeq());
        soal = click(soal, R.id.divSoalBack);
        assertEquals("3", text(soal, R.id.txtSoalId));
    }

    @Test
    public void finishingWithAnUnansweredQuestionAsksFirst() {
        Activity soal = start(R.id.btnMapelA);
        for (Soal each : Session.user.getPacket().getSoals()) {
            each.setAnswer("A");
        }
        // Only question 3 is left blank, so finishing must ask first.
        Session.user.getPacket().getSoals().get(2).setAnswer("");
        soal = click(soal, R.id.btnSoalFinish);
        // Still on the question screen, because the click started no activity.
        assertTrue(soal instanceof CtrlSoal);
        soal = dialog(soal, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("3", text(soal, R.id.txtSoalId));
        // The negative button jumps to the blank question: index 2, shown as "3".
        assertEquals(Integer.valueOf(2), Session.user.getSoalSeq());
        click(soal, R.id.btnSoalFinish);
        // This time the positive button confirms, and grading opens.
        assertTrue(dialog(soal, AlertDialog.BUTTON_POSITIVE) instanceof CtrlNilai);
    }

    @Test
    public void finishingWithEveryQuestionAnsweredGrades() {
        Activity soal = start(R.id.btnMapelA);
        for (Soal each : Session.user.getPacket().getSoals()) {
            each.setAnswer("B");
        }
        // With every answer filled, Finish goes straight to grading, since no dialog is waited on.
        assertTrue(click(soal, R.id.btnSoalFinish) instanceof CtrlNilai);
    }

    @Test
    public void timeUpLeadsToGrading() {
        Activity soal = start(R.id.btnMapelA);
        idle(10 * 60 * 1000);
        // At exactly 10 minutes nothing has asked yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        idle(1000);
        // One second past the limit the timer shows 00:10:01 and the time-up dialog is up.
        assertEquals("00:10:01", text(soal, R.id.txtSoalTimer));
        AlertDialog timeUp = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Time-up offers only the positive button.
        assertEquals(View.GONE, timeUp.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertTrue(dialog(soal, AlertDialog.BUTTON_POSITIVE) instanceof CtrlNilai);
    }

    @Test
    public void questionImageZoomsRotatesAndReturns() {
        Activity soal = start(R.id.btnMapelC);
        ImageView image = soal.findViewById(R.id.imgSoalQuestion);
        // Matematika question 1 has an image, so the view must hold a drawable.
        assertTrue(image.getDrawable() != null);
        Activity full = clickView(soal, image);
        assertTrue(full instanceof CtrlSoalImageFull);
        checkViewer(full);
        assertTrue(click(full, R.id.divMenu) instanceof CtrlSoal);
        // The back press is called directly, so next reads the started screen instead of
        // clickView.
        full.onBackPressed();
        assertTrue(next(full) instanceof CtrlSoal);
    }

    @Test
    public void leavingTheAttemptConfirmsThenOpensSubjects() {
        Activity soal = start(R.id.btnMapelA);
        soal.onBackPressed();
        assertTrue(dialog(soal, AlertDialog.BUTTON_POSITIVE) instanceof CtrlMapel);
        // Idles 3 s so any tick still posted would run before dateBegin is checked.
        idle(3000);
        assertNull("the left attempt's clock has stopped", Session.user.getDateBegin());
    }

    @Test
    public void gradingRoundsTheScoreAndCountsABlankAsWrong() {
        // Answers A, C and blank against keys A, C, B give 2 right out of 3: 2 / 3 * 100 =
        // 66.666…, shown with one decimal as "66.7". The blank counts as wrong.
        Activity nilai = grade(R.id.btnMapelE, "A", "C", "");
        assertEquals("66.7", text(nilai, R.id.txtNilaiHasil));
        assertEquals(": 3", text(nilai, R.id.txtSoalTotal));
        assertEquals(": 2", text(nilai, R.id.txtSoalBenar));
        assertEquals(": 1", text(nilai, R.id.txtSoalSalah));
        // The blank answer still gets its numbered line, "3. ", followed by a newline.
        assertEquals("1. A\n2. C\n3. \n", text(nilai, R.id.txtNilaiAnswer));
        assertEquals("1. A\n2. C\n3. B\n", text(nilai, R.id.txtNilaiKey));
        // The negative button starts nothing, so next returns the same grading screen.
        assertTrue(dialog(click(nilai, R.id.btnNilaiMenu), AlertDialog.BUTTON_NEGATIVE) == nilai);
        nilai.onBackPressed();
        assertTrue(dialog(nilai, AlertDialog.BUTTON_POSITIVE) instanceof CtrlMapel);
    }

    @Test
    public void reviewColoursTheKeyAndTheAnswer() {
        // Answers A, D and blank against keys A, C, B: one right, one wrong, one blank.
        Activity review = click(grade(R.id.btnMapelE, "A", "D", ""), R.id.btnNilaiPembahasan);
        assertTrue(review instanceof CtrlPembahasan);
        assertEquals(0xff0000ff, background(review, R.id.txtSoalKeyA));
        assertTrue(((RadioButton) review.findViewById(R.id.rdbSoalAnswerA)).isChecked());
        // Tile 0, answered right, shares the right key's colour. Tiles 1 and 2, wrong and blank,
        // share another.
        assertEquals(0xff0000ff, tileColor(review, 0));
        assertEquals(0xffff0000, tileColor(review, 1));
        assertEquals(0xffff0000, tileColor(review, 2));
        review = click(review, R.id.divSoalNext);
        assertEquals(0xffff8800, background(review, R.id.txtSoalKeyC));
        // On question 2 the key C and the chosen D get two different colours.
        assertEquals(0xffff0000, background(review, R.id.txtSoalKeyD));
        review = click(review, R.id.btnSoalSave);
        assertEquals(0xffff8800, background(review, R.id.txtSoalKeyB));
        // On question 3 the unchosen A has a ColorDrawable of colour 0, while the key B is
        // coloured.
        assertEquals(0, background(review, R.id.txtSoalKeyA));
        Activity nilai = click(review, R.id.btnSoalSave);
        // In the review, Save on the last question leads to grading.
        assertTrue(nilai instanceof CtrlNilai);
        nilai = click(click(nilai, R.id.btnNilaiPembahasan), R.id.btnSoalFinish);
        // The review's Finish also returns to grading.
        assertTrue(nilai instanceof CtrlNilai);
        review = click(nilai, R.id.btnNilaiPembahasan);
        review.onBackPressed();
        assertTrue(dialog(review, AlertDialog.BUTTON_POSITIVE) instanceof CtrlMapel);
    }

    @Test
    public void reviewImageZoomsRotatesAndReturnsToTheReview() {
        // A blank answer for Matematika's single question is enough to reach grading and then the
        // review of the image question.
        Activity review = click(grade(R.id.btnMapelC, ""), R.id.btnNilaiPembahasan);
        Activity full = clickView(review, review.findViewById(R.id.imgSoalQuestion));
        assertTrue(full instanceof CtrlPembahasanImageFull);
        checkViewer(full);
        assertTrue(click(full, R.id.divMenu) instanceof CtrlPembahasan);
    }

    /** Zoom never below 1, rotation by 90 degrees either way. */
    private void checkViewer(Activity full) {
        // child 1 of the ZoomControls is zoom-in and child 0 is zoom-out. Two zoom-ins from 1 give
        // 3, so each step adds 1. Three zoom-outs from 3 stop at 1, not 0. Left then two rights
        // give -90 + 180 = 90.
        ImageView image = full.findViewById(R.id.imgFullScreen);
        assertTrue(image.getDrawable() != null);
        ViewGroup zoom = full.findViewById(R.id.zoomFullScreen);
        View zoomIn = zoom.getChildAt(1);
        View zoomOut = zoom.getChildAt(0);
        zoomIn.performClick();
        zoomIn.performClick();
        assertEquals(3f, image.getScaleX(), 0f);
        zoomOut.performClick();
        zoomOut.performClick();
        zoomOut.performClick();
        assertEquals(1f, image.getScaleY(), 0f);
        click(full, R.id.imgRotationLeft);
        assertEquals(-90f, image.getRotation(), 0f);
        click(full, R.id.imgRotationRight);
        click(full, R.id.imgRotationRight);
        assertEquals(90f, image.getRotation(), 0f);
    }

    private static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the package's launch intent, so the manifest must declare CtrlMapel as the
        // launcher. setup runs create, start and resume.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(CtrlMapel.class, intent).setup().get();
    }

    /** Chooses a subject and starts its attempt: the first question's screen. */
    private static Activity start(int subject) {
        return click(click(launch(), subject), R.id.btnPaketStart);
    }

    /** Starts that subject's attempt, stores these answers, finishes and confirms: grading. */
    private static Activity grade(int subject, String... answers) {
        Activity soal = start(subject);
        // Answers fill from index 0. Questions past the given answers keep whatever they held.
        for (int i = 0; i < answers.length; i++) {
            Session.user.getPacket().getSoals().get(i).setAnswer(answers[i]);
        }
        return dialog(click(soal, R.id.btnSoalFinish), AlertDialog.BUTTON_POSITIVE);
    }

    private static Activity click(Activity activity, int id) {
        return clickView(activity, activity.findViewById(id));
    }

    /** Clicks, lets the 25 ms handler run, and follows to the screen opened, if any. */
    private static Activity clickView(Activity activity, View view) {
        // performClick returns true only when a click listener is attached, so a view with no
        // handler fails here.
        assertTrue(view.performClick());
        idle(25);
        return next(activity);
    }

    private static Activity dialog(Activity activity, int button) {
        // Takes the most recent dialog Robolectric saw, so the dialog must have been shown by the
        // step just before.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Idles the main looper so work the button posted runs before the next screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        return next(activity);
    }

    private static Activity next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, and null means the screen stayed.
        // Every switch must also finish the old screen, as Window.controller does.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return activity;
        }
        assertTrue(activity.isFinishing());
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // Builds the new screen from the same intent, running its create, start and resume.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock and runs every task due by then, such as the
        // timer's ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int background(Activity activity, int id) {
        // Expects a ColorDrawable background. Any other drawable throws ClassCastException.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    private static ViewGroup pages(Activity activity) {
        return activity.findViewById(R.id.divSoalPages);
    }

    private static View tile(Activity activity, int index) {
        // Each page child is a group whose first child is the tile that gets coloured and clicked.
        return ((ViewGroup) pages(activity).getChildAt(index)).getChildAt(0);
    }

    private static int tileColor(Activity activity, int index) {
        return ((ColorDrawable) tile(activity, index).getBackground()).getColor();
    }

    /**
     * Depth-first search for an exact text match. Buttons are TextViews, so their labels count
     * too.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().equals(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
