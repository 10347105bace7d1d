/*
 * A LinearLayout that reads one string attribute, dynamicIndexName, from XML or a style at
 * construction and exposes it through getDynamicIndexName.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nortevio.chart.R;

public class SubAvgDynamicLayout extends LinearLayout {


    /**
     * Null when the attribute is not set, including when the view is built in code with no attrs.
     */
    private String indexName;

    public SubAvgDynamicLayout(Context context) {
        super(context);
        loadAttributes(null, 0);
    }

    public SubAvgDynamicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs, 0);
    }

    public SubAvgDynamicLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs, defStyle);
    }

    /**
     * recycle sits in finally so the TypedArray is returned even if the read throws. defStyle is
     * used as the default style attribute.
     */
    private void loadAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.SubAvgDynamicLayout, defStyle, 0);
        try {
            indexName = attributes.getString(R.styleable.SubAvgDynamicLayout_dynamicIndexName);
        } finally {
            attributes.recycle();
        }
    }

    public String getDynamicIndexName() {
        return indexName;
    }
}
