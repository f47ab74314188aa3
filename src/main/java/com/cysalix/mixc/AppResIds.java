/*
 * Holds Android resource ids as int constants, one nested holder class per resource type, plus
 * Styleable attribute arrays followed by the position of each attribute within them. Each
 * constant's name ends in its own value written in hexadecimal: attr_7f03002d is 2130903085, which
 * is 0x7f03002d. In that Android id layout the top byte is the package (0x7f for the app, 0x01 for
 * the platform), the next byte is the resource type and the low two bytes are the entry. Nothing
 * here runs or changes; callers only read the constants, and every holder has a private
 * constructor so none can be created.
 */
package com.cysalix.mixc;

/** Resource ids, grouped by resource type. */
public final class AppResIds
{
  /**
   * Private so the outer holder is never instantiated; it only groups the nested classes.
   */
  private AppResIds() {}

  /**
   * App attribute ids with type byte 0x03, so each value is 0x7f030000 (2130903040) plus the
   * entry, e.g. attr_7f0300ee is 2130903040 + 238 = 2130903278. Many of these values reappear
   * inside the Styleable arrays below and must stay equal to those entries.
   */
  public static final class Attr {
    private Attr() {}
    /**
     * Also the last entry of styleable_7f03002d, where it sits at index 2.
     */
    public static final int attr_7f03002d = 2130903085;
    public static final int attr_7f0300ee = 2130903278;
    public static final int attr_7f0300ef = 2130903279;
    public static final int attr_7f0300f0 = 2130903280;
    public static final int attr_7f0300f1 = 2130903281;
    public static final int attr_7f0300f2 = 2130903282;
    public static final int attr_7f0300f5 = 2130903285;
    /**
     * attr_7f0300f7 through attr_7f0300fc equal entries 0 to 5 of styleable_7f0300fd.
     */
    public static final int attr_7f0300f7 = 2130903287;
    public static final int attr_7f0300f8 = 2130903288;
    public static final int attr_7f0300f9 = 2130903289;
    public static final int attr_7f0300fa = 2130903290;
    public static final int attr_7f0300fb = 2130903291;
    public static final int attr_7f0300fc = 2130903292;
    /**
     * attr_7f0300fe, attr_7f0300ff and attr_7f030100 sit at indices 6, 7 and 8 of
     * styleable_7f0302a2.
     */
    public static final int attr_7f0300fe = 2130903294;
    public static final int attr_7f0300ff = 2130903295;
    public static final int attr_7f030100 = 2130903296;
    public static final int attr_7f030141 = 2130903361;
    public static final int attr_7f0301d2 = 2130903506;
    public static final int attr_7f0301d5 = 2130903509;
    public static final int attr_7f030205 = 2130903557;
    public static final int attr_7f03020b = 2130903563;
    /**
     * Also the last entry of styleable_7f0302a2, at index 9, and the id that array is named after.
     */
    public static final int attr_7f0302a2 = 2130903714;
  }

  /**
   * Boolean ids use type byte 0x05: the base 0x7f050000 is 2131034112, so bool_7f05001b is
   * 2131034112 + 27 = 2131034139.
   */
  public static final class Bool {
    private Bool() {}
    /**
     * Java copies constant int values into every class that reads them, so a changed value here
     * only reaches classes rebuilt against it.
     */
    public static final int bool_7f05001b = 2131034139;
    public static final int bool_7f05001c = 2131034140;
    public static final int bool_7f050138 = 2131034424;
    public static final int bool_7f050139 = 2131034425;
    public static final int bool_7f050156 = 2131034454;
    public static final int bool_7f05016e = 2131034478;
  }

