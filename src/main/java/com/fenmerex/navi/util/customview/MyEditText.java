/*
 * Text field that rejects emoji while typing and can cap its length from a maxLength XML
 * attribute. When built from XML, init reads the attribute and installs a filter chain: the emoji
 * filter first, then a length limit if maxLength is non-zero. The emoji filter rebuilds each
 * inserted range without the rejected characters, shows a toast for each rejection and copies
 * spans back when the source was styled.
 */
package com.fenmerex.navi.util.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.util.ToastUtil;

public class MyEditText extends EditText{

    /**
     * Read from the styled attribute. Zero, which is also the default when the attribute is
     * absent, means no length limit.
     */
    public int maxLength;

    public MyEditText(Context context) {
        super(context);
        init(context, null);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        // Filters are installed only when attributes are present, so an instance created in code
        // with just a Context gets neither the emoji filter nor the length limit.
        if(attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.fdnavi_MyEditText);
            try {
                maxLength = typedArray.getInteger(R.styleable.fdnavi_MyEditText_maxLength,0);
            } finally {
                // The finally block recycles the TypedArray even if reading throws.
                typedArray.recycle();
            }
            if (maxLength !=0) {
                // The emoji filter runs before the length filter, so rejected characters do not
                // count toward maxLength.
                setFilters(new InputFilter[]{getInputFilterProhibitEmoji(),new InputFilter.LengthFilter(maxLength)});
            }else{
                setFilters(new InputFilter[]{getInputFilterProhibitEmoji()});
            }
        }
    }


    private boolean getIsSp(char c){
        return Character.getType(c) > 10;
    }
    private InputFilter getInputFilterProhibitSP() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       android.text.Spanned dest, int dstart, int dend){
                StringBuffer buffer = new StringBuffer();
                for (int i = start; i < end; i++) {
                    char codePoint = source.charAt(i);
                    if (!getIsSp(codePoint)){
                        buffer.append(codePoint);
                    }else{
                        ToastUtil.showToast("不支持特殊字符，请重新输入");
                        i++;
                    }
                }
                if (source instanceof Spanned) {
                    SpannableString sp = new SpannableString(buffer);
                    TextUtils.copySpansFrom((Spanned) source, start, end, null,
                            sp, 0);
                    return sp;
                } else {
                    return buffer;
                }
            }
        };
    }


    /**
     * Returns true for any char outside the listed ranges. The ranges are the allowed characters,
     * and everything else counts as emoji. The test looks at a single UTF-16 char, not at a full
     * code point.
     */
    private boolean getIsEmoji(char c){
        return !(c == 0x0000 || c == 0x0009 || c == 0x000A || c == 0x000D ||
                (c >= 0x0020 && c <= 0x0029) ||
                (c >= 0x002A && c <= 0x003A) ||
                (c >= 0x0040 && c <= 0x00A8) ||
                (c >= 0x00AF && c <= 0x203B) ||
                (c >= 0x203D && c <= 0x2048) ||
                (c >= 0x2050 && c <= 0x20E2) ||
                (c >= 0x20E4 && c <= 0x2100) ||
                (c >= 0x21AF && c <= 0x2300) ||
                (c >= 0x23FF && c <= 0x24C1) ||
                (c >= 0x24C3 && c <= 0x2500) ||
                (c >= 0x2800 && c <= 0x2933) ||
                (c >= 0x2936 && c <= 0x2AFF) ||
                (c >= 0x2C00 && c <= 0x3029) ||
                (c >= 0x3031 && c <= 0x303c) ||
                (c >= 0x303e && c <= 0x3296) ||
                (c >= 0x32A0 && c <= 0xD7FF)||
                (c >= 0xE000 && c <= 0xFE0E) ||
                (c >= 0xFE10 && c <= 0xFFFD) ||
                (c >= 0x10000 && c <= 0x10FFFF));
    }

    public InputFilter getInputFilterProhibitEmoji() {
        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       android.text.Spanned dest, int dstart, int dend){
                StringBuffer buffer = new StringBuffer();
                // Walks only the inserted range start..end. The returned text replaces that range,
                // so a range with nothing rejected comes back as typed.
                for (int i = start; i < end; i++) {
                    char codePoint = source.charAt(i);
                    if (!getIsEmoji(codePoint)){
                        buffer.append(codePoint);
                    }else{
                        ToastUtil.showToast("不支持表情，请重新输入");
                        // When a rejected char begins a surrogate pair, its partner is skipped
                        // too, so one emoji gives one toast and no lone low surrogate is kept.
                        if (Character.isHighSurrogate(codePoint) && i + 1 < end
                                && Character.isLowSurrogate(source.charAt(i + 1))) {
                            i++;
                        }
                    }
                }
                // Styled input is returned as a SpannableString so its spans can be carried over.
                if (source instanceof Spanned) {
                    SpannableString sp = new SpannableString(buffer);
                    // Span offsets come from the source range, so once characters are dropped they
                    // can point past the end of the shorter copy. The exception is caught, and the
                    // text is returned with whatever spans were already copied.
                    try {
                        TextUtils.copySpansFrom((Spanned) source, start, end, null,
                                sp, 0);
                    }catch (IndexOutOfBoundsException e){
                        e.printStackTrace();
                    }
                    return sp;
                } else {
                    return buffer;
                }
            }
        };
    }
}
