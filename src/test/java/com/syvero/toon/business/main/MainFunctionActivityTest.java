package com.syvero.toon.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.KeyEvent;

import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.business.homepageround.view.DCEducationHomePageRoundFragment;
import com.syvero.toon.business.workbench.view.DCWorkBenchHomeFragment;
import com.syvero.toon.business.frame.view.WorkBenchChoicePopupWindow;
import com.syvero.toon.message.notification.fragment.BusinessNoticeFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainFunctionActivityTest extends StoredUserTest {

    @Before
    public void setUp() throws Exception {
        storeUser("main");
    }

    /**
     * The start opens the main screen on the home tab; each tap selects that tab's icon and title
     * and shows its page.
     */
    @Test
    public void opensOnHomeTabAndEachTabSwitchesOnTap() throws Exception {
        MainFunctionActivity main = StoredUser.startMain();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.getCurrentTabIndex());
        assertTrue(main.tabMain.getIconImageView().isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("2") instanceof DCEducationHomePageRoundFragment);
        Screens.save(main, "main-home");

        ((android.view.View) main.tabNotification.getIconImageView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.getCurrentTabIndex());
        assertTrue(main.tabNotification.getIconImageView().isSelected());
        assertTrue(main.tabNotification.getIconTextView().isSelected());
        assertFalse(main.tabMain.getIconImageView().isSelected());
        assertEquals("通知", main.tabNotification.getIconTextView().getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0") instanceof BusinessNoticeFragment);

        ((android.view.View) main.tabMy.getIconImageView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, main.getCurrentTabIndex());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("4") instanceof DCWorkBenchHomeFragment);
        assertFalse(main.tabNotification.getIconImageView().isSelected());
    }

    /**
     * Back goes to the current tab first: on the workbench it closes the card choice popup. When the
     * tab does not take it, the task moves to the back and the main screen stays.
     */
    @Test
    public void backGoesToCurrentTabFirstElseMovesTaskToBack() throws Exception {
        MainFunctionActivity main = StoredUser.startMain();
        ((android.view.View) main.tabMy.getIconImageView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.work_bench_title_value).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(WorkBenchChoicePopupWindow.getInstance(main).isShowing());

        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        runCloseAnimation(WorkBenchChoicePopupWindow.getInstance(main));
        assertFalse(WorkBenchChoicePopupWindow.getInstance(main).isShowing());
        assertFalse(shadowOf(main).isTaskMovedToBack());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
        assertEquals(4, main.getCurrentTabIndex());
    }

    /**
     * The popup closes at the end of its close animation. Robolectric draws no frames, so this
     * plays the frame one second on, when the animation has run.
     */
    private static void runCloseAnimation(WorkBenchChoicePopupWindow popup) {
        Animation close = popup.getContentView().findViewById(R.id.scrollview).getAnimation();
        assertTrue(close != null && close.getStartTime() != Animation.START_ON_FIRST_FRAME);
        close.getTransformation(SystemClock.uptimeMillis() + 1000, new Transformation());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