  /**
   * Color ids use type byte 0x06 with base 2131099648, so color_7f06005b is 2131099648 + 91; the
   * values rise in the same order as the names.
   */
  public static final class Color {
    private Color() {}
    public static final int color_7f06005b = 2131099739;
    public static final int color_7f06005c = 2131099740;
    public static final int color_7f06005d = 2131099741;
    public static final int color_7f06005e = 2131099742;
    public static final int color_7f06005f = 2131099743;
    public static final int color_7f060060 = 2131099744;
    public static final int color_7f060061 = 2131099745;
    public static final int color_7f060093 = 2131099795;
    public static final int color_7f060094 = 2131099796;
    public static final int color_7f060095 = 2131099797;
    public static final int color_7f0600a7 = 2131099815;
    public static final int color_7f0600a8 = 2131099816;
    public static final int color_7f0600a9 = 2131099817;
    public static final int color_7f0600dd = 2131099869;
    public static final int color_7f0600de = 2131099870;
    public static final int color_7f0600df = 2131099871;
    public static final int color_7f0600e0 = 2131099872;
    public static final int color_7f0600e1 = 2131099873;
    public static final int color_7f0600e2 = 2131099874;
    public static final int color_7f0600e3 = 2131099875;
    public static final int color_7f0600e4 = 2131099876;
    public static final int color_7f0600e5 = 2131099877;
    public static final int color_7f0600e6 = 2131099878;
    public static final int color_7f0600e7 = 2131099879;
    public static final int color_7f0600e8 = 2131099880;
    public static final int color_7f0600e9 = 2131099881;
    public static final int color_7f0600ea = 2131099882;
    public static final int color_7f0600eb = 2131099883;
  }

  /**
   * Twelve consecutive dimension ids, type byte 0x07, entries 0xd5 to 0xe0: the base 2131165184
   * plus 213 gives 2131165397.
   */
  public static final class Dimen {
    private Dimen() {}
    public static final int dimen_7f0700d5 = 2131165397;
    public static final int dimen_7f0700d6 = 2131165398;
    public static final int dimen_7f0700d7 = 2131165399;
    public static final int dimen_7f0700d8 = 2131165400;
    public static final int dimen_7f0700d9 = 2131165401;
    public static final int dimen_7f0700da = 2131165402;
    public static final int dimen_7f0700db = 2131165403;
    public static final int dimen_7f0700dc = 2131165404;
    public static final int dimen_7f0700dd = 2131165405;
    public static final int dimen_7f0700de = 2131165406;
    public static final int dimen_7f0700df = 2131165407;
    public static final int dimen_7f0700e0 = 2131165408;
  }

  /**
   * View ids use type byte 0x09 with base 2131296256; id_7f09002c is 2131296256 + 44, and the run
   * up to id_7f09004c steps by one.
   */
  public static final class Id {
    private Id() {}
    public static final int id_7f09002c = 2131296300;
    public static final int id_7f09002d = 2131296301;
    public static final int id_7f09002e = 2131296302;
    public static final int id_7f09002f = 2131296303;
    public static final int id_7f090030 = 2131296304;
    public static final int id_7f090031 = 2131296305;
    public static final int id_7f090032 = 2131296306;
    public static final int id_7f090033 = 2131296307;
    public static final int id_7f090034 = 2131296308;
    public static final int id_7f090035 = 2131296309;
    public static final int id_7f090036 = 2131296310;
    public static final int id_7f090037 = 2131296311;
    public static final int id_7f090038 = 2131296312;
    public static final int id_7f090039 = 2131296313;
    public static final int id_7f09003a = 2131296314;
    public static final int id_7f09003b = 2131296315;
    public static final int id_7f09003c = 2131296316;
    public static final int id_7f09003d = 2131296317;
    public static final int id_7f09003e = 2131296318;
    public static final int id_7f09003f = 2131296319;
    public static final int id_7f090040 = 2131296320;
    public static final int id_7f090041 = 2131296321;
    public static final int id_7f090042 = 2131296322;
    public static final int id_7f090043 = 2131296323;
    public static final int id_7f090044 = 2131296324;
    public static final int id_7f090045 = 2131296325;
    public static final int id_7f090046 = 2131296326;
    public static final int id_7f090047 = 2131296327;
    public static final int id_7f090048 = 2131296328;
    public static final int id_7f090049 = 2131296329;
    public static final int id_7f09004a = 2131296330;
    public static final int id_7f09004b = 2131296331;
    public static final int id_7f09004c = 2131296332;
    /**
     * From here the values still rise with the names but in jumps, following the hex suffix: 0x55
     * gives 2131296341.
     */
    public static final int id_7f090055 = 2131296341;
    public static final int id_7f090057 = 2131296343;
    public static final int id_7f090058 = 2131296344;
    public static final int id_7f09005f = 2131296351;
    public static final int id_7f090061 = 2131296353;
    public static final int id_7f090067 = 2131296359;
    public static final int id_7f090075 = 2131296373;
    public static final int id_7f090088 = 2131296392;
    public static final int id_7f0900a3 = 2131296419;
    public static final int id_7f0900c1 = 2131296449;
    public static final int id_7f0900d6 = 2131296470;
    public static final int id_7f0900d7 = 2131296471;
    public static final int id_7f0900dd = 2131296477;
    public static final int id_7f0900df = 2131296479;
    public static final int id_7f0900e0 = 2131296480;
    public static final int id_7f0900fb = 2131296507;
    public static final int id_7f0900fc = 2131296508;
    public static final int id_7f09011c = 2131296540;
    public static final int id_7f09011d = 2131296541;
    public static final int id_7f09011e = 2131296542;
    public static final int id_7f09011f = 2131296543;
    public static final int id_7f09015e = 2131296606;
    public static final int id_7f09015f = 2131296607;
    public static final int id_7f090195 = 2131296661;
    public static final int id_7f090196 = 2131296662;
    public static final int id_7f090197 = 2131296663;
    public static final int id_7f090198 = 2131296664;
    public static final int id_7f09019c = 2131296668;
    public static final int id_7f09019e = 2131296670;
    public static final int id_7f09019f = 2131296671;
    public static final int id_7f0901a0 = 2131296672;
    public static final int id_7f0901a2 = 2131296674;
    public static final int id_7f0901a3 = 2131296675;
    public static final int id_7f0901ac = 2131296684;
    public static final int id_7f0901ad = 2131296685;
  }

