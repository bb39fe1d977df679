/*
 * Formats positive counts with Chinese units. It splits off the 亿 (10^8) and 万 (10^4) parts and
 * inserts 零 before a small remainder; zero and negative values give "0".
 */
package cn.evlelix.weltenix.support;

import java.text.DecimalFormat;

public class NumberFormatter {
    private static DecimalFormat format = new DecimalFormat("0.#");

    /**
     * Example: 123456789 becomes "1亿", leaving 23456789, then "1亿2345万", leaving 6789, and finally
     * "1亿2345万6789".
     */
    public static String format(long n) {
        String str = "";
        if (n > 0) {
            long total = n;
            long nYi = 100000000; //亿
            long nWan = 10000;
            if (n >= nYi) {
                long tmp = n / nYi;
                str = String.valueOf(tmp) + "亿";
                n -= tmp * nYi;
            }
            if (n >= nWan) {
                long tmp = n / nWan;
                str += String.valueOf(tmp) + "万";
                n -= tmp * nWan;
            }
            if (n > 0) {
                // For 10050, "1万" leaves 50, and since the total exceeds 10000 and 50 < 1000 the
                // result is "1万零50"; exactly 10000 leaves nothing and stays "1万".
                if (total > nWan && n < (nWan / 10)) {
                    str += "零";
                }
                str += String.valueOf(n);
            }
        } else {
            str = "0";
        }

        return str;
    }
}
