/*
 * Holds two emoticon catalogs that the static block builds once, when the class loads. The first
 * is bracketed text tags mapped to drawable resource ids, with a parallel list keeping the tags in
 * the order they were added. The second is a list of Unicode emoji strings. Callers read the
 * public static fields directly: the map gives the image for a tag, and the names list gives a
 * stable display order. That list is needed because ArrayMap keeps its keys sorted by hash code,
 * so iterating the map does not follow insertion order.
 */
package app.util;

import android.util.ArrayMap;

import com.weldalin.pome.chat.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Declared abstract and holding only static members, so it is used through the class and never
 * instantiated.
 */
public abstract class EmojiExpressions {

    /**
     * Raw-typed map from each bracketed tag to its drawable id, stored as a boxed Integer. get
     * returns Object and needs a cast, and a tag that is not present gives null. Keys match by
     * String.equals, so spacing, brackets and case must be exact.
     */
    public static ArrayMap expressionIcons = new ArrayMap();

    /**
     * Raw list of the same tags in insertion order. Index i holds the tag whose drawable is
     * epression_(i+1); index 0, for example, holds [微笑], which maps to epression_1.
     */
    public static List expressionNames = new ArrayList();

    /**
     * Assigned only at the end of the static block, so it stays null until the class has finished
     * initializing.
     */
    public static List<String> emojiList;

