/*
 * Shows a statistic as a background image, a title, a unit label and up to eight separate digit
 * boxes. After inflation every digit box is hidden. bindStatistics or setArticleData then fills
 * the image, title and unit, and setCount reveals one box per character of the number, left to
 * right. The label methods and setCount do not depend on each other, so callers choose the order.
 * bindStatistics loads the image but leaves the title and unit untouched for any real type other
 * than Book, Movie or Shop.
 */
package com.renvemex.neo.module.Home.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.module.Home.model.HomeStructureBean;
import com.renvemex.neo.util.ImageLoader;

public class CustomHomeTopCountView extends LinearLayout {
    private CustomRatioImageView backgroundImage;
    private TextView titleText;
    private TextView unitText;
    /**
     * Eight digit slots, each paired with the text view of the same index below; setCount writes
     * the character at position i into digitText i and shows digitContainer i.
     */
    private RelativeLayout digitContainer0;
    private RelativeLayout digitContainer1;
    private RelativeLayout digitContainer2;
    private RelativeLayout digitContainer3;
    private RelativeLayout digitContainer4;
    private RelativeLayout digitContainer5;
    private RelativeLayout digitContainer6;
    private RelativeLayout digitContainer7;
    private TextView digitText0;
    private TextView digitText1;
    private TextView digitText2;
    private TextView digitText3;
    private TextView digitText4;
    private TextView digitText5;
    private TextView digitText6;
    private TextView digitText7;

    public CustomHomeTopCountView(Context context) {
        this(context, null);
    }

    public CustomHomeTopCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHomeTopCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // which lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_custom_home_top_count, this, true);
        backgroundImage = findViewById(R.id.backgroundImage);
        titleText = findViewById(R.id.titleText);
        unitText = findViewById(R.id.unitText);
        digitContainer0 = findViewById(R.id.digitContainer0);
        digitContainer1 = findViewById(R.id.digitContainer1);
        digitContainer2 = findViewById(R.id.digitContainer2);
        digitContainer3 = findViewById(R.id.digitContainer3);
        digitContainer4 = findViewById(R.id.digitContainer4);
        digitContainer5 = findViewById(R.id.digitContainer5);
        digitContainer6 = findViewById(R.id.digitContainer6);
        digitContainer7 = findViewById(R.id.digitContainer7);
        digitText0 = findViewById(R.id.digitText0);
        digitText1 = findViewById(R.id.digitText1);
        digitText2 = findViewById(R.id.digitText2);
        digitText3 = findViewById(R.id.digitText3);
        digitText4 = findViewById(R.id.digitText4);
        digitText5 = findViewById(R.id.digitText5);
        digitText6 = findViewById(R.id.digitText6);
        digitText7 = findViewById(R.id.digitText7);
        // Hiding every slot up front means a freshly built view shows no digits until setCount
        // runs.
        VisibleUtils.setGONE(digitContainer0, digitContainer1, digitContainer2, digitContainer3, digitContainer4, digitContainer5, digitContainer6, digitContainer7);
    }

    public void bindStatistics(HomeStructureBean.StatisticsCountBean bean, ContentItemRealType realType) {
        // The background picture is loaded for every realType, including ones that match no branch
        // below.
        ImageLoader.loadImageOrGif(backgroundImage, bean.getBackgroundPic());
        if (realType == ContentItemRealType.Book) {
            titleText.setText("已收录童书");
            unitText.setText("本");
        } else if (realType == ContentItemRealType.Movie) {
            titleText.setText("已收录儿童影视");
            unitText.setText("部");
        } else if (realType == ContentItemRealType.Shop) {
            titleText.setText("已收录亲子游内容");
            unitText.setText("个");
        }
    }

    /**
     * Fixed article labels that need no real type; the background is loaded the same way as in
     * bindStatistics.
     */
    public void setArticleData(HomeStructureBean.StatisticsCountBean bean) {
        ImageLoader.loadImageOrGif(backgroundImage, bean.getBackgroundPic());
        titleText.setText("知识文库");
        unitText.setText("篇");
    }

    /**
     * Splits the decimal string of count into single characters. For count 1234 the string is
     * "1234", so slots 0 to 3 become visible holding 1, 2, 3 and 4, while slots 4 to 7 keep
     * whatever visibility they already had. A negative count puts its minus sign in slot 0.
     * Characters past index 7 match no case, so at most eight are displayed.
     */
    public void setCount(int count) {
        String countStr = String.valueOf(count);
        String countChar;
        for (int i = 0; i < countStr.length(); i++) {
            countChar = countStr.substring(i, i + 1);
            switch (i) {
                case 0:
                    VisibleUtils.setVISIBLE(digitContainer0);
                    digitText0.setText(countChar);
                    break;
                case 1:
                    VisibleUtils.setVISIBLE(digitContainer1);
                    digitText1.setText(countChar);
                    break;
                case 2:
                    VisibleUtils.setVISIBLE(digitContainer2);
                    digitText2.setText(countChar);
                    break;
                case 3:
                    VisibleUtils.setVISIBLE(digitContainer3);
                    digitText3.setText(countChar);
                    break;
                case 4:
                    VisibleUtils.setVISIBLE(digitContainer4);
                    digitText4.setText(countChar);
                    break;
                case 5:
                    VisibleUtils.setVISIBLE(digitContainer5);
                    digitText5.setText(countChar);
                    break;
                case 6:
                    VisibleUtils.setVISIBLE(digitContainer6);
                    digitText6.setText(countChar);
                    break;
                case 7:
                    VisibleUtils.setVISIBLE(digitContainer7);
                    digitText7.setText(countChar);
                    break;
            }
        }
    }
}
