/*
 * Turns edited text back into plain message text by swapping each ImageSpan's range for the span's
 * source string.
 */
package com.briratec.yuzhaiban.util.emoji;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

public class ParseEmojiMsgUtil {
    /** 输入框内容转为消息文本，表情图片写回其表情文本 */
    public static String convertToMsg(CharSequence text, Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (ImageSpan span : builder.getSpans(0, builder.length(), ImageSpan.class)) {
            // Start and end are read per span after earlier replacements, so offsets stay current:
            // "a" plus an image over one char with source "[s]" gives "a[s]".
            builder.replace(builder.getSpanStart(span), builder.getSpanEnd(span), span.getSource());
        }
        return builder.toString();
    }
}