    static {
        //表情 和 图片
        expressionIcons.put("[微笑]", R.drawable.epression_1);
        // Each tag goes into the map and the list as a pair, which keeps both at the same size
        // while tags stay unique. A repeated tag would replace its map entry but add a second list
        // item, and the two structures would drift apart.
        expressionNames.add("[微笑]");
        // Drawable numbers follow the put order, so the second tag uses epression_2. Appending a
        // new tag at the end keeps list index plus one equal to the drawable number.
        expressionIcons.put("[撇嘴]", R.drawable.epression_2);
        expressionNames.add("[撇嘴]");
        expressionIcons.put("[色]", R.drawable.epression_3);
        expressionNames.add("[色]");
        expressionIcons.put("[发呆]", R.drawable.epression_4);
        expressionNames.add("[发呆]");
        expressionIcons.put("[得意]", R.drawable.epression_5);
        expressionNames.add("[得意]");
        expressionIcons.put("[流泪]", R.drawable.epression_6);
        expressionNames.add("[流泪]");
        expressionIcons.put("[害羞]", R.drawable.epression_7);
        expressionNames.add("[害羞]");
        expressionIcons.put("[闭嘴]", R.drawable.epression_8);
        expressionNames.add("[闭嘴]");
        expressionIcons.put("[睡]", R.drawable.epression_9);
        expressionNames.add("[睡]");
        expressionIcons.put("[大哭]", R.drawable.epression_10);
        expressionNames.add("[大哭]");
        expressionIcons.put("[尴尬]", R.drawable.epression_11);
        expressionNames.add("[尴尬]");
        expressionIcons.put("[发怒]", R.drawable.epression_12);
        expressionNames.add("[发怒]");
        expressionIcons.put("[调皮]", R.drawable.epression_13);
        expressionNames.add("[调皮]");
        expressionIcons.put("[呲牙]", R.drawable.epression_14);
        expressionNames.add("[呲牙]");
        expressionIcons.put("[惊讶]", R.drawable.epression_15);
        expressionNames.add("[惊讶]");
        expressionIcons.put("[难过]", R.drawable.epression_16);
        expressionNames.add("[难过]");
        expressionIcons.put("[酷]", R.drawable.epression_17);
        expressionNames.add("[酷]");
        expressionIcons.put("[冷汗]", R.drawable.epression_18);
        expressionNames.add("[冷汗]");
        expressionIcons.put("[抓狂]", R.drawable.epression_19);
        expressionNames.add("[抓狂]");
        expressionIcons.put("[吐]", R.drawable.epression_20);
        expressionNames.add("[吐]");
        expressionIcons.put("[偷笑]", R.drawable.epression_21);
        expressionNames.add("[偷笑]");
        expressionIcons.put("[愉快]", R.drawable.epression_22);
        expressionNames.add("[愉快]");
        expressionIcons.put("[白眼]", R.drawable.epression_23);
        expressionNames.add("[白眼]");
        expressionIcons.put("[傲慢]", R.drawable.epression_24);
        expressionNames.add("[傲慢]");
        expressionIcons.put("[饥饿]", R.drawable.epression_25);
        expressionNames.add("[饥饿]");
        expressionIcons.put("[困]", R.drawable.epression_26);
        expressionNames.add("[困]");
        expressionIcons.put("[惊恐]", R.drawable.epression_27);
        expressionNames.add("[惊恐]");
        expressionIcons.put("[流汗]", R.drawable.epression_28);
        expressionNames.add("[流汗]");
        expressionIcons.put("[憨笑]", R.drawable.epression_29);
        expressionNames.add("[憨笑]");
        expressionIcons.put("[悠闲]", R.drawable.epression_30);
        expressionNames.add("[悠闲]");
        expressionIcons.put("[奋斗]", R.drawable.epression_31);
        expressionNames.add("[奋斗]");
        expressionIcons.put("[咒骂]", R.drawable.epression_32);
        expressionNames.add("[咒骂]");
        expressionIcons.put("[疑问]", R.drawable.epression_33);
        expressionNames.add("[疑问]");
        expressionIcons.put("[嘘]", R.drawable.epression_34);
        expressionNames.add("[嘘]");
        expressionIcons.put("[晕]", R.drawable.epression_35);
        expressionNames.add("[晕]");
        expressionIcons.put("[疯了]", R.drawable.epression_36);
        expressionNames.add("[疯了]");
        expressionIcons.put("[衰]", R.drawable.epression_37);
        expressionNames.add("[衰]");
        expressionIcons.put("[骷髅]", R.drawable.epression_38);
        expressionNames.add("[骷髅]");
        expressionIcons.put("[敲打]", R.drawable.epression_39);
        expressionNames.add("[敲打]");
        expressionIcons.put("[再见]", R.drawable.epression_40);
        expressionNames.add("[再见]");
        expressionIcons.put("[擦汗]", R.drawable.epression_41);
        expressionNames.add("[擦汗]");
        expressionIcons.put("[抠鼻]", R.drawable.epression_42);
        expressionNames.add("[抠鼻]");
        expressionIcons.put("[鼓掌]", R.drawable.epression_43);
        expressionNames.add("[鼓掌]");
        expressionIcons.put("[糗大了]", R.drawable.epression_44);
        expressionNames.add("[糗大了]");
        expressionIcons.put("[坏笑]", R.drawable.epression_45);
        expressionNames.add("[坏笑]");
        expressionIcons.put("[左哼哼]", R.drawable.epression_46);
        expressionNames.add("[左哼哼]");
        expressionIcons.put("[右哼哼]", R.drawable.epression_47);
        expressionNames.add("[右哼哼]");
        expressionIcons.put("[哈欠]", R.drawable.epression_48);
        expressionNames.add("[哈欠]");
        expressionIcons.put("[鄙视]", R.drawable.epression_49);
        expressionNames.add("[鄙视]");
        // The list holds 50 tags once this line runs. indexOf("[委屈]") returns 49, and adding one
        // gives the drawable number 50.
        expressionIcons.put("[委屈]", R.drawable.epression_50);
        expressionNames.add("[委屈]");
        expressionIcons.put("[快哭了]", R.drawable.epression_51);
        expressionNames.add("[快哭了]");
        expressionIcons.put("[阴险]", R.drawable.epression_52);
        expressionNames.add("[阴险]");
        expressionIcons.put("[亲亲]", R.drawable.epression_53);
        expressionNames.add("[亲亲]");
        expressionIcons.put("[吓]", R.drawable.epression_54);
        expressionNames.add("[吓]");
        expressionIcons.put("[可怜]", R.drawable.epression_55);
        expressionNames.add("[可怜]");
        expressionIcons.put("[菜刀]", R.drawable.epression_56);
        expressionNames.add("[菜刀]");
        expressionIcons.put("[西瓜]", R.drawable.epression_57);
        expressionNames.add("[西瓜]");
        expressionIcons.put("[啤酒]", R.drawable.epression_58);
        expressionNames.add("[啤酒]");
        expressionIcons.put("[篮球]", R.drawable.epression_59);
        expressionNames.add("[篮球]");
        expressionIcons.put("[乒乓]", R.drawable.epression_60);
        expressionNames.add("[乒乓]");
        expressionIcons.put("[咖啡]", R.drawable.epression_61);
        expressionNames.add("[咖啡]");
        expressionIcons.put("[饭]", R.drawable.epression_62);
        expressionNames.add("[饭]");
        expressionIcons.put("[猪头]", R.drawable.epression_63);
        expressionNames.add("[猪头]");
        expressionIcons.put("[玫瑰]", R.drawable.epression_64);
        expressionNames.add("[玫瑰]");
        expressionIcons.put("[凋谢]", R.drawable.epression_65);
        expressionNames.add("[凋谢]");
        expressionIcons.put("[嘴唇]", R.drawable.epression_66);
        expressionNames.add("[嘴唇]");
        expressionIcons.put("[爱心]", R.drawable.epression_67);
        expressionNames.add("[爱心]");
        expressionIcons.put("[心碎]", R.drawable.epression_68);
        expressionNames.add("[心碎]");
        expressionIcons.put("[蛋糕]", R.drawable.epression_69);
        expressionNames.add("[蛋糕]");
        expressionIcons.put("[闪电]", R.drawable.epression_70);
        expressionNames.add("[闪电]");
        expressionIcons.put("[炸弹]", R.drawable.epression_71);
        expressionNames.add("[炸弹]");
        expressionIcons.put("[刀]", R.drawable.epression_72);
        expressionNames.add("[刀]");
        expressionIcons.put("[足球]", R.drawable.epression_73);
        expressionNames.add("[足球]");
        expressionIcons.put("[瓢虫]", R.drawable.epression_74);
        expressionNames.add("[瓢虫]");
        expressionIcons.put("[便便]", R.drawable.epression_75);
        expressionNames.add("[便便]");
        expressionIcons.put("[月亮]", R.drawable.epression_76);
        expressionNames.add("[月亮]");
        expressionIcons.put("[太阳]", R.drawable.epression_77);
        expressionNames.add("[太阳]");
        expressionIcons.put("[礼物]", R.drawable.epression_78);
        expressionNames.add("[礼物]");
        expressionIcons.put("[拥抱]", R.drawable.epression_79);
        expressionNames.add("[拥抱]");
        expressionIcons.put("[强]", R.drawable.epression_80);
        expressionNames.add("[强]");
        expressionIcons.put("[弱]", R.drawable.epression_81);
        expressionNames.add("[弱]");
        expressionIcons.put("[握手]", R.drawable.epression_82);
        expressionNames.add("[握手]");
        expressionIcons.put("[胜利]", R.drawable.epression_83);
        expressionNames.add("[胜利]");
        expressionIcons.put("[抱拳]", R.drawable.epression_84);
        expressionNames.add("[抱拳]");
        expressionIcons.put("[勾引]", R.drawable.epression_85);
        expressionNames.add("[勾引]");
        expressionIcons.put("[拳头]", R.drawable.epression_86);
        expressionNames.add("[拳头]");
        expressionIcons.put("[差劲]", R.drawable.epression_87);
        expressionNames.add("[差劲]");
        expressionIcons.put("[爱你]", R.drawable.epression_88);
        expressionNames.add("[爱你]");
        // [NO] and [OK] are the only tags written in Latin letters. Because lookups are exact,
        // text such as [no] or [Ok] does not match them.
        expressionIcons.put("[NO]", R.drawable.epression_89);
        expressionNames.add("[NO]");
        expressionIcons.put("[OK]", R.drawable.epression_90);
        expressionNames.add("[OK]");
        expressionIcons.put("[爱情]", R.drawable.epression_91);
        expressionNames.add("[爱情]");
        expressionIcons.put("[飞吻]", R.drawable.epression_92);
        expressionNames.add("[飞吻]");
        expressionIcons.put("[跳跳]", R.drawable.epression_93);
        expressionNames.add("[跳跳]");
        expressionIcons.put("[发抖]", R.drawable.epression_94);
        expressionNames.add("[发抖]");
        expressionIcons.put("[怄火]", R.drawable.epression_95);
        expressionNames.add("[怄火]");
        expressionIcons.put("[转圈]", R.drawable.epression_96);
        expressionNames.add("[转圈]");
        expressionIcons.put("[磕头]", R.drawable.epression_97);
        expressionNames.add("[磕头]");
        expressionIcons.put("[回头]", R.drawable.epression_98);
        expressionNames.add("[回头]");
        expressionIcons.put("[跳绳]", R.drawable.epression_99);
        expressionNames.add("[跳绳]");
        // This is the last pair, so the list ends with 100 tags and index 99 points at
        // epression_100.
        expressionIcons.put("[投降]", R.drawable.epression_100);
        expressionNames.add("[投降]");

        // Most entries are two escapes forming a UTF-16 surrogate pair, which is one code point
        // outside the Basic Multilingual Plane, so their length() is 2. The few single-escape
        // entries have length 1. Code that measures, splits or deletes these inside text has to
        // step by code points rather than chars, or it will cut a pair in half.
        String[] emoji = new String[]{
                "\uD83D\uDE00",
                "\uD83D\uDE01",
                "\uD83D\uDE02",
                "\uD83D\uDE03",
                "\uD83D\uDE04",
                "\uD83D\uDE05",
                "\uD83D\uDE06",
                "\uD83D\uDE09",
                "\uD83D\uDE0A",
                "\uD83D\uDE0B",
                "\uD83D\uDE0E",
                "\uD83D\uDE0D",
                "\uD83D\uDE18",
                "\uD83D\uDE17",
                "\uD83D\uDE19",
                "\uD83D\uDE1A",
                "\uD83D\uDE07",
                "\uD83D\uDE10",
                "\uD83D\uDE11",
                "\uD83D\uDE36",
                "\uD83D\uDE0F",
                "\uD83D\uDE23",
                "\uD83D\uDE25",
                "\uD83D\uDE2E",
                "\uD83D\uDE2F",
                "\uD83D\uDE2A",
                "\uD83D\uDE2B",
                "\uD83D\uDE34",
                "\uD83D\uDE0C",
                "\uD83D\uDE1B",
                "\uD83D\uDE1C",
                "\uD83D\uDE1D",
                "\uD83D\uDE12",
                "\uD83D\uDE13",
                "\uD83D\uDE14",
                "\uD83D\uDE15",
                "\uD83D\uDE32",
                "\uD83D\uDE37",
                "\uD83D\uDE16",
                "\uD83D\uDE1E",
                "\uD83D\uDE1F",
                "\uD83D\uDE24",
                "\uD83D\uDE22",
                "\uD83D\uDE2D",
                "\uD83D\uDE26",
                "\uD83D\uDE27",
                "\uD83D\uDE28",
                "\uD83D\uDE2C",
                "\uD83D\uDE30",
                "\uD83D\uDE31",
                "\uD83D\uDE33",
                "\uD83D\uDE35",
                "\uD83D\uDE21",
                "\uD83D\uDE20",
                "\uD83D\uDC66",
                "\uD83D\uDC67",
                "\uD83D\uDC68",
                "\uD83D\uDC69",
                "\uD83D\uDC74",
                "\uD83D\uDC75",
                "\uD83D\uDC76",
                "\uD83D\uDC71",
                "\uD83D\uDC6E",
                "\uD83D\uDC72",
                "\uD83D\uDC73",
                "\uD83D\uDC77",
                "\uD83D\uDC78",
                "\uD83D\uDC82",
                "\uD83C\uDF85",
                "\uD83D\uDC70",
                "\uD83D\uDC7C",
                "\uD83D\uDC86",
                "\uD83D\uDC87",
                "\uD83D\uDE4D",
                "\uD83D\uDE4E",
                "\uD83D\uDE45",
                "\uD83D\uDE46",
                "\uD83D\uDC81",
                "\uD83D\uDE4B",
                "\uD83D\uDE47",
                "\uD83D\uDE4C",
                "\uD83D\uDE4F",
                "\uD83D\uDC64",
                "\uD83D\uDC65",
                "\uD83D\uDEB6",
                "\uD83C\uDFC3",
                "\uD83D\uDC6F",
                "\uD83D\uDC83",
                "\uD83D\uDC6B",
                "\uD83D\uDC6C",
                "\uD83D\uDC6D",
                "\uD83D\uDC8F",
                "\uD83D\uDC91",
                "\uD83D\uDC6A",
                "\uD83D\uDCAA",
                "\uD83D\uDC48",
                "\uD83D\uDC49",
                "\u261D",
                "\uD83D\uDC46",
                "\uD83D\uDC47",
                "\u270C",
                "\u270B",
                "\uD83D\uDC4C",
                "\uD83D\uDC4D",
                "\uD83D\uDC4E",
                "\u270A",
                "\uD83D\uDC4A",
                "\uD83D\uDC4B",
                "\uD83D\uDC4F",
                "\uD83D\uDC50",
                "\u270D"
        };
        // Arrays.asList wraps the array in a fixed-size list. set works and writes through to the
        // array, but add or remove throws UnsupportedOperationException.
        emojiList = Arrays.asList(emoji);
    }
}
