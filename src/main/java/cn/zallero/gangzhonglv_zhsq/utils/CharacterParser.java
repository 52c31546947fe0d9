/*
 * Converts Chinese text to lowercase, toneless pinyin one char at a time, using pinyin4j with a
 * format set once in the private constructor and shared by all calls through the lazily created
 * single instance. For a char with several readings, its GB2312 code is located in the first-level
 * letter table and the reading with that initial letter wins. Characters with no reading are
 * copied through unchanged.
 */
package cn.zallero.gangzhonglv_zhsq.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.nio.charset.Charset;

/**
 * 汉字转拼音（小写、无声调，多音字取 GB2312 一级字库排它的读音），由 pinyin4j 转换；非汉字原样保留。
 */
public class CharacterParser {

    /** GB2312 一级汉字按拼音排列：各首字母的第一个字（没有 i、u、v 开头的），最后是一级字库的末尾 */
    private static final int[] GB2312_FIRST = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1,
            0xD7FA};
    /**
     * Holds 23 letters, one fewer than GB2312_FIRST has entries, so GB2312_FIRST[i + 1] in
     * commonReading never goes out of bounds.
     */
    private static final String GB2312_LETTERS = "abcdefghjklmnopqrstwxyz";

    /**
     * Created on the first getInstance call and reused after that, so every caller shares one
     * mFormat.
     */
    private static CharacterParser sInstance;
    private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

    public static CharacterParser getInstance() {
        if (sInstance == null) {
            sInstance = new CharacterParser();
        }
        return sInstance;
    }

    private CharacterParser() {
        mFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        mFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /** 整串转拼音，例如 "北京" → "beijing" */
    public String getSelling(String chs) {
        // Each char of chs is converted on its own, so a null chs throws at toCharArray.
        StringBuilder buffer = new StringBuilder();
        for (char c : chs.toCharArray()) {
            String[] pinyins;
            try {
                // pinyin4j returns null for chars that are not Chinese, and that case is handled
                // below.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The output format is fixed in the constructor, so this checked exception is
                // rethrown unchecked rather than declared.
                throw new IllegalStateException(e);
            }
            // Null or empty results keep the char as is, e.g. "A1北" gives "A1bei".
            if (pinyins != null && pinyins.length > 0) {
                buffer.append(commonReading(c, pinyins));
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }

    /** 多音字（如 长沙 的 长）取 GB2312 一级字库排它的那个读音，其余取第一个读音 */
    private static String commonReading(char c, String[] pinyins) {
        // Chars that GB2312 cannot encode become a single replacement byte, and ASCII becomes one
        // byte, so only real double-byte chars pass the length check below.
        byte[] gb = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (pinyins.length > 1 && gb.length == 2) {
            // Unsigned high byte followed by low byte. A code between GB2312_FIRST[2] and
            // GB2312_FIRST[3] gives i = 2, letter 'c', so the first reading that starts with 'c'
            // is returned.
            int code = (gb[0] & 0xFF) << 8 | (gb[1] & 0xFF);
            for (int i = 0; i < GB2312_LETTERS.length(); i++) {
                if (code >= GB2312_FIRST[i] && code < GB2312_FIRST[i + 1]) {
                    for (String pinyin : pinyins) {
                        if (pinyin.charAt(0) == GB2312_LETTERS.charAt(i)) {
                            return pinyin;
                        }
                    }
                }
            }
        }
        // Used for single readings and for codes outside every range, such as second-level chars
        // at or past the last table entry. Also used when no reading starts with the range's
        // letter.
        return pinyins[0];
    }
}
