package app.resource;

/**
 * Every id here has the upper half 0x7f07. A value outside 0x7f070000 to 0x7f07ffff never names a
 * field of this class.
 */
public final class ResourceIdsMain
{
    /**
     * These fields are static but not final, so they are not compile-time constants. Callers read
     * them at run time, they cannot be switch case labels, and any code may reassign them.
     */
    public static int idA = 0x7f0701d7;
    /**
     * Each suffix owns its own band of low 16 bits, and the bands do not overlap. Bare names use
     * 0x10d to 0x1fd, suffix 0 uses 0x1ff to 0x254, suffix 1 uses 0x256 to 0x28d, and suffix 2
     * uses 0x28e to 0x3dc. A value's band therefore tells its suffix group, for example 0x7f070226
     * falls in suffix 0.
     */
    public static int idA0 = 0x7f070226;
    public static int idA1 = 0x7f070274;
    public static int idA2 = 0x7f0702b2;
    public static int idB = 0x7f0701d9;
    public static int idB0 = 0x7f070227;
    public static int idB1 = 0x7f070275;
    public static int idB2 = 0x7f0702b3;
    public static int idC = 0x7f0701da;
    public static int idC0 = 0x7f07022f;
    public static int idC1 = 0x7f070276;
    public static int idC2 = 0x7f0702bd;
    public static int idD = 0x7f0701db;
    public static int idD0 = 0x7f070233;
    public static int idD1 = 0x7f070277;
    public static int idD2 = 0x7f0702bf;
    public static int idE = 0x7f0701e4;
    public static int idE0 = 0x7f070237;
    public static int idE1 = 0x7f070278;
    public static int idE2 = 0x7f0702c5;
    public static int idF = 0x7f0701e6;
    public static int idF0 = 0x7f070239;
    public static int idF1 = 0x7f070279;
    public static int idF2 = 0x7f0702c6;
    public static int idG = 0x7f0701e7;
    public static int idG0 = 0x7f07023b;
    public static int idG1 = 0x7f07027a;
    public static int idG2 = 0x7f0702c7;
    public static int idH = 0x7f0701e8;
    public static int idH0 = 0x7f070240;
    public static int idH1 = 0x7f07027b;
    public static int idH2 = 0x7f0702c8;
    public static int idI = 0x7f0701e9;
    public static int idI0 = 0x7f070241;
    public static int idI1 = 0x7f07027c;
    public static int idI2 = 0x7f0702cb;
    public static int idJ = 0x7f0701ea;
    public static int idJ0 = 0x7f070242;
    public static int idJ1 = 0x7f07027d;
    public static int idJ2 = 0x7f0702cd;
    public static int idK = 0x7f0701eb;
    public static int idK0 = 0x7f070243;
    public static int idK1 = 0x7f07027e;
    public static int idK2 = 0x7f0702ce;
    public static int idL = 0x7f0701ec;
    public static int idL0 = 0x7f070244;
    public static int idL1 = 0x7f07027f;
    /**
     * The suffix-2 values jump here from 0x2ce to 0x389. Ids are not contiguous, but within each
     * case and band they rise in letter order.
     */
    public static int idL2 = 0x7f070389;
    public static int idM = 0x7f0701ee;
    public static int idM0 = 0x7f070245;
    public static int idM1 = 0x7f070280;
    public static int idM2 = 0x7f07039b;
    public static int idN = 0x7f0701ef;
    public static int idN0 = 0x7f070246;
    public static int idN1 = 0x7f070281;
    public static int idN2 = 0x7f0703a7;
    public static int idO = 0x7f0701f1;
    public static int idO0 = 0x7f070247;
    public static int idO1 = 0x7f070282;
    public static int idO2 = 0x7f0703a8;
    public static int idP = 0x7f0701f2;
    public static int idP0 = 0x7f070248;
    public static int idP1 = 0x7f070283;
    public static int idP2 = 0x7f0703d8;
    public static int idQ = 0x7f0701f3;
    public static int idQ0 = 0x7f070249;
    public static int idQ1 = 0x7f070284;
    public static int idQ2 = 0x7f0703d9;
    public static int idR = 0x7f0701f4;
    public static int idR0 = 0x7f07024a;
    public static int idR1 = 0x7f070285;
    public static int idR2 = 0x7f0703da;
    public static int idS = 0x7f0701f5;
    public static int idS0 = 0x7f07024b;
    public static int idS1 = 0x7f070286;
    public static int idS2 = 0x7f0703db;
    public static int idT = 0x7f0701f6;
    public static int idT0 = 0x7f07024c;
    public static int idT1 = 0x7f070287;
    public static int idT2 = 0x7f0703dc;
    /**
     * From U onward only the bare, 0 and 1 variants exist. No field idU2 through idZ2 is declared,
     * though every lowercase letter has one.
     */
    public static int idU = 0x7f0701f7;
    public static int idU0 = 0x7f07024d;
    public static int idU1 = 0x7f070288;
    public static int idV = 0x7f0701f9;
    public static int idV0 = 0x7f070250;
    public static int idV1 = 0x7f070289;
    public static int idW = 0x7f0701fa;
    public static int idW0 = 0x7f070251;
    public static int idW1 = 0x7f07028a;
    public static int idX = 0x7f0701fb;
    public static int idX0 = 0x7f070252;
    public static int idX1 = 0x7f07028b;
    public static int idY = 0x7f0701fc;
    public static int idY0 = 0x7f070253;
    public static int idY1 = 0x7f07028c;
    public static int idZ = 0x7f0701fd;
    public static int idZ0 = 0x7f070254;
    public static int idZ1 = 0x7f07028d;
    /**
     * Lowercase names take the low end of every band. For example idLowerZ is 0x1d6, just below
     * idA at 0x1d7, and idLowerZ2 is 0x2b1, just below idA2 at 0x2b2.
     */
    public static int idLowerA = 0x7f07010d;
    public static int idLowerA0 = 0x7f0701ff;
    public static int idLowerA1 = 0x7f070256;
    public static int idLowerA2 = 0x7f07028e;
    public static int idLowerB = 0x7f07010e;
    public static int idLowerB0 = 0x7f070200;
    public static int idLowerB1 = 0x7f070258;
    public static int idLowerB2 = 0x7f070290;
    public static int idLowerC = 0x7f0701b7;
    public static int idLowerC0 = 0x7f070201;
    public static int idLowerC1 = 0x7f070259;
    public static int idLowerC2 = 0x7f070291;
    public static int idLowerD = 0x7f0701b8;
    public static int idLowerD0 = 0x7f070203;
    public static int idLowerD1 = 0x7f07025a;
    public static int idLowerD2 = 0x7f070292;
    public static int idLowerE = 0x7f0701b9;
    public static int idLowerE0 = 0x7f070204;
    public static int idLowerE1 = 0x7f07025b;
    public static int idLowerE2 = 0x7f070293;
    public static int idLowerF = 0x7f0701ba;
    public static int idLowerF0 = 0x7f070205;
    public static int idLowerF1 = 0x7f07025c;
    public static int idLowerF2 = 0x7f070294;
    public static int idLowerG = 0x7f0701bb;
    public static int idLowerG0 = 0x7f070206;
    public static int idLowerG1 = 0x7f07025d;
    public static int idLowerG2 = 0x7f070295;
    public static int idLowerH = 0x7f0701bc;
    public static int idLowerH0 = 0x7f070207;
    public static int idLowerH1 = 0x7f07025f;
    public static int idLowerH2 = 0x7f070296;
    public static int idLowerI = 0x7f0701be;
    public static int idLowerI0 = 0x7f070208;
    public static int idLowerI1 = 0x7f070260;
    public static int idLowerI2 = 0x7f070297;
    public static int idLowerJ = 0x7f0701bf;
    public static int idLowerJ0 = 0x7f07020a;
    public static int idLowerJ1 = 0x7f070261;
    public static int idLowerJ2 = 0x7f070298;
    public static int idLowerK = 0x7f0701c0;
    public static int idLowerK0 = 0x7f07020b;
    public static int idLowerK1 = 0x7f070262;
    public static int idLowerK2 = 0x7f070299;
    public static int idLowerL = 0x7f0701c2;
    public static int idLowerL0 = 0x7f07020c;
    public static int idLowerL1 = 0x7f070263;
    public static int idLowerL2 = 0x7f07029d;
    public static int idLowerM = 0x7f0701c3;
    public static int idLowerM0 = 0x7f07020d;
    public static int idLowerM1 = 0x7f070264;
    public static int idLowerM2 = 0x7f07029e;
    public static int idLowerN = 0x7f0701ca;
    public static int idLowerN0 = 0x7f07020e;
    public static int idLowerN1 = 0x7f070265;
    public static int idLowerN2 = 0x7f07029f;
    public static int idLowerO = 0x7f0701cb;
    public static int idLowerO0 = 0x7f07020f;
    public static int idLowerO1 = 0x7f070267;
    public static int idLowerO2 = 0x7f0702a0;
    public static int idLowerP = 0x7f0701cc;
    public static int idLowerP0 = 0x7f070210;
    public static int idLowerP1 = 0x7f070268;
    public static int idLowerP2 = 0x7f0702a1;
    public static int idLowerQ = 0x7f0701cd;
    public static int idLowerQ0 = 0x7f070211;
    public static int idLowerQ1 = 0x7f070269;
    public static int idLowerQ2 = 0x7f0702a2;
    public static int idLowerR = 0x7f0701ce;
    public static int idLowerR0 = 0x7f070212;
    public static int idLowerR1 = 0x7f07026a;
    public static int idLowerR2 = 0x7f0702a5;
    public static int idLowerS = 0x7f0701cf;
    public static int idLowerS0 = 0x7f070213;
    public static int idLowerS1 = 0x7f07026b;
    public static int idLowerS2 = 0x7f0702a6;
    public static int idLowerT = 0x7f0701d0;
    public static int idLowerT0 = 0x7f070214;
    public static int idLowerT1 = 0x7f07026d;
    public static int idLowerT2 = 0x7f0702aa;
    public static int idLowerU = 0x7f0701d1;
    public static int idLowerU0 = 0x7f070215;
    public static int idLowerU1 = 0x7f07026e;
    public static int idLowerU2 = 0x7f0702ab;
    public static int idLowerV = 0x7f0701d2;
    public static int idLowerV0 = 0x7f070217;
    public static int idLowerV1 = 0x7f07026f;
    public static int idLowerV2 = 0x7f0702ac;
    public static int idLowerW = 0x7f0701d3;
    public static int idLowerW0 = 0x7f070218;
    public static int idLowerW1 = 0x7f070270;
    public static int idLowerW2 = 0x7f0702ae;
    public static int idLowerX = 0x7f0701d4;
    public static int idLowerX0 = 0x7f070219;
    public static int idLowerX1 = 0x7f070271;
    public static int idLowerX2 = 0x7f0702af;
    public static int idLowerY = 0x7f0701d5;
    public static int idLowerY0 = 0x7f07021c;
    public static int idLowerY1 = 0x7f070272;
    public static int idLowerY2 = 0x7f0702b0;
    public static int idLowerZ = 0x7f0701d6;
    public static int idLowerZ0 = 0x7f070220;
    public static int idLowerZ1 = 0x7f070273;
    public static int idLowerZ2 = 0x7f0702b1;
}
