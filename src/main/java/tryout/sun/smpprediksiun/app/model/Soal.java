/*
 * Holds one question: its id and number, an image reference, two question texts, a key, five
 * option texts A to E, an answer, a Boolean flag and the Packet it belongs to. Callers fill it
 * through setters and read it through getters. The ...Html getters turn the stored strings into
 * Spanned text for display. Every field starts non-null, so reads before any setter runs return
 * defaults and not null.
 */
package tryout.sun.smpprediksiun.app.model;

import android.text.Html;
import android.text.Spanned;

public class Soal {
    /**
     * Starting at 0 rather than null lets callers unbox these to int before setId or setNo runs
     * without a NullPointerException.
     */
    private Integer id = 0, no = 0;
    /**
     * All text fields start as empty strings, not null, so getters and the Html variants have a
     * non-null string to work with until a setter replaces it.
     */
    private String questionImage = "", question = "", question1 = "", key = "",
            keyA = "", keyB = "", keyC = "", keyD = "", keyE = "", answer = "";
    /**
     * Starts false so unboxing before setNilai is called cannot throw.
     */
    private Boolean nilai = false;
    /**
     * Each instance creates its own Packet, so getPacket returns a separate object per question
     * rather than null or a shared instance.
     */
    private Packet packet = new Packet();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public void setQuestionImage(String questionImage) {
        this.questionImage = questionImage;
    }

    public String getQuestion() {
        return question;
    }

    /**
     * Parses the stored string on every call with no caching, so a later setQuestion shows up on
     * the next call.
     */
    public Spanned getQuestionHtml() {
        return Html.fromHtml(question);
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion1() {
        return question1;
    }

    public Spanned getQuestion1Html() {
        return Html.fromHtml(question1);
    }

    public void setQuestion1(String question1) {
        this.question1 = question1;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKeyA() {
        return keyA;
    }

    public Spanned getKeyAHtml() {
        return Html.fromHtml(keyA);
    }

    public void setKeyA(String keyA) {
        this.keyA = keyA;
    }

    public String getKeyB() {
        return keyB;
    }

    public Spanned getKeyBHtml() {
        return Html.fromHtml(keyB);
    }

    public void setKeyB(String keyB) {
        this.keyB = keyB;
    }

    public String getKeyC() {
        return keyC;
    }

    public Spanned getKeyCHtml() {
        return Html.fromHtml(keyC);
    }

    public void setKeyC(String keyC) {
        this.keyC = keyC;
    }

    public String getKeyD() {
        return keyD;
    }

    public Spanned getKeyDHtml() {
        return Html.fromHtml(keyD);
    }

    public void setKeyD(String keyD) {
        this.keyD = keyD;
    }

    public String getKeyE() {
        return keyE;
    }

    public Spanned getKeyEHtml() {
        return Html.fromHtml(keyE);
    }

    public void setKeyE(String keyE) {
        this.keyE = keyE;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Boolean getNilai() {
        return nilai;
    }

    public void setNilai(Boolean nilai) {
        this.nilai = nilai;
    }

    public Packet getPacket() {
        return packet;
    }

    public void setPacket(Packet packet) {
        this.packet = packet;
    }

    public Integer getNo() {
        return no;
    }

    public void setNo(Integer no) {
        this.no = no;
    }
}
