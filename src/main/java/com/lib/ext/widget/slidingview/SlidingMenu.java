/*
 * Lays three full-height frames in one FrameLayout (left menu, right menu, and content on top) and
 * slides the content sideways by one signed offset. Public show calls and finger drags both end in
 * moveTo or setOffset, which clamp the offset to the menus the mode allows; applyOffset then
 * derives each child's translation and visibility from it. onInterceptTouchEvent decides whether a
 * horizontal drag starts, onTouchEvent follows the finger and on release snaps to a side chosen
 * from position and fling velocity. drawChild paints the edge shadows and dimming from the same
 * offset.
 */
package com.lib.ext.widget.slidingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Content view above a left menu (the behind view) and a right (secondary) menu. The content slides
 * aside to uncover a menu; a menu is as wide as this view less the behind offset.
 */
public class SlidingMenu extends FrameLayout {

    /**
     * Mode values for setMode, telling which menus the content may uncover; setOffset clamps with
     * them.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;
    /**
     * Touch modes for setTouchModeAbove, read by canStartDrag and onTouchEvent while no menu is
     * open.
     */
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    /**
     * Added in the constructor with content last, so the content frame is drawn over both menus.
     */
    private final FrameLayout menu;
    private final FrameLayout secondaryMenu;
    private final FrameLayout content;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    /**
     * Width of content left showing when a menu is fully open; menuWidth is this view's width
     * minus it.
     */
    private int behindOffset;
    private int shadowWidth;
    /**
     * Darkening of a visible menu while closed, fading to none as it opens fully (see drawChild).
     */
    private float fadeDegree;
    private float offsetFadeDegree;
    /**
     * Parallax factor: menu translation is scaled by it, so at 0.33 a menu travels a third as far
     * as the content.
     */
    private float behindScrollScale = 0.33f;
    private boolean fadeEnabled = true;
    private Drawable shadow;
    private Drawable secondaryShadow;
    /** content translation: > 0 uncovers the left menu, < 0 the right one */
    private int offset;
    /** side wanted: 1 left menu, -1 right menu, 0 content */
    private int side;
    /**
     * Running open/close animation, cancelled before any new move or drag so only one source
     * writes the offset.
     */
    private ValueAnimator animator;
    private VelocityTracker velocity;
    /**
     * Touch-down point; drag direction and threshold are measured from it, while lastX holds the x
     * last applied for incremental moves.
     */
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    /**
     * Whether the touch-down landed on the visible part of the content, fixed at ACTION_DOWN.
     */
    private boolean onContent;
    private final int slop;
    /**
     * Edge strip of 48 dp in pixels, e.g. 96 px at density 2; in TOUCHMODE_MARGIN a drag must
     * start within it to open a closed menu.
     */
    private final int margin;
    /**
     * Reused paint whose colour is set to black with a computed alpha in drawChild.
     */
    private final Paint dim = new Paint();

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gravities pin each menu to its edge once onMeasure narrows the menu frames to the
        // open distance.
        menu = addFrame(Gravity.LEFT);
        secondaryMenu = addFrame(Gravity.RIGHT);
        content = addFrame(Gravity.NO_GRAVITY);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        margin = (int) (48 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
        // With offset 0 this starts both menus INVISIBLE and the content untranslated.
        applyOffset();
    }

