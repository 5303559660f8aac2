package tryout.sun.smpprediksiun;

public final class R {
    public static final class attr {
    }

    public static final class drawable {
        public static final int background = 0x7f020000;
        public static final int icon = 0x7f020001;
        public static final int iconbindo = 0x7f020002;
        public static final int iconbiologi = 0x7f020003;
        public static final int iconinggris = 0x7f020004;
        public static final int iconipa = 0x7f020005;
        public static final int iconkimia = 0x7f020006;
        public static final int iconmtk = 0x7f020007;
        public static final int iconnext = 0x7f020008;
        public static final int iconprev = 0x7f020009;
        public static final int index = 0x7f02000a;
        public static final int ketentuan = 0x7f02000b;
        public static final int logout = 0x7f02000c;
        public static final int rotleft = 0x7f02000d;
        public static final int rotright = 0x7f02000e;
    }

    public static final class id {
        public static final int btnKeyProses = 0x7f050002;
        public static final int btnMapelA = 0x7f050008;
        public static final int btnMapelB = 0x7f05000b;
        public static final int btnMapelC = 0x7f050009;
        public static final int btnMapelE = 0x7f05000a;
        public static final int btnNilaiMenu = 0x7f050016;
        public static final int btnNilaiPembahasan = 0x7f050015;
        public static final int btnPaketStart = 0x7f05001a;
        public static final int btnSoalFinish = 0x7f05002b;
        public static final int btnSoalSave = 0x7f05002c;
        public static final int divAnswer = 0x7f05001f;
        public static final int divMapelInfo = 0x7f050006;
        public static final int divMenu = 0x7f050000;
        public static final int divMenu1 = 0x7f050005;
        public static final int divMenu2 = 0x7f050004;
        public static final int divNilaiMenu = 0x7f05000d;
        public static final int divSoalBack = 0x7f05001c;
        public static final int divSoalNext = 0x7f05001e;
        public static final int divSoalPages = 0x7f05001d;
        public static final int imgClose = 0x7f050003;
        public static final int imgFullScreen = 0x7f05002f;
        public static final int imgInfo = 0x7f050007;
        public static final int imgRotationLeft = 0x7f050030;
        public static final int imgRotationRight = 0x7f050032;
        public static final int imgSoalQuestion = 0x7f05002d;
        public static final int keyPassword = 0x7f050001;
        public static final int rdbSoalAnswerA = 0x7f050027;
        public static final int rdbSoalAnswerB = 0x7f050028;
        public static final int rdbSoalAnswerC = 0x7f050029;
        public static final int rdbSoalAnswerD = 0x7f05002a;
        public static final int rdgSoalAnswer = 0x7f050026;
        public static final int txtNilaiAkhir = 0x7f050012;
        public static final int txtNilaiAnswer = 0x7f050013;
        public static final int txtNilaiHasil = 0x7f05000c;
        public static final int txtNilaiKey = 0x7f050014;
        public static final int txtPaketMapel = 0x7f050017;
        public static final int txtPaketSoalSize = 0x7f050018;
        public static final int txtPaketTime = 0x7f050019;
        public static final int txtSoalBenar = 0x7f050010;
        public static final int txtSoalId = 0x7f05001b;
        public static final int txtSoalKeyA = 0x7f050022;
        public static final int txtSoalKeyB = 0x7f050023;
        public static final int txtSoalKeyC = 0x7f050024;
        public static final int txtSoalKeyD = 0x7f050025;
        public static final int txtSoalQuestion = 0x7f050020;
        public static final int txtSoalQuestion1 = 0x7f050021;
        public static final int txtSoalSalah = 0x7f050011;
        public static final int txtSoalTimer = 0x7f05002e;
        public static final int txtSoalTotal = 0x7f05000f;
        public static final int txtTextMessage = 0x7f05000e;
        public static final int zoomFullScreen = 0x7f050031;
    }

    public static final class layout {
        public static final int about = 0x7f030000;
        public static final int index = 0x7f030001;
        public static final int key = 0x7f030002;
        public static final int mapel = 0x7f030003;
        public static final int nilai = 0x7f030004;
        public static final int paket = 0x7f030005;
        public static final int pembahasan = 0x7f030006;
        public static final int pembahasanimage = 0x7f030007;
        public static final int soal = 0x7f030008;
        public static final int soalimage = 0x7f030009;
        public static final int soalimagefull = 0x7f03000a;
    }

    public static final class string {
        public static final int app_description = 0x7f040001;
        public static final int app_name = 0x7f040000;
    }
}
