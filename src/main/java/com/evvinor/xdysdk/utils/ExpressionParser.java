/*
 * Turns tokens like [img:name] inside text into inline pictures. The name is looked up as a static
 * field of R.drawable by reflection, and the field's value is the drawable id that is drawn as an
 * ImageSpan about 20 scaled pixels square. parseExpressions wraps the string and supplies the
 * token pattern. applyExpressions compiles it case-insensitively and logs any exception instead of
 * throwing it. replaceImageSpans marks one token at a time and calls itself again after each one.
 */
package com.evvinor.xdysdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;

import com.evvinor.xdysdk.R;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionParser {
    public static SpannableString applyExpressions(Context context, SpannableString spannable, String regex) {
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        try {
            replaceImageSpans(context, spannable, pattern, 0);
        } catch (Exception ex) {
            Log.e("dealExpression", ex.getMessage());
        }
        return spannable;
    }

    public static SpannableString parseExpressions(String str, Context context) {
        SpannableString spannableString;
        // A null string gives an empty spannable, and no pattern matching is done.
        if (str == null) {
            spannableString = new SpannableString("");
        } else {
            spannableString = new SpannableString(str);
            try {
                // The pattern needs at least two letters after "img:", for example [img:ab].
                // Uppercase letters also match, because the pattern is compiled
                // case-insensitively, but the field lookup uses the name exactly as written.
                spannableString = applyExpressions(context, spannableString, "\\[img:[a-z]{2,}\\]");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return spannableString;
    }

    public static void replaceImageSpans(Context context, SpannableString spannable, Pattern pattern, int start) throws IllegalAccessException, NoSuchFieldException {
        Matcher matcher = pattern.matcher(spannable);
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Converts 20 scaled pixels to whole pixels, rounding to the nearest value: with
        // scaledDensity 2.0, 40.5 becomes 40.
        int fontSize = (int) (20 * scaledDensity + 0.5f);
        while (matcher.find()) {
            //获取表情的名字
            String resourceName = matcher.group();
            // Each recursive call starts a fresh matcher from index 0, so matches that begin
            // before start were already handled and are passed over.
            if (matcher.start() >= start) {
                //使用Java的反射机制来获取其在资源文件中对应的资源Id
                String substring = resourceName.substring(5, resourceName.lastIndexOf("]"));
                // A name with no matching drawable field is skipped and the scan goes on.
                Field field;
                try {
                    field = R.drawable.class.getDeclaredField(substring);
                } catch (NoSuchFieldException e) {
                    continue;
                }
                // Reads the static int field and parses it back into an id. An id of 0 creates no
                // span and the scan moves on.
                String resID = field.get(null).toString();
                int id = Integer.parseInt(resID);
                if (id != 0) {
                    Drawable drawable = context.getResources().getDrawable(id);
                    //这里需要自己设置样式大小
                    drawable.setBounds(0, 0, fontSize, fontSize);
                    ImageSpan imageSpan = new ImageSpan(drawable);
                    int startIndex = matcher.start();
                    int end = startIndex + resourceName.length();
                    //根据表情的长度设置起始位置和终止位置。
                    spannable.setSpan(imageSpan, matcher.start(), end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (end < spannable.length()) {
                        //如果整个字符串还没验证完，则继续，注意此处是递归调用
                        replaceImageSpans(context, spannable, pattern, end);
                    }
                    // The recursive call has already scanned the rest of the text, so this loop
                    // stops here.
                    break;
                }
            }
        }
    }
}
