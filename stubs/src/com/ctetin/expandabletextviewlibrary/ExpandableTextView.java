// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary, not served by any
// registry): a text view that shows its content cut to 4 lines ending in an expand label when it
// is longer, and in full ending in a contract label once expanded. Tapping a label tells the
// listener which label it was (STATUS_EXPAND for the expand label, STATUS_CONTRACT for the
// contract label) and, when the listener asked for it, expands or contracts the text.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ctetin.expandabletextviewlibrary.app.StatusType;

public class ExpandableTextView extends AppCompatTextView {

    private static final int LIMIT_LINES = 4;
    private static final String ELLIPSIS = "…";
    private static final int LABEL_COLOR = Color.parseColor("#2F80ED");

    private CharSequence mContent = "";
    private StatusType mCurrStatus = StatusType.STATUS_CONTRACT;
    private boolean mNeedExpend = true;
    private String mExpandString = "展开";
    private final String mContractString = "收起";
    private ExpandOrContractClickListener mExpandOrContractClickListener;
    private boolean mNeedRealExpandOrContract = true;
    private OnGetLineCountListener mOnGetLineCountListener;
    private int mRenderedWidth = -1;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public interface ExpandOrContractClickListener {
        void onClick(StatusType type);
    }

    public interface OnGetLineCountListener {
        void onGetLineCount(int lineCount, boolean canExpand);
    }

    /** Shows content (null counts as empty), cut or in full according to the current status. */
    public void setContent(CharSequence content) {
        mContent = content == null ? "" : content;
        render();
    }

    public void setExpandOrContractClickListener(ExpandOrContractClickListener listener, boolean needRealExpandOrContract) {
        mExpandOrContractClickListener = listener;
        mNeedRealExpandOrContract = needRealExpandOrContract;
    }

    public void setOnGetLineCountListener(OnGetLineCountListener listener) {
        mOnGetLineCountListener = listener;
        render();
    }

    /** The label ending the cut text; "" shows no label. */
    public void setExpandString(String expandString) {
        mExpandString = expandString == null ? "" : expandString;
        render();
    }

    public StatusType getCurrStatus() {
        return mCurrStatus;
    }

    public void setCurrStatus(StatusType status) {
        mCurrStatus = status;
        render();
    }

    public boolean getNeedExpend() {
        return mNeedExpend;
    }

    /** false always shows the whole content, with no labels. */
    public void setNeedExpend(boolean needExpend) {
        mNeedExpend = needExpend;
        render();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != mRenderedWidth) {
            // The cut depends on the width, so the text is laid out again once it is known.
            post(new Runnable() {
                @Override
                public void run() {
                    render();
                }
            });
        }
    }

    private void render() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            setText(mContent);
            return;
        }
        mRenderedWidth = getWidth();
        TextPaint paint = getPaint();
        StaticLayout full = newLayout(mContent, paint, width);
        int lineCount = full.getLineCount();
        boolean canExpand = mNeedExpend && lineCount > LIMIT_LINES;
        if (!canExpand) {
            setText(mContent);
        } else if (mCurrStatus == StatusType.STATUS_EXPAND) {
            SpannableStringBuilder builder = new SpannableStringBuilder(mContent);
            builder.append(' ');
            appendLabel(builder, mContractString, StatusType.STATUS_CONTRACT);
            setText(builder);
        } else {
            setText(cut(paint, full, width));
        }
        if (mOnGetLineCountListener != null) {
            mOnGetLineCountListener.onGetLineCount(lineCount, canExpand);
        }
    }

    /** The content cut so that it, an ellipsis and the expand label fit in LIMIT_LINES lines. */
    private CharSequence cut(TextPaint paint, StaticLayout full, int width) {
        int end = full.getLineEnd(LIMIT_LINES - 1);
        while (end > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(mContent, 0, end);
            // A line break at the cut would push the label onto another line.
            while (builder.length() > 0 && builder.charAt(builder.length() - 1) == '\n') {
                builder.delete(builder.length() - 1, builder.length());
            }
            builder.append(ELLIPSIS);
            if (mExpandString.length() > 0) {
                builder.append(' ');
                appendLabel(builder, mExpandString, StatusType.STATUS_EXPAND);
            }
            if (newLayout(builder, paint, width).getLineCount() <= LIMIT_LINES) {
                return builder;
            }
            end--;
        }
        return mContent;
    }

    private void appendLabel(SpannableStringBuilder builder, String label, final StatusType type) {
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mNeedRealExpandOrContract) {
                    mCurrStatus = type;
                    render();
                }
                if (mExpandOrContractClickListener != null) {
                    mExpandOrContractClickListener.onClick(type);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(LABEL_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private StaticLayout newLayout(CharSequence text, TextPaint paint, int width) {
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
