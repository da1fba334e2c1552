// Stand-in for RichText of the RichText library (com.zzhoujay.richtext): renders HTML into a TextView
// through android.text.Html, with clickable links. Pictures in the HTML are not loaded. The methods
// keep the names the app calls: i(html) is from(html), b(textView) is into(textView), o(context) is
// initCacheDir(context).
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.io.File;

public class RichText {

    private final String html;

    private RichText(String html) {
        this.html = html;
    }

    /** Starts rendering html. */
    public static RichText i(String html) {
        return new RichText(html);
    }

    /** Sets the rendered text on textView and makes its links clickable. */
    public void b(TextView textView) {
        textView.setText(Html.fromHtml(html == null ? "" : html));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Makes the cache folder (richText in the app's cache folder). */
    public static void o(Context context) {
        new File(context.getCacheDir(), "richText").mkdirs();
    }
}
