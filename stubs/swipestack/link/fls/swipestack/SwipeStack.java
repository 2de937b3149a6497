// Replacement for swipestack (link.fls.swipestack): shows the cards of its adapter as a stack, the
// top card in front and the next ones peeking out below it. A sideways swipe sends the top card to
// the back of the stack; a tap on the top card selects it and reports the adapter's item for it.
package link.fls.swipestack;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Unlike the library, where a swiped card leaves the stack until resetStack is called and flies
 * off with an animation, here a swipe past a third of the width snaps the card back and moves it
 * behind the others, wrapping round the adapter so the stack never empties; stack size and spacing
 * stay fixed at three cards and 12dp, as no layout attributes are read.
 */
public class SwipeStack extends FrameLayout {

    private static final int VISIBLE_CARDS = 3;
    private static final float CARD_SPACING_DP = 12;

    private Adapter adapter;
    private int topPosition;
    private OnCardSelectionListener onCardSelectedListener;
    private float downX;
    private boolean swiping;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showCards();
        }
    };

    public interface OnCardSelectionListener {
        void onCardSelect(Object itemSelected);
    }

    public SwipeStack(Context context) {
        this(context, null);
    }

    public SwipeStack(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        topPosition = 0;
        showCards();
    }

    public void setOnCardSelectedListener(OnCardSelectionListener onCardSelectedListener) {
        this.onCardSelectedListener = onCardSelectedListener;
    }

    private void showCards() {
        removeAllViews();
        int count = adapter.getCount();
        if (count == 0) return;
        topPosition %= count;
        float spacing = CARD_SPACING_DP * getResources().getDisplayMetrics().density;
        int shown = Math.min(VISIBLE_CARDS, count);
        // Added back to front, so the top card is the last child and is drawn over the others.
        for (int depth = shown - 1; depth >= 0; depth--) {
            View card = adapter.getView((topPosition + depth) % count, null, this);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = Math.round(depth * spacing);
            params.leftMargin = params.rightMargin = Math.round(depth * spacing / 2);
            addView(card, params);
        }
        topCard().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCardSelectedListener != null) {
                    onCardSelectedListener.onCardSelect(adapter.getItem(topPosition));
                }
            }
        });
    }

    private View topCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            swiping = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            swiping = Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View top = topCard();
        if (top == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                top.setTranslationX(event.getX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
                float moved = event.getX() - downX;
                top.setTranslationX(0);
                if (Math.abs(moved) > getWidth() / 3f) {
                    topPosition++;
                    showCards();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                top.setTranslationX(0);
                return true;
            default:
                return false;
        }
    }
}
