/*
 * Static helpers with no fields build strings with StringBuilder or + concatenation, write log
 * lines through Logger2, Android Log or a social SDK logger, and do a few small UI jobs such as
 * styling the status bar, setting a dialog message, building layout params and comparing EditText
 * content. Methods that take a StringBuilder append to the caller's builder, so text builds up
 * across calls and the builder stays changed afterwards. Those returning String give a toString
 * snapshot of the builder at that moment. The methods are independent of each other and need no
 * call order.
 */
package text.util;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.utils.HttpUtils;
import com.google.gson.JsonSyntaxException;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.widget.CustomDialog;

import com.welvivik.serverstation.utils.ToastUtils;

import app.logging.Logger2;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class TextHelper {

    /**
     * Appends the throwable's toString (class name plus message) to the caller's builder and
     * returns the builder's full text, including anything appended before.
     */
    public static String appendThrowable(Throwable e, StringBuilder builder){
        builder.append(e.toString());
        return builder.toString();
    }

    /**
     * The parser's position description is appended before the suffix, so the suffix can close a
     * message that starts in the builder.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix){
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder startBuilder(String prefix){
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        return builder;
    }

    public static StringBuilder concatWithInt(String prefix, int value, String suffix){
        return new StringBuilder()
                .append(prefix)
                .append(value)
                .append(suffix);
    }

    /**
     * For example concatWithTwoInts("w=", 3, ", h=", 4, "") yields a builder holding "w=3, h=4".
     */
    public static StringBuilder concatWithTwoInts(String prefix, int first, String middle, int second, String suffix){
        return new StringBuilder()
                .append(prefix)
                .append(first)
                .append(middle)
                .append(second)
                .append(suffix);
    }

    public static StringBuilder appendToBuilder(String base, String suffix){
        // The StringBuilder(String) constructor throws NullPointerException for a null base,
        // unlike the + joins further down.
        StringBuilder builder = new StringBuilder(base);
        builder.append(suffix);
        return builder;
    }

    public static StringBuilder concatTwo(String first, String second){
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }

    public static StringBuilder concatWithTrailingInt(String first, String second, int value){
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(value);
        return builder;
    }

    /**
     * Integer.toHexString gives lowercase digits with no prefix, and negative values come out as
     * two's complement; for example 255 appends "ff" and -1 appends "ffffffff".
     */
    public static String appendHex(int value, StringBuilder builder, String suffix){
        builder.append(Integer.toHexString(value));
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Appends the three parts in order, e.g. name, a closing quote and the next label.
     */
    public static StringBuilder appendParts(StringBuilder builder, String first, char separator, String second){
        // Returns the same builder that was passed in, so further appends can be chained onto it.
        return builder.append(first).append(separator).append(second);
    }

    public static StringBuilder concatThree(String first, String second, String third){
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }

    public static StringBuilder concatFive(String first, String second, String third, String fourth, String fifth){
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        builder.append(fifth);
        return builder;
    }

    /**
     * The raw list gets the first Size (w1, h1), then the second (w2, h2), after any entries it
     * already holds; a null list throws.
     */
    public static void addSizes(int w1, int h1, ArrayList list, int w2, int h2){
        list.add(new Size(w1, h1));
        list.add(new Size(w2, h2));
    }

    /**
     * Reads the night-style flag from the map manager singleton at call time, so the status bar
     * matches the map style as it is at that moment.
     */
    public static void applyStatusBarStyle(Activity activity){
        StatusBarUtil.setStatusMap(activity, MapManager.getInstance().isNightStyle());
    }

    public static void logJsonError(JsonSyntaxException e, StringBuilder builder, String tag){
        builder.append(e.toString());
        Logger2.error(tag, builder.toString());
    }

    /**
     * The message is logged before the toast is shown, so the log line exists even if showing the
     * toast fails.
     */
    public static void logJsonErrorAndToast(JsonSyntaxException e, StringBuilder builder, String tag, String toast){
        builder.append(e.toString());
        Logger2.error(tag, builder.toString());
        ToastUtils.showShort(toast);
    }

    public static void logDebug(String prefix, int value, String suffix){
        // The parameter named suffix is passed as the log tag, and the message is prefix followed
        // by the int, for example logDebug("count=", 3, "Tag") logs "count=3" under tag "Tag".
        Log.d(suffix, prefix + value);
    }

    public static void logInfo(String prefix, String suffix, String tag){
        // Logs prefix + suffix under tag at Logger2's debug level, despite the method name.
        Logger2.debug(tag, prefix + suffix);
    }

    public static void appendStringCharString(StringBuilder builder, String first, char middle, String last){
        builder.append(first);
        builder.append(middle);
        builder.append(last);
    }

    /**
     * Appends prefix and then the exception message; a null message is appended as the text
     * "null".
     */
    public static void logIoException(StringBuilder builder, String prefix, IOException e){
        builder.append(prefix);
        builder.append(e.getMessage());
        com.umeng.socialize.utils.Log.um(builder.toString());
    }

    public static void appendThreeVoid(StringBuilder builder, String first, String second, String third){
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    public static void appendFourVoid(StringBuilder builder, String first, String second, String third, String fourth){
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    public static void logThrowable(Throwable e, StringBuilder builder, String tag){
        builder.append(e.toString());
        Logger2.error(tag, builder.toString());
    }

    public static boolean isTextEqual(EditText editText, String expected){
        // Compares the field's whole current text with equals, so case and whitespace must match
        // exactly; a null expected always gives false.
        return editText.getText().toString().equals(expected);
    }

    /**
     * The log line is written before the check, whatever value holds; TextUtils.isEmpty returns
     * true for null and for a zero-length string.
     */
    public static boolean logAndCheckEmpty(String logMessage, String value){
        Logger2.debug("e.a.e.d.q.f.g", logMessage);
        return TextUtils.isEmpty(value);
    }

    public static String appendClassName(Class clazz, StringBuilder builder){
        builder.append(clazz.getName());
        return builder.toString();
    }

    /**
     * Maps value linearly: (value - offset) * factor + base, for example (10 - 2) * 0.5 + 1 = 5.
     */
    public static float scaleOffset(float value, float offset, float factor, float base){
        return (value - offset) * factor + base;
    }

    public static String appendClassNameWith(Class clazz, StringBuilder builder, String suffix){
        builder.append(clazz.getName());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Sets the dialog text from res, but returns the resources of the global application context,
     * which need not be the same object as res.
     */
    public static Resources setDialogMessage(Resources res, int messageId, CustomDialog dialog){
        dialog.setMessage(res.getString(messageId));
        return GlobalUtil.getContext().getResources();
    }

    /**
     * Appends the simple class name twice, with middle between the two copies and suffix after the
     * second.
     */
    public static String appendSimpleClassNames(Class clazz, StringBuilder builder, String middle, String suffix){
        builder.append(clazz.getSimpleName());
        builder.append(middle);
        builder.append(clazz.getSimpleName());
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendObjectClassName(Object obj, StringBuilder builder, String suffix){
        builder.append(obj.getClass().getName());
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendExceptionText(Exception e, StringBuilder builder){
        builder.append(e.toString());
        return builder.toString();
    }

    public static String concatInt(String prefix, int value){
        // Unlike joinInt, this throws NullPointerException for a null prefix instead of producing
        // "null" followed by the number.
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String joinInt(String a, int b){
        // String + int concatenates text and never adds numbers, and a null a becomes "null".
        return a + b;
    }

    public static String joinIntWithSuffix(String a, int b, String c){
        return a + b + c;
    }

    public static String joinTwoInts(String a, int b, String c, int d){
        // Evaluation runs left to right starting from a String, so the ints are written as digits,
        // not summed; for example joinTwoInts("x", 1, "", 2) gives "x12".
        return a + b + c + d;
    }

    public static String joinTwoIntsWithSuffix(String a, int b, String c, int d, String e){
        return a + b + c + d + e;
    }

    public static String concatLong(String prefix, long value){
        return prefix + value;
    }

    public static String concatUri(String prefix, Uri uri){
        // The Uri's toString is used, and a null uri yields the text "null".
        return prefix + uri;
    }

    /**
     * The fragment's toString supplies the middle text.
     */
    public static String concatFragment(String prefix, Fragment fragment, String suffix){
        return prefix + fragment + suffix;
    }

    public static String concat(String a, String b){
        return a + b;
    }

    public static RelativeLayout.LayoutParams createRelativeParams(int width, int height, int rule1, int rule2){
        // Each addRule(int) call sets a parent-relative rule with no anchor view, so rule1 and
        // rule2 are verbs like centring or aligning to a parent edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule1);
        params.addRule(rule2);
        return params;
    }

    public static String concatThreeBuilder(String a, String b, String c){
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static String concatThreePlain(String a, String b, String c){
        return a + b + c;
    }

    /**
     * The char is appended as a character, not its numeric code, so appendIntChar(b, 5, '%') adds
     * "5%".
     */
    public static String appendIntChar(StringBuilder builder, int value, char suffix){
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendIntString(StringBuilder builder, int value, String suffix){
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendLongString(StringBuilder builder, long value, String suffix){
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendSystemTime(StringBuilder builder, String suffix){
        // Appends whatever HttpUtils.getSystemTime returns at call time, so two calls can give
        // different text.
        builder.append(HttpUtils.getSystemTime());
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendUserId(StringBuilder builder, String suffix){
        // Reads the user id from the shared user data instance at the moment of the call.
        builder.append(UserCommondata.getG_instance().getFdUserId());
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTwo(StringBuilder builder, String first, String second){
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String first, String second, String third){
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    /**
     * Appends the four strings in order and returns the whole builder text, including text
     * appended by earlier calls.
     */
    public static String appendFourAndReturn(StringBuilder builder, String first, String second, String third, String fourth){
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    public static String appendThrowableText(StringBuilder builder, String first, String second, Throwable e){
        builder.append(first);
        builder.append(second);
        // The throwable's toString comes last, after both strings, so the returned message ends
        // with the exception class and message.
        builder.append(e.toString());
        return builder.toString();
    }
}