  /**
   * A single layout id, type byte 0x0a: 2131361792 + 17 = 2131361809.
   */
  public static final class Layout {
    private Layout() {}
    public static final int layout_7f0a0011 = 2131361809;
  }

  /**
   * Mipmap ids use type byte 0x0c; mipmap_7f0c002e is 2131492864 + 46 = 2131492910.
   */
  public static final class Mipmap {
    private Mipmap() {}
    public static final int mipmap_7f0c002e = 2131492910;
    public static final int mipmap_7f0c005f = 2131492959;
    public static final int mipmap_7f0c0060 = 2131492960;
    public static final int mipmap_7f0c0067 = 2131492967;
    public static final int mipmap_7f0c0068 = 2131492968;
    public static final int mipmap_7f0c006c = 2131492972;
    public static final int mipmap_7f0c006d = 2131492973;
  }

  /**
   * Raw resource id, type byte 0x10: 2131755008 + 213 = 2131755221.
   */
  public static final class Raw {
    private Raw() {}
    public static final int raw_7f1000d5 = 2131755221;
  }

  /**
   * Style ids use type byte 0x11 with base 2131820544; style_7f11012a is 2131820544 + 298.
   */
  public static final class Style {
    private Style() {}
    public static final int style_7f11012a = 2131820842;
    public static final int style_7f11012b = 2131820843;
    public static final int style_7f11012d = 2131820845;
    public static final int style_7f110130 = 2131820848;
    public static final int style_7f110132 = 2131820850;
    public static final int style_7f1101de = 2131821022;
    public static final int style_7f1101df = 2131821023;
  }

