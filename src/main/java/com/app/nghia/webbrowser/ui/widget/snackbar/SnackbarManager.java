/*
 * Keeps one process-wide FIFO queue of snackbars and shows them one at a time by posting messages
 * to itself on the looper it was created on. enqueue appends a snackbar and calls showNext, which
 * posts a show message for the head if it is not yet on screen. show attaches the view, animates
 * it in and posts a delayed hide. hide animates the view out, detaches it and drops the head, and
 * HideAnimationListener calls showNext when that animation ends. clear and removeForActivity
 * remove snackbars at once, calling the dismiss listeners of visible ones, and show nothing next.
 */
package com.app.nghia.webbrowser.ui.widget.snackbar;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import java.util.Iterator;
import java.util.LinkedList;

class SnackbarManager extends Handler {

    // Message ids; the snackbar travels in Message.obj
    private static final int MSG_SHOW = 1146306900;
    private static final int MSG_HIDE = 1381187924;
    private static SnackbarManager instance;
    /**
     * The head is the snackbar being shown or about to be; entries behind it wait for showNext.
     */
    private final LinkedList queue = new LinkedList();

    private SnackbarManager() {
    }

    /**
     * Synchronized so only one instance is created; the Handler binds to the looper of the thread
     * that makes the first call.
     */
    static synchronized SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    final void showNext() {
        Snackbar snackbar = (Snackbar) this.queue.peek();
        // The isEmpty test runs before the head is used, because peek returns null on an empty
        // queue; a head already on screen is not posted again.
        if (!this.queue.isEmpty() && snackbar.getActivity() != null && !snackbar.isShown()) {
            Message msgShow = obtainMessage(MSG_SHOW);
            msgShow.obj = snackbar;
            sendMessage(msgShow);
        }
    }

    private void show(Snackbar snackbar) {
        if (!snackbar.isShown()) {
            ViewGroup parent = snackbar.getParent();
            View view = snackbar.getView();
            if (parent != null) {
                // addView throws IllegalStateException when the view already has a parent; every
                // snackbar of that activity is then dropped.
                try {
                    parent.addView(view);
                    if (!snackbar.isAnimationDisabled()) {
                        view.startAnimation(createShowAnimation());
                    }
                } catch (IllegalStateException caught) {
                    removeForActivity(snackbar.getActivity());
                }
            }
            // The hide waits for the display time plus the 250 ms show animation: 1500 + 250 =
            // 1750 ms for a plain message, 5000 + 250 = 5250 ms with an action.
            if (!snackbar.isPersistent()) {
                Message msgHide = obtainMessage(MSG_HIDE);
                msgHide.obj = snackbar;
                sendMessageDelayed(msgHide, snackbar.getDuration() + createShowAnimation().getDuration());
            }
        }
    }

    private Animation createShowAnimation() {
        // The view rises from 10% of its own height below its place
        // while fading in.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(250L);

        return animationSet;
    }


    /**
     * Reverse of the show animation: the bar sinks by 10% of its height while fading out over 250
     * ms.
     */
    private Animation createHideAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.1f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(250L);

        return animationSet;
    }

    void removeForActivity(Activity activity) {
        // Removing through the iterator lets entries be dropped in the middle of the loop.
        for (Iterator it = this.queue.iterator(); it.hasNext(); ) {
            Snackbar snackbar = (Snackbar) it.next();
            if (snackbar.getActivity() != null && snackbar.getActivity().equals(activity)) {
                if (snackbar.isShown()) {
                    if (snackbar.getDismissListener() != null) {
                        snackbar.getDismissListener().onClick(snackbar.getView());
                    }
                    snackbar.getParent().removeView(snackbar.getView());
                }
                // Pending show and hide messages for this snackbar are cancelled, so none fires
                // after it has left the queue.
                removeMessages(MSG_SHOW, snackbar);
                removeMessages(MSG_HIDE, snackbar);
                it.remove();
            }
        }
    }

    void enqueue(Snackbar snackbar) {
        this.queue.add(snackbar);
        showNext();
    }

    void clear() {
        // Called without an object, these cancel the show and hide messages of every snackbar.
        removeMessages(MSG_SHOW);
        removeMessages(MSG_HIDE);
        Iterator it = this.queue.iterator();
        while (it.hasNext()) {
            Snackbar snackbar = (Snackbar) it.next();
            if (snackbar.isShown()) {
                if (snackbar.getDismissListener() != null) {
                    snackbar.getDismissListener().onClick(snackbar.getView());
                }
                snackbar.getParent().removeView(snackbar.getView());
                snackbar.getParent().invalidate();
            }
        }
        // Nothing is shown next from here; the queue is simply emptied.
        this.queue.clear();
    }

    void hide(Snackbar snackbar) {
        if (snackbar.isShown()) {
            // Cancelling the timed hide keeps a manual dismiss from being followed by a second
            // hide of the same snackbar.
            removeMessages(MSG_HIDE, snackbar);

            ViewGroup parent = snackbar.getParent();
            View view = snackbar.getView();

            if (parent != null) {
                Animation hideAnimation = createHideAnimation();
                hideAnimation.setAnimationListener(new HideAnimationListener(this, snackbar));
                view.startAnimation(hideAnimation);
                // The view is taken out right after its hide animation starts; the dismiss
                // callback and the next show are left to HideAnimationListener.
                parent.removeView(view);
                // Drops the head, the entry that showNext sent to be shown.
                this.queue.poll();
            }
        } else {
            // A snackbar that is not on screen is only dropped from the queue, with no animation
            // or dismiss callback.
            this.queue.remove(snackbar);
        }
    }

    public void handleMessage(Message msg) {
        Snackbar snackbar = (Snackbar) msg.obj;
        switch (msg.what) {
            case SnackbarManager.MSG_SHOW:
                show(snackbar);
                break;
            case SnackbarManager.MSG_HIDE:
                hide(snackbar);
                break;
            default:
                // Other message ids fall through to Handler's default handling.
                super.handleMessage(msg);
        }
    }
}
