/*
 * Checks the plain mapping rules the card screens rely on, through FeedUtils and StringsUtils
 * directly and, for one case, through the router's feedProvider path, whose answer must match the
 * direct call.
 */
package com.syvero.toon.business.basicmodule.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.core.utils.StringsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The rules the card screens rest on: the card type of a feed id and the "not digits only" check.
 */
@RunWith(RobolectricTestRunner.class)
public class CardTypeRulesTest {

    /** c_ personal "1", o_ company "2", s_ staff "3", g_ group "4", else "5"; a personal card's tag refines it; the enter types follow, and feedProvider answers the same. */
    @Test
    public void cardTypeComesFromTheFeedIdPrefix() {
        assertEquals("1", FeedUtils.getCardType("c_1"));
        assertEquals("2", FeedUtils.getCardType("o_1"));
        assertEquals("3", FeedUtils.getCardType("s_1"));
        assertEquals("4", FeedUtils.getCardType("g_1"));
        // A null feed id has no prefix, so it falls through to the default type "5" rather than
        // failing.
        assertEquals("5", FeedUtils.getCardType(null));
        // With a tag, a personal id takes the tag as its type, while a staff id with the same tag
        // keeps its prefix type "3".
        assertEquals("103", FeedUtils.getCardType("c_1", "103"));
        assertEquals("3", FeedUtils.getCardType("s_1", "103"));
        // Enter types are a separate integer scale: the staff prefix gives 5 and the company
        // prefix 4, not the card type numbers.
        assertEquals(5, FeedUtils.getEnterType("s_1"));
        assertEquals(4, FeedUtils.getEnterType("o_1"));
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", "o_1");
        // The router call passes the id in a map under "feedId" and goes through the registered
        // provider, so this checks that the provider returns the same string as FeedUtils.
        assertEquals("2", AndroidRouter.open("toon", "feedProvider", "/getCardType", params).getValue());
    }

    /** True unless the text is made of digits only; empty text is not digits only. */
    @Test
    public void containNumIsFalseOnlyForDigitsOnly() {
        assertFalse(StringsUtils.isContainNum("2024"));
        assertTrue(StringsUtils.isContainNum("张三"));
        assertTrue(StringsUtils.isContainNum("王五1"));
        // Empty text has no digits at all, so it does not count as digits only and the check
        // returns true.
        assertTrue(StringsUtils.isContainNum(""));
    }
}