  /** Attribute arrays, each followed by the index of every attribute within it. */
  public static final class Styleable {
    private Styleable() {}
    /**
     * Each array is named in hex after its last and largest id, and its entries rise in value.
     * Here 16843173 is platform id 0x010101a5 at index 0, and 2130903085 is attr_7f03002d at index
     * 2.
     */
    public static final int[] styleable_7f03002d = new int[] {
  16843173, 16843551, 2130903085
};
    /**
     * Index constants are named array_attribute and hold that attribute's position; inserting an
     * id mid-array shifts every later position, so the array and its indices must change together.
     */
    public static final int styleable_7f03002d_010101a5 = 0;
    public static final int styleable_7f03002d_0101031f = 1;
    public static final int styleable_7f03002d_7f03002d = 2;
    /**
     * Seven consecutive app ids, 2130903287 to 2130903293, giving indices 0 to 6.
     */
    public static final int[] styleable_7f0300fd = new int[] {
  2130903287,   2130903288,   2130903289,   2130903290,   2130903291,   2130903292,   2130903293
};
    public static final int styleable_7f0300fd_7f0300f7 = 0;
    public static final int styleable_7f0300fd_7f0300f8 = 1;
    public static final int styleable_7f0300fd_7f0300f9 = 2;
    public static final int styleable_7f0300fd_7f0300fa = 3;
    public static final int styleable_7f0300fd_7f0300fb = 4;
    public static final int styleable_7f0300fd_7f0300fc = 5;
    /**
     * Index 6 holds 2130903293, the array's own id 0x7f0300fd.
     */
    public static final int styleable_7f0300fd_7f0300fd = 6;
    /**
     * Five platform ids, then five app ids: every 0x01 id is below every 0x7f id, so in rising
     * order the platform entries come first.
     */
    public static final int[] styleable_7f0302a2 = new int[] {
  16844082, 16844083, 16844095, 16844143,   16844144, 2130903285, 2130903294, 2130903295,   2130903296, 2130903714
};
    public static final int styleable_7f0302a2_01010532 = 0;
    public static final int styleable_7f0302a2_01010533 = 1;
    public static final int styleable_7f0302a2_0101053f = 2;
    public static final int styleable_7f0302a2_0101056f = 3;
    public static final int styleable_7f0302a2_01010570 = 4;
    /**
     * 2130903285 is 0x7f0300f5, the same value as Attr.attr_7f0300f5, and lands at index 5 after
     * the five platform entries.
     */
    public static final int styleable_7f0302a2_7f0300f5 = 5;
    public static final int styleable_7f0302a2_7f0300fe = 6;
    public static final int styleable_7f0302a2_7f0300ff = 7;
    public static final int styleable_7f0302a2_7f030100 = 8;
    public static final int styleable_7f0302a2_7f0302a2 = 9;
    /**
     * Twelve platform ids only, named after its last one, 16844051 (0x01010513).
     */
    public static final int[] styleable_01010513 = new int[] {
  16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,  16844048, 16844049, 16844050, 16844051
};
    public static final int styleable_01010513_0101019d = 0;
    public static final int styleable_01010513_0101019e = 1;
    public static final int styleable_01010513_010101a1 = 2;
    public static final int styleable_01010513_010101a2 = 3;
    public static final int styleable_01010513_010101a3 = 4;
    public static final int styleable_01010513_010101a4 = 5;
    public static final int styleable_01010513_01010201 = 6;
    public static final int styleable_01010513_0101020b = 7;
    public static final int styleable_01010513_01010510 = 8;
    public static final int styleable_01010513_01010511 = 9;
    public static final int styleable_01010513_01010512 = 10;
    /**
     * 16844051 is 0x01010513, the twelfth entry, hence index 11.
     */
    public static final int styleable_01010513_01010513 = 11;
    /**
     * Two platform ids; the first, 16843173 (0x010101a5), is also index 0 of styleable_7f03002d.
     */
    public static final int[] styleable_01010514 = new int[] {
  16843173, 16844052
};
    public static final int styleable_01010514_010101a5 = 0;
    public static final int styleable_01010514_01010514 = 1;
    /**
     * These indices appear before the array they describe; as constant ints their order in the
     * class does not matter, but each must match a position in styleable_7f03020b, e.g. index 3 is
     * 2130903278, the value of Attr.attr_7f0300ee.
     */
    public static final int styleable_7f03020b_010100c4 = 0;
    public static final int styleable_7f03020b_010100eb = 1;
    public static final int styleable_7f03020b_010100f1 = 2;
    public static final int styleable_7f03020b_7f0300ee = 3;
    public static final int styleable_7f03020b_7f0300ef = 4;
    public static final int styleable_7f03020b_7f0300f0 = 5;
    public static final int styleable_7f03020b_7f0300f1 = 6;
    public static final int styleable_7f03020b_7f0300f2 = 7;
    /**
     * Index 8 is 2130903361 (0x7f030141): the app ids jump from 0x7f0300f2 to 0x7f030141, so the
     * suffixes jump while the indices step by one.
     */
    public static final int styleable_7f03020b_7f030141 = 8;
    public static final int styleable_7f03020b_7f0301d5 = 9;
    public static final int styleable_7f03020b_7f030205 = 10;
    public static final int styleable_7f03020b_7f03020b = 11;
    /**
     * Twelve entries: platform ids 0x010100c4, 0x010100eb and 0x010100f1 at indices 0 to 2, then
     * nine app ids at indices 3 to 11.
     */
    public static final int[] styleable_7f03020b = new int[] {
  16842948, 16842987, 16842993, 2130903278, 2130903279, 2130903280, 2130903281, 2130903282, 2130903361, 2130903509, 2130903557, 2130903563
};
  }
}
