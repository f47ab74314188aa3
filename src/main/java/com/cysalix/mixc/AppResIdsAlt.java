/*
 * Holds a second table of Android resource ids with the same layout as AppResIds: one nested
 * holder per resource type and a Styleable class of attribute arrays with index constants. Names
 * again end in their own hex value, so a name found in both classes has the same value in both;
 * layout_7f0a0011 is 2131361809 in each. The member sets differ, e.g. this one adds attr_7f0300af
 * and the arrays styleable_7f030212 and styleable_7f03017a. Callers only read the constants.
 */
package com.cysalix.mixc;

/** Resource ids, grouped by resource type. */
public final class AppResIdsAlt
{
  /**
   * Private so the holder is never instantiated.
   */
  private AppResIdsAlt() {}

  /**
   * Type byte 0x03 again, base 2130903040: attr_7f0300af is 2130903040 + 175 = 2130903215.
   */
  public static final class Attr {
    private Attr() {}
    public static final int attr_7f03002d = 2130903085;
    public static final int attr_7f0300af = 2130903215;
    public static final int attr_7f0300f5 = 2130903285;
    public static final int attr_7f0300f7 = 2130903287;
    public static final int attr_7f0300f8 = 2130903288;
    public static final int attr_7f0300f9 = 2130903289;
    public static final int attr_7f0300fa = 2130903290;
    public static final int attr_7f0300fb = 2130903291;
    public static final int attr_7f0300fc = 2130903292;
    public static final int attr_7f0300fe = 2130903294;
    public static final int attr_7f0300ff = 2130903295;
    public static final int attr_7f030100 = 2130903296;
    /**
     * Index 0 of styleable_7f030212; attr_7f030212 is index 1 of the same array.
     */
    public static final int attr_7f03013c = 2130903356;
    /**
     * attr_7f030142 to attr_7f030144 are indices 1 to 3 of styleable_7f03017a, after its single
     * platform entry.
     */
    public static final int attr_7f030142 = 2130903362;
    public static final int attr_7f030143 = 2130903363;
    public static final int attr_7f030144 = 2130903364;
    /**
     * attr_7f030170 is index 4 and attr_7f030179 index 5 of styleable_7f03017a; attr_7f03017a
     * itself is index 6.
     */
    public static final int attr_7f030170 = 2130903408;
    public static final int attr_7f030179 = 2130903417;
    public static final int attr_7f03017a = 2130903418;
    public static final int attr_7f030212 = 2130903570;
    public static final int attr_7f0302a2 = 2130903714;
  }

  /**
   * Four boolean ids, type byte 0x05, each equal to the same-named constant in AppResIds.Bool.
   */
  public static final class Bool {
    private Bool() {}
    public static final int bool_7f050138 = 2131034424;
    public static final int bool_7f050139 = 2131034425;
    public static final int bool_7f050156 = 2131034454;
    public static final int bool_7f05016e = 2131034478;
  }

  /**
   * Color ids, type byte 0x06; color_7f0600eb is 2131099648 + 235 = 2131099883.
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
   * The same twelve consecutive dimension ids, 0xd5 to 0xe0.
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
   * View ids, type byte 0x09, base 2131296256: id_7f0901b2 is 2131296256 + 434 = 2131296690.
   */
  public static final class Id {
    private Id() {}
    public static final int id_7f090055 = 2131296341;
    public static final int id_7f090057 = 2131296343;
    public static final int id_7f090058 = 2131296344;
    public static final int id_7f09005f = 2131296351;
    public static final int id_7f090061 = 2131296353;
    public static final int id_7f090067 = 2131296359;
    public static final int id_7f090075 = 2131296373;
    public static final int id_7f090076 = 2131296374;
    public static final int id_7f090088 = 2131296392;
    public static final int id_7f0900ac = 2131296428;
    public static final int id_7f0900c1 = 2131296449;
    public static final int id_7f0900d6 = 2131296470;
    public static final int id_7f0900d7 = 2131296471;
    public static final int id_7f0900dd = 2131296477;
    public static final int id_7f0900df = 2131296479;
    public static final int id_7f0900fa = 2131296506;
    public static final int id_7f0900fb = 2131296507;
    public static final int id_7f0900fc = 2131296508;
    public static final int id_7f09011b = 2131296539;
    public static final int id_7f09011c = 2131296540;
    public static final int id_7f09011d = 2131296541;
    public static final int id_7f09011e = 2131296542;
    public static final int id_7f09011f = 2131296543;
    public static final int id_7f09015d = 2131296605;
    public static final int id_7f09015e = 2131296606;
    public static final int id_7f09015f = 2131296607;
    public static final int id_7f09018f = 2131296655;
    public static final int id_7f09019e = 2131296670;
    public static final int id_7f09019f = 2131296671;
    public static final int id_7f0901a0 = 2131296672;
    public static final int id_7f0901a2 = 2131296674;
    public static final int id_7f0901a3 = 2131296675;
    public static final int id_7f0901ac = 2131296684;
    public static final int id_7f0901ad = 2131296685;
    public static final int id_7f0901b2 = 2131296690;
  }