    private FrameLayout addFrame(int gravity) {
        FrameLayout f = new FrameLayout(getContext());
        addView(f, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity));
        return f;
    }

    public void setContent(View view) {
        content.removeAllViews();
        content.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutId) {
        // Inflated against the menu frame with attachToRoot false so the root's layout params
        // resolve for a FrameLayout, while adding goes through setMenu(View), which clears the
        // frame first.
        setMenu(LayoutInflater.from(getContext()).inflate(layoutId, menu, false));
    }

    public void setMenu(View view) {
        menu.removeAllViews();
        menu.addView(view);
    }

    public void setSecondaryMenu(int layoutId) {
        secondaryMenu.removeAllViews();
        secondaryMenu.addView(LayoutInflater.from(getContext()).inflate(layoutId, secondaryMenu, false));
    }

    /**
     * Snaps back to the content without animation, so the offset is never left on a side the new
     * mode forbids.
     */
    public void setMode(int mode) {
        this.mode = mode;
        showContent(false);
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    /**
     * Menu width depends on this, so a layout pass resizes both menu frames in onMeasure.
     */
    public void setBehindOffset(int px) {
        behindOffset = px;
        requestLayout();
    }

    public void setShadowWidth(int px) {
        shadowWidth = px;
        invalidate();
    }

    public void setShadowDrawable(Drawable d) {
        shadow = d;
        invalidate();
    }

    public void setSecondaryShadowDrawable(Drawable d) {
        secondaryShadow = d;
        invalidate();
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    /** How far the content is darkened while a menu is fully open (0 none, 1 black). */
    public void setOffsetFadeDegree(float degree) {
        offsetFadeDegree = degree;
    }

    /** How much of the content's movement the menu follows (0 still, 1 moves with the content). */
    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
        // Reapplied at once because the menu translation is derived from this scale.
        applyOffset();
    }

    /** Either menu is open (as in SlidingMenu, where the secondary one counts too). */
    public boolean isMenuShowing() {
        return side != 0;
    }

    public boolean isSecondaryMenuShowing() {
        return side == -1;
    }

    public void showMenu(boolean animate) {
        // Ignored in RIGHT mode, which has no left menu; showSecondaryMenu is likewise ignored in
        // LEFT mode.
        if (mode != RIGHT) {
            moveTo(1, animate);
        }
    }

    public void showSecondaryMenu(boolean animate) {
        if (mode != LEFT) {
            moveTo(-1, animate);
        }
    }

    public void showContent(boolean animate) {
        moveTo(0, animate);
    }

    public void closeMenus() {
        showContent(true);
    }

    private int menuWidth() {
        // Open distance for either menu, never negative; e.g. width 1080 and behind offset 200
        // give 880, and 0 before the first layout.
        return Math.max(0, getWidth() - behindOffset);
    }

    private void moveTo(int newSide, boolean animate) {
        // The side is recorded before anything moves, so isMenuShowing reflects the request even
        // while the animation runs.
        side = newSide;
        if (animator != null) {
            animator.cancel();
        }
        // Target is side times menu width, e.g. -1 and 880 give -880.
        int target = newSide * menuWidth();
        // Without animation, before the first layout (width 0) or when already there, the offset
        // is set directly; otherwise a 250 ms animator steps setOffset from the current offset to
        // the target.
        if (!animate || getWidth() == 0 || target == offset) {
            setOffset(target);
            return;
        }
        animator = ValueAnimator.ofInt(offset, target).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                setOffset((Integer) a.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(int value) {
        int w = menuWidth();
        // Clamps to [-w, w], narrowed to [0, w] in LEFT mode and [-w, 0] in RIGHT mode, so neither
        // drags nor animations uncover a disabled menu; e.g. LEFT, w 880, value -50 gives 0.
        offset = Math.max(mode == LEFT ? 0 : -w, Math.min(mode == RIGHT ? 0 : w, value));
        applyOffset();
    }

    private void applyOffset() {
        int w = menuWidth();
        content.setTranslationX(offset);
        menu.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        secondaryMenu.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        // A menu rests one menu width off its edge and reaches 0 when the content has moved the
        // full width; the scale shortens that travel. E.g. w 880, offset 440, scale 0.33 puts the
        // left menu at -145.2.
        menu.setTranslationX((offset - w) * behindScrollScale);
        secondaryMenu.setTranslationX((offset + w) * behindScrollScale);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Sizes both menu frames to the open distance before the frames are measured.
        int w = Math.max(0, MeasureSpec.getSize(widthSpec) - behindOffset);
        menu.getLayoutParams().width = w;
        secondaryMenu.getLayoutParams().width = w;
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-snaps to the current side without animation after this pass, so an open menu stays
        // fully open at the new width.
        post(new Runnable() {
            @Override
            public void run() {
                moveTo(side, false);
            }
        });
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean r = super.drawChild(canvas, child, drawingTime);
        // Open fraction from 0 to 1, e.g. offset -440 with menu width 880 gives 0.5; 0 when there
        // is no width.
        float open = menuWidth() == 0 ? 0 : Math.abs(offset) / (float) menuWidth();
        float alpha = 0;
        if (child == content) {
            alpha = offsetFadeDegree * open;
            int left = offset;
            if (shadow != null && offset > 0) {
                // The left shadow is a strip shadowWidth wide just left of the content's left
                // edge; the secondary one sits just right of its right edge.
                shadow.setBounds(left - shadowWidth, 0, left, getHeight());
                shadow.draw(canvas);
            } else if (secondaryShadow != null && offset < 0) {
                secondaryShadow.setBounds(left + getWidth(), 0, left + getWidth() + shadowWidth, getHeight());
                secondaryShadow.draw(canvas);
            }
        } else if (fadeEnabled && child.getVisibility() == VISIBLE) {
            // A visible menu darkens by fadeDegree while closed and clears as it opens fully.
            alpha = fadeDegree * (1 - open);
        }
        if (alpha > 0 && child.getVisibility() == VISIBLE) {
            // Alpha in the top byte with zero RGB gives translucent black, e.g. alpha 0.5 gives
            // 127 << 24.
            dim.setColor((int) (alpha * 255) << 24);
            // The dim rectangle follows the child's translated position so it covers exactly what
            // is drawn.
            float l = child.getLeft() + child.getTranslationX();
            canvas.drawRect(l, 0, l + child.getWidth(), getHeight(), dim);
        }
        return r;
    }

    /** Whether a drag starting at x may move the content. */
    private boolean canStartDrag(float x) {
        // While a menu is open only drags begun on the uncovered content qualify; otherwise
        // FULLSCREEN accepts any start, MARGIN only within margin of either edge (width 1080,
        // margin 96: x 50 or 1000 yes, 500 no), NONE nothing.
        if (side != 0) {
            return onContent;
        }
        if (touchModeAbove == TOUCHMODE_FULLSCREEN) {
            return true;
        }
        return touchModeAbove == TOUCHMODE_MARGIN && (x < margin || x > getWidth() - margin);
    }

    private boolean isOnContent(float x) {
        // Checks x against the content's translated span, e.g. offset 880 and width 1080 accept
        // 880 to 1960, of which only 880 to 1080 is on screen.
        return x >= offset && x <= getWidth() + offset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                onContent = isOnContent(downX);
                if (velocity != null) {
                    // Cleared so velocity from a previous gesture does not carry into this one.
                    velocity.clear();
                }
                // a tap or drag on the uncovered content belongs to this view while a menu is open
                return side != 0 && onContent;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A drag starts only once horizontal travel passes slop, exceeds vertical travel
                // and canStartDrag accepts the down point; lastX is reset so the content does not
                // jump by the slop distance.
                if (!dragging && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                        && canStartDrag(downX)) {
                    dragging = true;
                    lastX = ev.getX();
                    if (animator != null) {
                        animator.cancel();
                    }
                }
                // Returning true takes the rest of the gesture away from the children.
                return dragging;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Accepting DOWN makes the rest of the gesture come here; with nothing open and
                // touch mode NONE it is refused.
                return side != 0 || touchModeAbove != TOUCHMODE_NONE;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // Runs the same start test for gestures that reached this view directly
                    // because no child took the DOWN.
                    onInterceptTouchEvent(ev);
                }
                if (dragging) {
                    // Moves by the change since the last event; setOffset clamps it.
                    setOffset((int) (offset + ev.getX() - lastX));
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // In pixels per second: beyond 500 either way the direction decides, otherwise
                    // whether more than half the menu shows. E.g. offset 500 of 880 (half 440)
                    // with vx 0 opens the left menu; with vx -600 it closes.
                    velocity.computeCurrentVelocity(1000);
                    float vx = velocity.getXVelocity();
                    float half = menuWidth() / 2f;
                    int to = 0;
                    if (offset > 0 && (vx > 500 || (vx > -500 && offset > half))) {
                        to = 1;
                    } else if (offset < 0 && (vx < -500 || (vx < 500 && -offset > half))) {
                        to = -1;
                    }
                    moveTo(to, true);
                } else if (side != 0 && onContent && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap on the uncovered content while a menu is open closes it; CANCEL does
                    // not.
                    showContent(true);
                }
                dragging = false;
                return true;
        }
        return true;
    }
}
