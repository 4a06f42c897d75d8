/*
 * Static helpers used across the app: regex checks and normalisation of mainland phone numbers,
 * lenient string-to-number parsing with defaults, mapping of small integer codes to Chinese
 * display labels, relative-time, age and star-sign arithmetic, and mortgage repayment schedules.
 * The four loan methods take capital in units of 10,000 yuan, an annual rate in percent and a term
 * in months. They build one map per period with the keys period, capitalInterest, interest,
 * repaymentCapital and remainingCapital, and pack the list and the totals into a RateResult. Every
 * amount apart from the period number passes through formatDouble2, so each one arrives as a
 * two-decimal string. Some helpers read shared values from Constant (screen width and height, an
 * application Context) instead of taking them as arguments.
 */
package com.velnenix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.velnenix.R;
import com.velnenix.bean.RateResult;
import com.velnenix.constant.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BUtils {

    /**
     * Shared formatters with no decimals, two fixed decimals and four fixed decimals. They use
     * DecimalFormat's default HALF_EVEN rounding, so df turns 2.5 into "2" and 3.5 into "4".
     */
    private static DecimalFormat df = new DecimalFormat("0");
    private static DecimalFormat df2 = new DecimalFormat("0.00");
    private static DecimalFormat df4 = new DecimalFormat("0.0000");

    /**
     * Normalises a mainland mobile number to "+86-" plus 11 digits. Hyphens and whitespace are
     * stripped first, so "138 0013 8000" and "+86-138-0013-8000" both give "+86-13800138000";
     * group 2 is the bare 11-digit number. The second digit must be 3, 4, 5, 7 or 8; anything
     * else, and null, returns null.
     */
    public static String getMobile(String source) {
        if (source == null) return null;
        Pattern pattern = Pattern.compile("^(\\+86-?)?(1([34578])\\d{9})$");
        Matcher matcher = pattern.matcher(source.replaceAll("(-|\\s+)", ""));
        if (matcher.find()) {
            return "+86-" + matcher.group(2);
        } else {
            return null;
        }
    }

    /**
     * Uses the same pattern as getMobile but matches the raw input, so spaced or hyphen-grouped
     * numbers such as "138 0013 8000" fail here even though getMobile accepts them.
     */
    public static boolean isMobile(String source) {
        if (source == null)
            return false;
        Pattern pattern = Pattern.compile("^(\\+86-?)?1([34578])\\d{9}$");
        return pattern.matcher(source).find();
    }

    /**
     * Accepts a 3–4 digit area code, an optional hyphen and a 7–8 digit number, e.g.
     * "010-12345678" or "0755-1234567". Without the hyphen any run of 10 to 12 digits matches,
     * because the split point is not fixed.
     */
    public static boolean isPointPhone(final String str) {
        if (str == null) return false;
        Pattern pattern = Pattern.compile("^\\d{3,4}-?\\d{7,8}$");
        return pattern.matcher(str).find();
    }

    public static boolean isNearby(double lat1, double lng1, double lat2, double lng2) {
        return false;
    }

    /**
     * Picks the largest unit whose GMTime threshold the gap reaches and counts whole units by
     * integer division, giving a "minutes ago", "hours ago" or "days ago" label. A gap below
     * MILLIS_PER_MIU keeps the "just now" label.
     */
    public static String getTime(long start, long end) {
        long diff = end - start;
        String t = "刚刚";
        if (diff < GMTime.MILLIS_PER_MIU) return t;
        if (diff < GMTime.MILLIS_PER_HOUR) {
            t = (diff / GMTime.MILLIS_PER_MIU) + "分钟前";
        } else if (diff < GMTime.MILLIS_PER_DAY) {
            t = (diff / GMTime.MILLIS_PER_HOUR) + "小时前";
        } else {
            t = (diff / GMTime.MILLIS_PER_DAY) + "天前";
        }
        return t;
    }

    /**
     * Codes 2 and 3 have their own labels; 1, 0, negatives and any other value all give the same
     * label as 1.
     */
    public static String getMarry(int x) {
        switch (x) {
            case 1:
                return "保密";
            case 2:
                return "已婚";
            case 3:
                return "未婚";
            default:
                return "保密";

        }
    }

    /**
     * 年龄
     */
    public static final int toAge(int year, int month) {
        // Reads the current year and month after shifting the clock back by GMTime.OFFSET
        // milliseconds. It then counts elapsed months from a 1-based birth month against
        // Calendar's 0-based MONTH, and the +1 bridges the two bases.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MILLISECOND, -(GMTime.OFFSET));
        // Example: born in month 6 of 1990 and read in June 2020 (MONTH 5) gives 30 × 12 + (5 − 6
        // + 1) = 360 months and age 30. Born in month 7 gives 359 months, which the integer
        // division on the next line turns into 29.
        int age = ((cal.get(Calendar.YEAR) - year) * 12) + (cal.get(Calendar.MONTH) - month + 1);
        age = (int) Math.ceil(age / 12);
        return age;
    }

    /**
     * 星座
     *
     * @param d 月份 * 100 + 日
     */
    public static final int toAstro(int d) {
        // Compares the month*100+day key against ascending bounds, where each bound is the first
        // key of the next result. So 115 and 1225 both give 10, 121 and 125 give 11, and 325 gives
        // 1. Keys from 1221 on wrap back to 10, so late December and most of January share a
        // result.
        if (d < 218) {
            if (d > 120) {
                return 11;
            } else {
                return 10;
            }
        } else if (d < 320) {
            return 12;
        } else if (d < 419) {
            return 1;
        } else if (d < 520) {
            return 2;
        } else if (d < 621) {
            return 3;
        } else if (d < 722) {
            return 4;
        } else if (d < 822) {
            return 5;
        } else if (d < 922) {
            return 6;
        } else if (d < 1023) {
            return 7;
        } else if (d < 1122) {
            return 8;
        } else if (d < 1221) {
            return 9;
        } else {
            return 10;
        }
    }

    /**
     * Builds the key so that month 3, day 25 becomes 325; month is taken as 1-based here.
     */
    public static final int toAstro(int month, int day) {
        return toAstro((month * 100) + day);
    }

    public static float toFloat(String value) {
        return toFloat(value, 0);
    }

    public static double toDouble(String value) {
        return toDouble(value, 0);
    }

    /**
     * Returns defaultValue for null and for any text Double.parseDouble rejects. parseDouble trims
     * surrounding whitespace and accepts forms like "1e3" and "NaN", so " 2.5 " gives 2.5.
     */
    public static double toDouble(String value, double defaultValue) {
        double val = defaultValue;
        if (value != null) {
            try {
                val = Double.parseDouble(value);
            } catch (NumberFormatException e) {
            }
        }
        return val;
    }

    public static float toFloat(String value, float defaultValue) {
        float val = defaultValue;
        if (value != null) {
            try {
                val = Float.parseFloat(value);
            } catch (NumberFormatException e) {
            }
        }
        return val;
    }

    public static int toInt(String value) {
        return toInt(value, 0);
    }

    /**
     * Integer.parseInt does not trim and rejects decimals and out-of-range values, so " 5", "3.5"
     * and "3000000000" all fall back to defaultValue. A leading '+' or '-' is accepted.
     */
    public static int toInt(String value, int defaultValue) {
        int val = defaultValue;
        if (value != null) {
            try {
                val = Integer.parseInt(value);
            } catch (NumberFormatException e) {
            }
        }
        return val;
    }

    public static long toLong(String value) {
        return toLong(value, 0l);
    }

    /**
     * Uses the same fallback rules as toInt over the long range; "3000000000" parses here.
     */
    public static long toLong(String value, long defaultValue) {
        long val = defaultValue;
        if (value != null) {
            try {
                val = Long.parseLong(value);
            } catch (NumberFormatException e) {
            }
        }
        return val;
    }

    /**
     * The -1 limit keeps trailing empty fields, so "a,,b," gives four elements ending in an empty
     * string and "" gives a single empty element. Null stays null.
     */
    public static String[] toSplit(String value) {
        if (value == null) return null;
        return value.split(",", -1);
    }

    public static int getAudioDuration(String mediapath) {
        // Partial seconds round up; a failed read (0 ms) gives 0 and 2000 ms gives 2.
        return (getAudioDurationMills(mediapath) + 999) / 1000;
    }

    /**
     * Prepares a MediaPlayer synchronously only to read the length in milliseconds. Any exception
     * from a missing file, a bad path or an unsupported format yields 0, and the finally block
     * releases the player whether or not prepare succeeded.
     */
    public static int getAudioDurationMills(String mediapath) {
        MediaPlayer mPlayer = null;
        int len = 0;
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(mediapath);
            mPlayer.prepare();
            len = mPlayer.getDuration();
        } catch (Exception e) {
            len = 0;
        } finally {
            // mPlayer is still null only when the MediaPlayer constructor itself threw.
            if (mPlayer != null) mPlayer.release();
        }
        return len;
    }

    /**
     * Relies on the Context held in Constant. toggleSoftInput flips the keyboard's current state:
     * an open keyboard is hidden unless it was forced open, and a hidden one is shown.
     */
    public static void closeSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) Constant.CONTEXT.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Codes 1 and 2 map to the male and female labels; any other code gives an empty string.
     */
    public static String getGender(int i) {
        String g = "";
        switch (i) {
            case 1:
                g = "男";
                break;
            case 2:
                g = "女";
                break;
            default:
        }
        return g;
    }

    /**
     * Removes every "+86" and "-", then overwrites characters 3 to 6 with four asterisks, so
     * "+86-13800138000" becomes "138****8000". Null gives "". After stripping, a string shorter
     * than 3 characters makes StringBuffer.replace throw. A shorter tail is replaced as far as it
     * goes, so "13800" becomes "138****".
     */
    public static String getXinMobile(String mobile) {
        String xingMobile = "";
        if (mobile == null) {
            return xingMobile;
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(mobile.replaceAll("(\\+86|-)", "")).replace(3, 7, "****");
            return sb.toString();
        }

    }

    /**
     * Chooses the head-image size in pixels from Constant.width: up to 480 gives 120, up to 720
     * gives 160, and anything wider gives 240, e.g. 1080 gives 240. A width still at 0 falls in
     * the first band.
     */
    public static int getScreenSizeForHead() {
        int size = 120;
        int width = Constant.width;
        if (width <= 480) {
            size = 120;
        } else if (width > 480 && width <= 720) {
            size = 160;
        } else {
            size = 240;
        }
        return size;
    }

    /**
     * Reads a comma list of room counts and keeps fields 0, 1 and 3, skipping field 2, so
     * "3,2,1,2,1" gives "3室2厅2卫". Missing fields become "0". split drops trailing empty fields, so
     * "3,2," counts as two fields, while an empty middle field stays empty.
     */
    public static String getEx1String(String str) {
        if (str == null || str.isEmpty()) return "";
        String[] arr = str.split(",");
        String a = arr.length >= 1 ? arr[0] : "0";
        String b = arr.length >= 2 ? arr[1] : "0";
        String c = arr.length >= 4 ? arr[3] : "0";
        return String.format("%s室%s厅%s卫", a, b, c);
    }

    /**
     * Reads the same list in full, fields 0 to 4 in order: "3,2,1,2,1" gives "3室2厅1厨2卫1阳台" and
     * "3,2" gives "3室2厅0厨0卫0阳台".
     */
    public static String getEx1FullString(String str) {
        if (str == null || str.isEmpty()) return "";
        String[] arr = str.split(",");
        String a = arr.length >= 1 ? arr[0] : "0";
        String b = arr.length >= 2 ? arr[1] : "0";
        String c = arr.length >= 3 ? arr[2] : "0";
        String d = arr.length >= 4 ? arr[3] : "0";
        String e = arr.length >= 5 ? arr[4] : "0";
        return String.format("%s室%s厅%s厨%s卫%s阳台", a, b, c, d, e);
    }

    /**
     * Codes 0 to 6 select a label; any other code falls back to the code-0 label.
     */
    public static String getPropertyType(int item) {
        String label = "普通住宅";
        switch (item) {
            case 0:
                label = "普通住宅";
                break;
            case 1:
                label = "公寓";
                break;
            case 2:
                label = "花园式洋房 ";
                break;
            case 3:
                label = "酒店式公寓";
                break;
            case 4:
                label = "商住两用";
                break;
            case 5:
                label = "别墅";
                break;
            case 6:
                label = "写字楼";
                break;
            default:
        }
        return label;
    }

    /**
     * Codes 1 to 6 select a label; 0 and any other code fall back to the same label as 5.
     */
    public static String getBuildingType(int item) {
        String label = "钢混结构";
        switch (item) {
            case 1:
                label = "木结构";
                break;
            case 2:
                label = "土结构";
                break;
            case 3:
                label = "砖结构";
                break;
            case 4:
                label = "钢结构";
                break;
            case 5:
                label = "钢混结构";
                break;
            case 6:
                label = "砖混结构";
                break;
            default:
        }
        return label;
    }

    /**
     * Expresses a count in units of ten thousand. Exact multiples print as integers (30000 → "3",
     * 10000 → "1", 0 → "0"). Larger non-multiples use float division (15000 → "1.5", 12345 →
     * "1.2345"). Non-multiples below 10000 print unchanged.
     */
    public static String getNumber(int number) {
        String number_string = "";
        if (number % 10000 == 0) {
            number_string = String.valueOf(number / 10000);
        } else if (number > 10000 && number % 10000 != 0) {
            number_string = String.valueOf(number / 10000f);
        } else if (number < 10000) {
            number_string = String.valueOf(number);
        }

        return number_string;
    }

    /**
     * Codes 0 to 4 map to the day, week, month, quarter and year labels; any other code gives the
     * day label.
     */
    public static String getTimeType(int item) {
        String label = "天";
        if (item == 0) {
            label = "天";
        } else if (item == 1) {
            label = "周";
        } else
        if (item == 2) {
            label = "个月";
        } else if (item == 3) {
            label = "季";
        } else if (item == 4) {
            label = "年";
        }
        return label;
    }

    /**
     * Reproduces the key Universal Image Loader uses for its memory cache. The target size is
     * derived from the view's dimensions, bounded by the screen size in Constant, and combined
     * with the URL. A lookup with this key therefore only hits entries decoded for a view of the
     * same size.
     */
    public static String getImageLoaderMemoryCacheKey(ImageView imageView, String imageurl) {
        ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(imageView), new ImageSize(Constant.width, Constant.height));
        return MemoryCacheUtils.generateKey(imageurl, targetSize);
    }

    /**
     * Loads "bank/<fileName>.png" from the app assets. A missing file throws IOException to the
     * caller, and the finally block closes the stream either way. BitmapFactory returns null
     * instead of throwing when the data can't be decoded.
     */
    public static Bitmap getBitmapFromAssets(Context ctx, String fileName) throws IOException {
        Bitmap image = null;
        AssetManager am = ctx.getResources().getAssets();
        InputStream is = null;
        try {
            is = am.open("bank/" + fileName + ".png");
            image = BitmapFactory.decodeStream(is);
        } finally {
            if (is != null) is.close();
        }
        return image;
    }

    /**
     * Writes a status label and its colour into textview. States 1 to 5 each pick their own pair,
     * while 0 and any other value keep the initial in-progress label in the same red as state 1.
     */
    @SuppressLint("ResourceAsColor")
    public static void getBuyLogFromState(Context ctx, TextView textview, int state) {
        String stateStr = "进行中";
        int stateStrColor = ctx.getResources().getColor(R.color.red_ff5b3b);
        if (state == 1) {
            stateStr = "结算中";
            stateStrColor = ctx.getResources().getColor(R.color.red_ff5b3b);
        } else if (state == 2) {
            stateStr = "已回款";
            stateStrColor = ctx.getResources().getColor(R.color.green_009944);
        } else if (state == 3) {
            stateStr = "付款中";
            stateStrColor = ctx.getResources().getColor(R.color.blue_01affe);
        } else if (state == 4) {
            stateStr = "购买失败";
            stateStrColor = ctx.getResources().getColor(R.color.gray_858585);
        } else if (state == 5) {
            stateStr = "订单取消";
            stateStrColor = ctx.getResources().getColor(R.color.gray_858585);
        }
        textview.setText(stateStr);
        textview.setTextColor(stateStrColor);
    }


    /**
     * 等额本息
     *
     * @param loanCapital  贷款本金 万
     * @param yearInterest 年利率(%)
     * @param loanYear     还款月数
     */
    public static RateResult averageCapitalPlusInterest(double loanCapital, double yearInterest, int loanYear) {
        RateResult rr = new RateResult();
        List<Map<String, Object>> data = new ArrayList<>();
        //每月偿还本息=贷款本金×月利率×(1+月利率)^还款月数÷〔(1+月利率)^还款月数-1〕
        //下面计算方法，没有考虑提前还贷的情况，期限的变化，利率的变化。都按照本金一直不变进行计算.

        double monthRate = yearInterest / 100 / 12;// 月利率
        // Converts capital from units of 10,000 yuan to yuan, so 10.5 becomes 105000.
        double remainingCapital = loanCapital * 10000;// 剩余本金，初始化为贷款总额
        // Annuity payment in yuan: capital × r × (1+r)^n ÷ ((1+r)^n − 1). With 10万 at 6% a year
        // over 12 months, r = 0.005 and the payment is about 8606.64, of which 500.00 is the first
        // month's interest. A rate of 0 splits the capital evenly over the months instead.
        double capitalInterest = monthRate == 0 ? loanCapital * 10000 / loanYear : (loanCapital * 10000 * monthRate * Math.pow(1 + monthRate, loanYear)) / (Math.pow(1 + monthRate, loanYear) - 1);// 每月偿还本息
        double interest = 0; // 利息
        double repaymentCapital = 0;// 还款本金
        double interestAmount = 0;// 利息总额
        double repaymentAmount = 0;// 还款总额
        // Each period charges interest on the capital left before it and puts the rest of the
        // fixed instalment toward capital. In the 10万 at 6% example, period 1 has 500.00 interest
        // and 8106.64 capital, leaving 91893.36. Rounding happens only at display, so the last
        // remainingCapital lands near zero.
        for (int i = 0; i < loanYear; i++) {
            Map<String, Object> item = new HashMap<String, Object>();

            interest = remainingCapital * monthRate;// 每月利息=剩余本金×月利率

            interestAmount += interest;// 利息总额
            repaymentCapital = capitalInterest - interest;// 还款本金==月还款-月利息;

            remainingCapital = remainingCapital - repaymentCapital;// 更新剩余本金

            System.out.println(" 期次 " + (i + 1) + " 偿还本息（元）" + formatDouble2(capitalInterest) + " 偿还利息(元) " + formatDouble2(interest) + " 偿还本金(元) " + formatDouble2(repaymentCapital) + " 剩余本金(元) " + formatDouble2(remainingCapital));

            // Map values other than period are two-decimal strings from formatDouble2, so
            // consumers must parse them before doing arithmetic.
            item.put("period", i + 1);
            item.put("capitalInterest", formatDouble2(capitalInterest));
            item.put("interest", formatDouble2(interest));
            item.put("repaymentCapital", formatDouble2(repaymentCapital));
            item.put("remainingCapital", formatDouble2(remainingCapital));
            data.add(item);
        }

        // Total repayment is capital plus accumulated interest, not instalment × months; the two
        // differ only by floating-point rounding.
        repaymentAmount = interestAmount + (loanCapital * 10000);// 累计还款总额
        System.out.println("利息总额=" + formatDouble2(interestAmount) + "   累计还款总额=" + formatDouble2(repaymentAmount));

        rr.setList(data);
        rr.setInterestAmount(formatDouble2(interestAmount));
        rr.setRepaymentAmount(formatDouble2(repaymentAmount));
        rr.setCapital(formatDouble2(loanCapital * 10000));

        // Only the two equal-instalment methods put a single yen-prefixed amount here. The
        // equal-principal methods store a "see table below" text because their payment changes
        // every period.
        rr.setMonthCapital("￥" + formatDouble2(capitalInterest));

        return rr;
    }

    /**
     * 等额本金
     *
     * @param loanCapital  贷款本金 万
     * @param yearInterest 年利率(%)
     * @param loanYear     还款月数
     */
    public static RateResult averageCapital(double loanCapital, double yearInterest, int loanYear) {
        // Builds an equal-principal schedule: each period repays capital / months plus interest on
        // what was still owed before it, so the payment falls by a fixed step. For 12万 at 6% over
        // 12 months, monthCapital is 10000, period 1 pays 10600 (600 of it interest), period 12
        // pays 10050, and total interest is 3900.
        RateResult rr = new RateResult();
        List<Map<String, Object>> data = new ArrayList<>();
        double monthRate = yearInterest / 100 / 12;
        double interestAmount = 0;// 利息总额
        double repaymentAmount = 0;// 还款总额
        double capital = 10000 * loanCapital;
        double monthCapital = capital / loanYear;
        double capitalInterest = monthCapital;
        // A term of 0 gives an empty array, so both loops are skipped and the list is empty; a
        // negative term throws NegativeArraySizeException here.
        double[] interests = new double[loanYear];
        double repaymentCapital = 0;
        double remainingCapital = 0;
        for (int i = 0; i < interests.length; i++) {
            // Interest for period i+1 uses the capital still owed after i repayments; in the 12万
            // example, i = 11 leaves 10000 owed and 50 interest.
            interests[i] = (capital - i * monthCapital) * monthRate;
        }
        for (int i = 0; i < interests.length; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            // repaymentAmount accumulates raw doubles and is formatted only at output, so it can
            // differ by a cent from the sum of the rounded per-period strings.
            repaymentAmount += monthCapital + interests[i];// 还款总额
            capitalInterest = monthCapital + interests[i];
            repaymentCapital = monthCapital;
            remainingCapital = capital - (i + 1) * monthCapital;

            System.out.println("期次" + (i + 1) + "  偿还本息(元) " + formatDouble2(capitalInterest) + "  偿还利息(元)" + formatDouble2(interests[i]) + "  偿还本金(元)" + repaymentCapital + "  剩余本金(元)" + remainingCapital);

            item.put("period", i + 1);
            item.put("capitalInterest", formatDouble2(capitalInterest));
            item.put("interest", formatDouble2(interests[i]));
            item.put("repaymentCapital", formatDouble2(repaymentCapital));
            item.put("remainingCapital", formatDouble2(remainingCapital));
            data.add(item);
        }
        // Total interest is taken as the repayment total minus capital, e.g. 123900 − 120000 =
        // 3900 in the 12万 example.
        interestAmount = repaymentAmount - capital;// 利息总额
        System.out.println("利息总额=" + formatDouble2(interestAmount) + "   累计还款总额=" + formatDouble2(repaymentAmount));

        rr.setList(data);
        rr.setInterestAmount(formatDouble2(interestAmount));
        rr.setRepaymentAmount(formatDouble2(repaymentAmount));
        rr.setCapital(formatDouble2(capital));
        rr.setMonthCapital("见下表");

        return rr;
    }

    /**
     * 等额本息
     *
     * @param loanCapital1  公积金贷款本金 万
     * @param yearInterest1 公积金年利率(%)
     * @param loanCapital2  商业贷款本金 万
     * @param yearInterest2 商业年利率(%)
     * @param loanYear      还款月数
     */
    public static RateResult averageCombinationCapitalPlusInterest(double loanCapital1, double yearInterest1, double loanCapital2, double yearInterest2, int loanYear) {
        // Both loans share one term and are amortised separately. Only their per-period figures
        // are summed. A portion with a zero rate splits its capital evenly over the months.
        RateResult rr = new RateResult();
        List<Map<String, Object>> data = new ArrayList<>();

        double monthRate1 = yearInterest1 / 100 / 12;// 月利率
        double remainingCapital1 = loanCapital1 * 10000;// 剩余本金，初始化为贷款总额
        // Each portion uses the annuity formula of averageCapitalPlusInterest with its own rate,
        // so a portion with zero capital has a zero instalment. The summed instalment stays fixed
        // across periods.
        double capitalInterest1 = monthRate1 == 0 ? loanCapital1 * 10000 / loanYear : (loanCapital1 * 10000 * monthRate1 * Math.pow(1 + monthRate1, loanYear)) / (Math.pow(1 + monthRate1, loanYear) - 1);// 每月偿还本息
        double interest1 = 0; // 利息
        double repaymentCapital1 = 0;// 还款本金
        double interestAmount1 = 0;// 利息总额
        double repaymentAmount1 = 0;// 还款总额

        double monthRate2 = yearInterest2 / 100 / 12;// 月利率
        double remainingCapital2 = loanCapital2 * 10000;// 剩余本金，初始化为贷款总额
        double capitalInterest2 = monthRate2 == 0 ? loanCapital2 * 10000 / loanYear : (loanCapital2 * 10000 * monthRate2 * Math.pow(1 + monthRate2, loanYear)) / (Math.pow(1 + monthRate2, loanYear) - 1);// 每月偿还本息
        double interest2 = 0; // 利息
        double repaymentCapital2 = 0;// 还款本金
        double interestAmount2 = 0;// 利息总额
        double repaymentAmount2 = 0;// 还款总额
        for (int i = 0; i < loanYear; i++) {
            Map<String, Object> item = new HashMap<String, Object>();

            interest1 = remainingCapital1 * monthRate1;// 每月利息=剩余本金×月利率
            interestAmount1 += interest1;// 利息总额
            repaymentCapital1 = capitalInterest1 - interest1;// 还款本金==月还款-月利息;
            remainingCapital1 = remainingCapital1 - repaymentCapital1;// 更新剩余本金

            interest2 = remainingCapital2 * monthRate2;// 每月利息=剩余本金×月利率
            interestAmount2 += interest2;// 利息总额
            repaymentCapital2 = capitalInterest2 - interest2;// 还款本金==月还款-月利息;
            remainingCapital2 = remainingCapital2 - repaymentCapital2;// 更新剩余本金


            System.out.println(" 期次 " + (i + 1) + " 偿还本息（元）" + formatDouble2(capitalInterest1 + capitalInterest2) + " 偿还利息(元) " + formatDouble2(interest1 + interest2) + " 偿还本金(元) " + formatDouble2(repaymentCapital1 + repaymentCapital2) + " 剩余本金(元) " + formatDouble2(remainingCapital1 + remainingCapital2));

            // The list holds only sums of the two portions, so a caller cannot recover the split
            // between the loans from it.
            item.put("period", i + 1);
            item.put("capitalInterest", formatDouble2(capitalInterest1 + capitalInterest2));
            item.put("interest", formatDouble2(interest1 + interest2));
            item.put("repaymentCapital", formatDouble2(repaymentCapital1 + repaymentCapital2));
            item.put("remainingCapital", formatDouble2(remainingCapital1 + remainingCapital2));
            data.add(item);
        }

        // Each portion's total is its capital plus its accumulated interest, as in the single-loan
        // method; the two totals are then added.
        repaymentAmount1 = interestAmount1 + (loanCapital1 * 10000);// 累计还款总额
        repaymentAmount2 = interestAmount2 + (loanCapital2 * 10000);// 累计还款总额
        System.out.println("利息总额=" + formatDouble2(interestAmount1 + interestAmount2) + "   累计还款总额=" + formatDouble2(repaymentAmount1 + repaymentAmount2));

        rr.setList(data);
        rr.setInterestAmount(formatDouble2(interestAmount1 + interestAmount2));
        rr.setRepaymentAmount(formatDouble2(repaymentAmount1 + repaymentAmount2));
        rr.setCapital(formatDouble2((loanCapital1 * 10000) + (loanCapital2 * 10000)));

        rr.setMonthCapital("￥" + formatDouble2(capitalInterest1 + capitalInterest2));

        return rr;
    }

    /**
     * 等额本金
     *
     * @param loanCapital1  公积金贷款本金 万
     * @param yearInterest1 公积金年利率(%)
     * @param loanCapital2  商业贷款本金 万
     * @param yearInterest2 商业年利率(%)
     * @param loanYear      还款月数
     */
    public static RateResult averageCombinationCapital(double loanCapital1, double yearInterest1, double loanCapital2, double yearInterest2, int loanYear) {
        // Runs two equal-principal schedules over the same term and reports their per-period sums.
        // Example: 6万 at 3% plus 6万 at 6% over 12 months gives monthly capital 5000 + 5000 and
        // first-period interest 150 + 300, so period 1 pays 10450.
        RateResult rr = new RateResult();
        List<Map<String, Object>> data = new ArrayList<>();

        double monthRate1 = yearInterest1 / 100 / 12;
        double interestAmount1 = 0;// 利息总额
        double repaymentAmount1 = 0;// 还款总额
        double capital1 = 10000 * loanCapital1;
        double monthCapital1 = capital1 / loanYear;
        double[] interests1 = new double[loanYear];

        double monthRate2 = yearInterest2 / 100 / 12;
        double interestAmount2 = 0;// 利息总额
        double repaymentAmount2 = 0;// 还款总额
        double capital2 = 10000 * loanCapital2;
        double monthCapital2 = capital2 / loanYear;
        double[] interests2 = new double[loanYear];

        // Both arrays have length loanYear, so indexing interests2 with interests1.length stays in
        // range.
        for (int i = 0; i < interests1.length; i++) {
            interests1[i] = (capital1 - i * monthCapital1) * monthRate1;
            interests2[i] = (capital2 - i * monthCapital2) * monthRate2;
        }
        for (int i = 0; i < interests1.length; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            repaymentAmount1 += monthCapital1 + interests1[i];// 还款总额
            double capitalInterest1 = monthCapital1 + interests1[i];
            double remainingCapital1 = capital1 - (i + 1) * monthCapital1;
            repaymentAmount2 += monthCapital2 + interests2[i];// 还款总额
            double capitalInterest2 = monthCapital2 + interests2[i];
            double remainingCapital2 = capital2 - (i + 1) * monthCapital2;

            System.out.println("期次" + (i + 1) + "  偿还本息(元) " + formatDouble2(capitalInterest1 + capitalInterest2) + "  偿还利息(元)" + formatDouble2(interests1[i] + interests2[i]) + "  偿还本金(元)" + formatDouble2(monthCapital1 + monthCapital2) + "  剩余本金(元)" + formatDouble2(remainingCapital1 + remainingCapital2));

            item.put("period", i + 1);
            item.put("capitalInterest", formatDouble2(capitalInterest1 + capitalInterest2));
            item.put("interest", formatDouble2(interests1[i] + interests2[i]));
            item.put("repaymentCapital", formatDouble2(monthCapital1 + monthCapital2));
            item.put("remainingCapital", formatDouble2(remainingCapital1 + remainingCapital2));
            data.add(item);
        }
        // As in averageCapital, each portion's interest is its repayment total minus its capital.
        interestAmount1 = repaymentAmount1 - capital1;// 利息总额
        interestAmount2 = repaymentAmount2 - capital2;// 利息总额
        System.out.println("利息总额=" + formatDouble2(interestAmount1 + interestAmount2) + "   累计还款总额=" + formatDouble2(repaymentAmount1 + repaymentAmount2));

        rr.setList(data);
        rr.setInterestAmount(formatDouble2(interestAmount1 + interestAmount2));
        rr.setRepaymentAmount(formatDouble2(repaymentAmount1 + repaymentAmount2));
        rr.setCapital(formatDouble2(capital1 + capital2));

        rr.setMonthCapital("见下表");

        return rr;
    }

    /**
     * Rounds to a whole number without grouping separators, so 123456.7 gives "123457". Digits and
     * separators follow the default locale because the pattern constructor takes its symbols. If
     * format throws, the plain Double string is returned instead.
     */
    public static String formatDouble(double number) {
        String temp = "";
        try {
            temp = df.format(number);
        } catch (Exception e) {
            e.printStackTrace();
            temp = "" + number;
        }
        return temp;
    }

    /**
     * Double.parseDouble throws NumberFormatException for non-numeric text and
     * NullPointerException for null. This overload catches neither, unlike the try around format
     * in the double overload.
     */
    public static String formatDouble(String number) {
        return formatDouble(Double.parseDouble(number));
    }

    /**
     * Always prints two decimals, e.g. 5 gives "5.00" and 8606.6354 gives "8606.64". Every amount
     * the loan methods store is formatted here.
     */
    public static String formatDouble2(double number) {
        String temp = "";
        try {
            temp = df2.format(number);
        } catch (Exception e) {
            e.printStackTrace();
            temp = "" + number;
        }
        return temp;
    }

    /**
     * Follows the same parsing rules as formatDouble(String).
     */
    public static String formatDouble2(String number) {
        return formatDouble2(Double.parseDouble(number));
    }

    /**
     * Prints four fixed decimals, e.g. 0.05 gives "0.0500", with HALF_EVEN rounding at the fourth
     * place.
     */
    public static String formatDouble4(double number) {
        String temp = "";
        try {
            temp = df4.format(number);
        } catch (Exception e) {
            e.printStackTrace();
            temp = "" + number;
        }
        return temp;
    }

    public static String formatDouble4(String number) {
        return formatDouble4(Double.parseDouble(number));
    }

    /**
     * Defaults to appending an ellipsis after the cut.
     */
    public static String strInterception(String text, int size) {
        return strInterception(text, size, true);
    }

    /**
     * Cuts text longer than size to size UTF-16 chars. "abcdef" with size 4 gives "abcd..." with
     * the suffix or "abcd" without it, so the result can be three chars longer than size. Null,
     * empty text and a size of 0 or less return the input unchanged.
     */
    public static String strInterception(String text, int size, boolean islast) {
        if (text == null) return text;
        if (text.equals("")) return text;
        if (text.length() <= 0) return text;
        if (size <= 0) return text;
        int line = text.length();
        if (line <= size) return text;
        if (islast) {
            text = text.substring(0, size) + "...";
        } else {
            text = text.substring(0, size);
        }
        return text;
    }

}