  /**
   * The one layout id, 2131361792 + 17.
   */
  public static final class Layout {
    private Layout() {}
    public static final int layout_7f0a0011 = 2131361809;
  }

  /**
   * Mipmap ids, type byte 0x0c: mipmap_7f0c005f is 2131492864 + 95 = 2131492959.
   */
  public static final class Mipmap {
    private Mipmap() {}
    public static final int mipmap_7f0c005f = 2131492959;
    public static final int mipmap_7f0c0060 = 2131492960;
    public static final int mipmap_7f0c0067 = 2131492967;
    public static final int mipmap_7f0c0068 = 2131492968;
    public static final int mipmap_7f0c006c = 2131492972;
    public static final int mipmap_7f0c006d = 2131492973;
  }

  /**
   * Raw id, type byte 0x10: 2131755008 + 213.
   */
  public static final class Raw {
    private Raw() {}
    public static final int raw_7f1000d5 = 2131755221;
  }

  /**
   * Style ids, type byte 0x11: style_7f11020e is 2131820544 + 526 = 2131821070.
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
    public static final int style_7f11020e = 2131821070;
  }

  /** Attribute arrays, each followed by the index of every attribute within it. */
  public static final class Styleable {
    private Styleable() {}
    /**
     * Same entries and indices as AppResIds.Styleable.styleable_7f03002d.
     */
    public static final int[] styleable_7f03002d = new int[] {
  16843173, 16843551, 2130903085
};
    public static final int styleable_7f03002d_010101a5 = 0;
    public static final int styleable_7f03002d_0101031f = 1;
    public static final int styleable_7f03002d_7f03002d = 2;
    /**
     * Two app ids in rising order, 0x7f03013c then 0x7f030212, so the array is named after its
     * second entry.
     */
    public static final int[] styleable_7f030212 = new int[] {
  2130903356, 2130903570
};
    public static final int styleable_7f030212_7f03013c = 0;
    public static final int styleable_7f030212_7f030212 = 1;
    /**
     * 16842931 is platform id 0x010100b3; being below every 0x7f id it comes first, followed by
     * six app ids.
     */
    public static final int[] styleable_7f03017a = new int[] {
  16842931, 2130903362, 2130903363, 2130903364, 2130903408,   2130903417, 2130903418
};
    /**
     * Each index is the position of the attribute in its suffix; reading index 1 gets the
     * 2130903362 (0x7f030142) entry.
     */
    public static final int styleable_7f03017a_010100b3 = 0;
    public static final int styleable_7f03017a_7f030142 = 1;
    public static final int styleable_7f03017a_7f030143 = 2;
    public static final int styleable_7f03017a_7f030144 = 3;
    public static final int styleable_7f03017a_7f030170 = 4;
    public static final int styleable_7f03017a_7f030179 = 5;
    /**
     * Index 6 holds 2130903418, the array's own id 0x7f03017a.
     */
    public static final int styleable_7f03017a_7f03017a = 6;
    /**
     * Seven consecutive app ids, identical to the array of this name in AppResIds.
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
    public static final int styleable_7f0300fd_7f0300fd = 6;
    /**
     * Same ten entries as AppResIds, platform ids first, so indices 0 to 9 match there too.
     */
    public static final int[] styleable_7f0302a2 = new int[] {
  16844082, 16844083, 16844095, 16844143,   16844144, 2130903285, 2130903294, 2130903295,   2130903296, 2130903714
};
    public static final int styleable_7f0302a2_01010532 = 0;
    public static final int styleable_7f0302a2_01010533 = 1;
    public static final int styleable_7f0302a2_0101053f = 2;
    public static final int styleable_7f0302a2_0101056f = 3;
    public static final int styleable_7f0302a2_01010570 = 4;
    public static final int styleable_7f0302a2_7f0300f5 = 5;
    public static final int styleable_7f0302a2_7f0300fe = 6;
    public static final int styleable_7f0302a2_7f0300ff = 7;
    public static final int styleable_7f0302a2_7f030100 = 8;
    public static final int styleable_7f0302a2_7f0302a2 = 9;
    /**
     * Twelve platform ids only; index 11 holds 16844051 (0x01010513).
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
    public static final int styleable_01010513_01010513 = 11;
    /**
     * Two platform ids, index 0 for 0x010101a5 and index 1 for 0x01010514.
     */
    public static final int[] styleable_01010514 = new int[] {
  16843173, 16844052
};
    public static final int styleable_01010514_010101a5 = 0;
    public static final int styleable_01010514_01010514 = 1;
  }
}
